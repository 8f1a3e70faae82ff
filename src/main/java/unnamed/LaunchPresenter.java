/*
 * Drives the splash screen as a chain: loadAdvertisements asks for the advertisement list, either
 * outcome of that request then asks for the update path, and the update-path outcome either shows
 * an update prompt or calls dispatchNextStep. dispatchNextStep measures the time since the
 * advertisement reply against a countdown, then either leaves the splash with any remaining delay
 * or shows a skip countdown. ignoreVersion, reloadUpdatePath and skipToMain let the view resume or
 * cut short the chain after a prompt.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.SystemClock;

import com.fintech.receipt.App;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.launch.GetAdvertisementList;
import com.fintech.receipt.product.launch.UpdatePathGet;

import java.util.List;

public final class LaunchPresenter extends BasePresenter<LaunchView> {
    /**
     * Set only when an advertisement is actually shown; it enables the skip-countdown branch in
     * dispatchNextStep.
     */
    private boolean hasAdvertisement;
    /**
     * elapsedRealtime stamp taken when the advertisement list returns records or fails; it stays 0
     * when the list succeeds with no records.
     */
    private long lastAdvertisementTime;
    /**
     * Countdown length in milliseconds, raised to 5000 when an advertisement is displayed.
     */
    private int countdownMillis = 3000;

    public LaunchPresenter() {
    }

    /**
     * A null v1 never matches; otherwise this is plain string equality.
     */
    private final boolean isSameVersion(String v1, String v2) {
        return v1 != null && Intrinsics.areEqual(v1, v2);
    }

    /**
     * Always false, so every leaveSplash call passes showGuide as false.
     */
    private final boolean shouldShowGuide() {
        return false;
    }

    private final void requestUpdatePath() {
        UpdatePathGet.Parameter parameter = new UpdatePathGet.Parameter();
        parameter.setType(UpdatePathGet.Companion.getType());
        (new UpdatePathGet()).send(parameter, this);
    }

    private final void dispatchNextStep() {
        long elapsed = SystemClock.elapsedRealtime();
        // Example: countdown 5000 with 1200 ms since the stamp gives waitMillis 3800, which with
        // an advertisement shows 4 seconds (3.8 plus 0.5, truncated).
        long waitMillis = (long) this.countdownMillis - (elapsed - this.lastAdvertisementTime);
        if (waitMillis <= 0L) {
            // The countdown is already used up, as when the stamp is still 0 after an empty list,
            // so the splash is left with no delay.
            this.getView().leaveSplash(this.shouldShowGuide(), isReady(), 0L);
        } else if (this.hasAdvertisement && waitMillis > 1L) {
            // remaining wait rounded to whole seconds
            this.getView().showSkipCountdown((int) ((double) waitMillis / 1000 + 0.5F));
        } else {
            // Reached without an advertisement, or with exactly 1 ms left; the view is told to
            // leave after waitMillis.
            this.getView().leaveSplash(this.shouldShowGuide(), isReady(), waitMillis);
        }

    }

    public final void saveDeviceId(String deviceId) {
        Intrinsics.checkParameterIsNotNull(deviceId, "deviceId");
        this.dataManager.initOpenUdid(deviceId);
    }

    public final void ignoreVersion(String version) {
        Intrinsics.checkParameterIsNotNull(version, "version");
        Intrinsics.checkExpressionValueIsNotNull(this.dataManager, "mProductPrefs");
        // Storing the version before dispatching means a later update check that returns the same
        // latest version skips the prompt.
        this.dataManager.setIgnoreVersion(version);
        this.dispatchNextStep();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_ADVERTISEMENT_LIST) {
            List<GetAdvertisementList.Advertisement> list = ((GetAdvertisementList) result).getRecords();
            if (list != null && !list.isEmpty()) {
                this.lastAdvertisementTime = SystemClock.elapsedRealtime();
                // Only the first record is shown; a null first record keeps the 3000 ms countdown
                // and no advertisement flag, though the time stamp is already set.
                GetAdvertisementList.Advertisement advertisement = list.get(0);
                if (advertisement != null) {
                    this.getView().showAdvertisement(advertisement);
                    this.countdownMillis = 5000;
                    this.hasAdvertisement = true;
                }
            }

            // The update path is requested whether or not an advertisement was shown, so the chain
            // always continues.
            this.requestUpdatePath();
        } else if (requestInfo == ApiEndpoint.UPDATE_PATH_GET) {
            App app = App.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(app, "App.getInstance()");
            String versionName = app.getVersionName();
            UpdatePathGet updatePath = (UpdatePathGet) result;
            UpdatePathGet.Data data = updatePath.getData();
            String latestVersion;
            // A missing data block leaves latestVersion null and goes straight to
            // dispatchNextStep.
            if (data != null) {
                latestVersion = data.getVersion();
            } else {
                latestVersion = null;
            }

            // The prompt appears only when a latest version is present,
            // isVersionNewer(latestVersion, versionName) holds, and that version is not the one the
            // user chose to ignore.
            if (latestVersion != null && StringUtils3.isVersionNewer(latestVersion, versionName)) {
                Intrinsics.checkExpressionValueIsNotNull(this.dataManager, "mProductPrefs");
                String ignoreVersion = this.dataManager.getIgnoreVersion();
                Intrinsics.checkExpressionValueIsNotNull(ignoreVersion, "mProductPrefs.lastIgnoreVersion");
                // A latest version equal to the ignored one skips the prompt and continues as if
                // no update existed.
                if (this.isSameVersion(latestVersion, ignoreVersion)) {
                    this.dispatchNextStep();
                    return;
                }

                // After showing the prompt nothing is dispatched here; the chain resumes only
                // through ignoreVersion, reloadUpdatePath or skipToMain.
                this.getView().showUpdate(updatePath);
                return;
            }

            this.dispatchNextStep();
        }

    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.GET_ADVERTISEMENT_LIST) {
            // A failed advertisement request still stamps the time and moves on to the update
            // check, so the splash does not stall.
            this.lastAdvertisementTime = SystemClock.elapsedRealtime();
            this.requestUpdatePath();
        } else if (requestInfo == ApiEndpoint.UPDATE_PATH_GET) {
            // A failed update check proceeds as if there were no update.
            this.dispatchNextStep();
        }

        // The base handler still runs for both endpoints after the chain has moved on.
        return super.onRequestError(requestInfo, result, objectKey);
    }

    /**
     * Entry point of the splash chain; no beginRequest is called here.
     */
    public final void loadAdvertisements() {
        (new GetAdvertisementList()).send(this);
    }

    /**
     * Re-sends only the update check; the advertisement state and countdown stay as they were.
     */
    public final void reloadUpdatePath() {
        this.requestUpdatePath();
    }

    public final void skipToMain() {
        // Leaves at once with no delay, whatever remains of the countdown.
        this.getView().leaveSplash(this.shouldShowGuide(), isReady(), 0L);
    }
}
