/*
 * Start of the app as its host starts it, with Robolectric as the host: Robolectric creates the
 * Application (App) and the manifest's launcher activity, and this runner then lets the app go on
 * by itself against the backend stand-in (BackendServer), printing each screen it lands on (the
 * activity and the texts it shows) and each dialog. Where the app waits for a person, the runner
 * answers as a user would: it grants the permissions the screen asks for, agrees to the privacy
 * dialog and puts off an optional upgrade. Run it with stubs/start.sh.
 *
 * System properties: start.data (the stand-in's data folder, default stubs/sample), start.user
 * (a JSON file with a stored user's info: with it the app starts logged in), backend.port.
 */
package backend;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.UserInfo;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private Activity screen;
    private Dialog dialog;
    private ShadowActivity.PermissionsRequest permissions;
    private int lastEvent;
    private String lastShown;
    private final List<Activity> screens = new ArrayList<>();

    @Test
    public void start() throws Exception {
        int port = Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT);
        BackendServer backend = new BackendServer(Paths.get(System.getProperty("start.data", "stubs/sample")),
                port, System.out).start();
        try {
            String user = System.getProperty("start.user", "");
            if (!user.isEmpty()) {
                UserInfo info = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(user)),
                        StandardCharsets.UTF_8), UserInfo.class);
                App.getInstance().getDataManager().setUid(info.uid);
                App.getNetworkManager().setUserInfo(info);
                System.out.println("stored user: uid " + info.uid);
            }
            Intent launch = App.getInstance().getPackageManager()
                    .getLaunchIntentForPackage(App.getInstance().getPackageName());
            land(launch);
            // The app goes on by itself, in real time (its timers are real), for at most 60 s, and
            // the run ends once nothing new has happened for 8 s.
            for (int tick = 0; tick < 600 && tick - lastEvent < 80; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                if (answerPermissions() | answerDialog()) {
                    lastEvent = tick;
                }
                String shown = describe(screen);
                if (!shown.equals(lastShown)) {
                    lastShown = shown;
                    System.out.println("screen: " + shown);
                }
                Intent next = shadowOf(screen).getNextStartedActivity();
                if (next != null && next.getComponent() == null) {
                    System.out.println("intent for another app: " + next);
                } else if (next != null) {
                    land(next);
                    lastEvent = tick;
                }
                if (screen.isFinishing() && screens.size() <= 1) {
                    System.out.println("finished: " + screen.getClass().getSimpleName() + " (no screen left)");
                    break;
                }
                if (screen.isFinishing()) {
                    back();
                    lastEvent = tick;
                }
            }
        } finally {
            backend.stop();
        }
    }

    /** A finished screen hands its result to the one below it, which comes back to the front. */
    private void back() {
        Activity finished = screens.remove(screens.size() - 1);
        System.out.println("finished: " + finished.getClass().getSimpleName());
        screen = screens.get(screens.size() - 1);
        if (screen.isFinishing() && screens.size() > 1) {
            back();
            return;
        }
        Intent request = finished.getIntent();
        if (shadowOf(screen).getNextStartedActivityForResult() != null || request != null) {
            try {
                shadowOf(screen).receiveResult(request, shadowOf(finished).getResultCode(),
                        shadowOf(finished).getResultIntent());
            } catch (RuntimeException notForResult) {
                // started without a result
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        lastShown = describe(screen);
        System.out.println("screen: " + lastShown);
    }

    private void land(Intent intent) {
        Activity activity = Robolectric.buildActivity(intentClass(intent), intent).setup().get();
        screen = activity;
        screens.add(activity);
        shadowOf(Looper.getMainLooper()).idle();
        lastShown = describe(activity);
        System.out.println("screen: " + lastShown);
    }

    private static String describe(Activity activity) {
        return activity.getClass().getSimpleName() + " ["
                + String.join(" | ", texts(activity.getWindow().getDecorView())).replace('\n', ' ') + "]";
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> intentClass(Intent intent) {
        try {
            String name = intent.getComponent().getClassName();
            if (name.startsWith(".")) {
                name = App.getInstance().getPackageName() + name;
            }
            return (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants a permission the screen asks for and hands the result back, as a user would. */
    private boolean answerPermissions() {
        ShadowActivity shadow = shadowOf(screen);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == permissions) {
            return false;
        }
        permissions = request;
        shadowOf(App.getInstance()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        System.out.println("permission granted: " + String.join(", ", request.requestedPermissions));
        // Handed back the way the system does, which also ends the pending request.
        Intent data = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, screen, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        return true;
    }

    /** Prints a new dialog, then agrees to the privacy dialog or puts off an optional upgrade. */
    private boolean answerDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest == null || latest == dialog || !latest.isShowing()) {
            return false;
        }
        dialog = latest;
        System.out.println("dialog: " + String.join(" | ", texts(latest.getWindow().getDecorView()))
                .replace('\n', ' '));
        View agree = latest.findViewById(R.id.btn_agree);
        View later = latest.findViewById(R.id.tv_cancel);
        if (agree != null) {
            System.out.println("user taps: " + ((TextView) agree).getText());
            agree.performClick();
        } else if (latest.findViewById(R.id.tv_upgrade) != null && later != null && later.isShown()) {
            System.out.println("user taps: " + ((TextView) later).getText());
            later.performClick();
        }
        return true;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            out.add("<picture>");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
