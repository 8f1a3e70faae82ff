/*
 * Runs the steps after login in a fixed order: unsigned agreements, then user info, then home ads.
 * attachView asks for agreements of types 1, 2 and 3 with status 1. A non-empty list is shown so
 * the user can sign; an empty list, a finished sign, or a failure of either moves on to the user
 * info request. Stored user info leads to the ad request, and the ad result either shows the ads
 * or finishes the screen. A failed user info request is retried after one second on a Timer that
 * detach cancels.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.login.agreement.SignAgreement;
import com.fintech.receipt.product.login.prepare.GetHomeAdList;
import com.fintech.receipt.product.login.prepare.UnsignedAgreementList;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public final class PreparePresenter extends BasePresenter<PrepareView> {
    /**
     * Created on demand by scheduleRefresh, and cancelled and cleared in detach.
     */
    private Timer refreshTimer;
    private UnsignedAgreementList unsignedAgreements;
    /**
     * Set by the first user info failure so that later failures return a different value.
     */
    private boolean userInfoRequested;

    private final void scheduleRefresh(long j) {
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
        }
        Timer timer = this.refreshTimer;
        if (timer != null) {
            // java.util.Timer runs this task on its own background thread, so requestUserInfo is
            // called off the caller's thread.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    PreparePresenter.this.requestUserInfo();
                }
            }, j);
        }
    }

    private final void requestUnsignedAgreements() {
        // The list is cached on success, empty or not, so a later attachView does not ask again.
        if (this.unsignedAgreements == null) {
            UnsignedAgreementList.Parameter parameter = new UnsignedAgreementList.Parameter();
            parameter.setTypes("1,2,3");
            parameter.setStatus(1);
            new UnsignedAgreementList().send(parameter, this);
        }
    }

    private final void requestHomeAds() {
        new GetHomeAdList().send(this);
    }

    @Override
    public void attachView(PrepareView prepareView, Intent intent) {
        Intrinsics.checkParameterIsNotNull(prepareView, "view");
        super.attachView(prepareView, intent);
        requestUnsignedAgreements();
    }

    /**
     * Takes the ids as one string, such as the comma-separated one AgreementDialog builds.
     */
    public final void signAgreements(String str) {
        Intrinsics.checkParameterIsNotNull(str, "ids");
        SignAgreement.Parameter parameter = new SignAgreement.Parameter();
        parameter.setId(str);
        new SignAgreement().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType == ApiEndpoint.PROTOCOL_UNSIGNED) {
            this.unsignedAgreements = (UnsignedAgreementList) baseMode;
            List records = this.unsignedAgreements != null ? this.unsignedAgreements.getRecords() : null;
            if (records != null && !records.isEmpty()) {
                getView().showUnsignedAgreements(records);
                return;
            }
        } else if (requestType == ApiEndpoint.USER_INFO) {
            UserInfo userInfo = (UserInfo) baseMode;
            Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
            this.mUserPrefs.setUserInfo(userInfo);
            requestHomeAds();
            return;
        } else if (requestType != ApiEndpoint.PROTOCOL_SIGN) {
            if (requestType == ApiEndpoint.GET_HOME_AD_LIST) {
                List records2 = ((GetHomeAdList) baseMode).getRecords();
                // No ads means nothing to show, so the screen finishes at once.
                if (records2 == null || records2.isEmpty()) {
                    getView().finishPrepare();
                    return;
                } else {
                    getView().showHomeAds(records2);
                    return;
                }
            }
            return;
        }
        // Nothing left to sign: continue with the user info
        requestUserInfo();
    }

    @Override
    protected int onRequestError(ApiEndpoint requestType, BaseMode baseMode, int i) {
        Intrinsics.checkParameterIsNotNull(requestType, "requestInfo");
        Intrinsics.checkParameterIsNotNull(baseMode, "result");
        if (requestType != ApiEndpoint.PROTOCOL_UNSIGNED) {
            if (requestType == ApiEndpoint.USER_INFO) {
                // Every user info failure schedules another try in 1000 ms. The first failure
                // returns 1 and later ones return 0, and none of them reach the base handler.
                scheduleRefresh(1000);
                if (this.userInfoRequested) {
                    return 0;
                }
                this.userInfoRequested = true;
                return 1;
            } else if (requestType != ApiEndpoint.PROTOCOL_SIGN) {
                if (requestType == ApiEndpoint.GET_HOME_AD_LIST) {
                    getView().finishPrepare();
                }
            } else {
                // A failed sign does not stop the flow; user info is requested anyway.
                requestUserInfo();
            }
        } else {
            requestUserInfo();
        }
        return super.onRequestError(requestType, baseMode, i);
    }

    @Override
    public void detach() {
        super.detach();
        // Cancelled so no retry runs after the view is gone, and cleared so a later
        // scheduleRefresh makes a new timer.
        Timer timer = this.refreshTimer;
        if (timer != null) {
            timer.cancel();
        }
        this.refreshTimer = null;
    }

    /**
     * Sends the uid stored in the product prefs; also called from the timer task for retries.
     */
    public final void requestUserInfo() {
        com.fintech.receipt.mode.UserInfo.Parameter parameter = new com.fintech.receipt.mode.UserInfo.Parameter();
        ProductPrefs productPrefs = this.dataManager;
        Intrinsics.checkExpressionValueIsNotNull(productPrefs, "mProductPrefs");
        parameter.uid = productPrefs.getUid();
        new UserInfo().send(parameter, this);
    }
}
