package com.fintech.receipt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;
import com.fintech.receipt.mode.UserInfo;
import com.google.gson.Gson;

import unnamed.NetworkClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in (stubs/backend), serving a data
 * folder that each test fills with the answers it needs.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTest {
    protected Path data;
    protected BackendServer backend;
    private final ByteArrayOutputStream requests = new ByteArrayOutputStream();

    @Before
    public void startBackend() throws IOException {
        data = Files.createTempDirectory("backend");
        PrintStream log = new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                synchronized (requests) {
                    requests.write(b);
                }
            }
        }, true);
        backend = new BackendServer(data, Integer.getInteger("backend.port", BackendServer.DEFAULT_PORT), log).start();
    }

    /**
     * Ends what the test left running in the background (the app's timers, calls in flight) while
     * the test's Android environment still stands, so nothing of it reaches the next test.
     */
    @After
    public void stopBackend() throws ReflectiveOperationException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getClass().getName().equals("java.util.TimerThread")) {
                // what Timer.cancel() does, for timers the test can't reach
                Field queueField = thread.getClass().getDeclaredField("queue");
                Field scheduling = thread.getClass().getDeclaredField("newTasksMayBeScheduled");
                queueField.setAccessible(true);
                scheduling.setAccessible(true);
                Object queue = queueField.get(thread);
                Method clear = queue.getClass().getDeclaredMethod("clear");
                clear.setAccessible(true);
                synchronized (queue) {
                    scheduling.setBoolean(thread, false);
                    clear.invoke(queue);
                    queue.notify();
                }
            }
        }
        long end = System.currentTimeMillis() + 5000;
        while (NetworkClient.getInstance().getClient().dispatcher().runningCallsCount() > 0
                && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
    }

    /** Serves json for the endpoint path, e.g. answer("user/getadlist", "{...}"). */
    protected void answer(String path, String json) throws IOException {
        Path file = data.resolve("api/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
    }

    /** The request log lines ("backend: POST /api/user/getadlist {field=value}") so far. */
    protected String requests() {
        synchronized (requests) {
            return new String(requests.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /** Whether a request to the path was sent with all the given field=value pairs, in any order. */
    protected boolean sent(String path, String... fields) {
        for (String line : requests().split("\n")) {
            if (line.contains(" /api/" + path + " {")) {
                String form = line.substring(line.indexOf('{') + 1, line.lastIndexOf('}'));
                if (Arrays.asList(form.split(", ")).containsAll(Arrays.asList(fields))) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void loggedIn(String userInfoJson) {
        UserInfo info = new Gson().fromJson(userInfoJson, UserInfo.class);
        App.getInstance().getDataManager().setUid(info.uid);
        App.getNetworkManager().setUserInfo(info);
    }

    /** Runs the main looper (and the network threads meanwhile) until the condition holds. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; requests:\n" + requests(),
                    System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the request was made and every call in flight has handed its answer to the app. */
    protected void waitForRequest(String path) {
        waitUntil("request " + path, () -> requests().contains(" /api/" + path + " ")
                && NetworkClient.getInstance().getClient().dispatcher().runningCallsCount() == 0);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(App.getInstance(), type));
    }

    /** The activity the app asked to start last, or null. */
    protected Intent nextActivity(Activity from) {
        return shadowOf(from).peekNextStartedActivity();
    }

    /** Every text shown under the view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the text shown under root: the nearest view around it that takes clicks. */
    protected static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
