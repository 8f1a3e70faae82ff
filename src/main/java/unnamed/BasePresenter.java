/*
 * Base presenter that drives a BaseView and handles each network response through onResponse.
 * Requests start with beginRequest, which shows the loading view once and records the latest
 * request. onResponse routes the success, logout and error cases, then calls endRequest, which
 * hides loading only for that latest request. Subclasses override onRequestSuccess and
 * onRequestError. attachView must run before any request, because it fills the shared preference
 * fields.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.App;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.EmptyMode;
import com.fintech.receipt.mode.GetTime;
import com.fintech.receipt.product.login.verify.CheckUserIdentityInfo;
import com.fintech.receipt.service.CheckNewFriendNoticeTips;
import com.fintech.receipt.user.setting.CheckSinaPay;
import com.fintech.receipt.user.setting.cipher.modify.GetResetCipherVerify;

public abstract class BasePresenter<T extends BaseView> implements ResponseHandler {
    /**
     * Set once when the class is initialised, so every presenter subclass shares this one event id
     * for friend notices.
     */
    public static final int CALLBACK_ID = ++EventDispatcher.counter;

    protected ProductPrefs dataManager;
    protected UserPrefs mUserPrefs;
    protected InterfacePrefs configManager;
    /**
     * True between showLoading and the matching hideLoading, so overlapping requests show the
     * loading view only once.
     */
    private boolean loading;
    protected T view;
    protected ApiEndpoint currentRequest;


    @Override
    public void onResponse(ApiEndpoint requestType, BaseMode baseMode, int index) {
        // Responses that arrive after detach are dropped entirely, endRequest included.
        if (isAttached()) {
            boolean isShowError = false;
            try {
                if (baseMode != null) {
                    if (baseMode.error_code == ResultCode.SUCCESS.getCode()) {
                        if (requestType == ApiEndpoint.GET_TIME) {
                            onTimeReceived((GetTime) baseMode);
                        } else if (requestType == ApiEndpoint.GET_RESET_CIPHER_VERIFY) {
                            GetResetCipherVerify data = (GetResetCipherVerify) baseMode;
                            getView().onResetCodeSent(data.countdown);
                        } else {
                            onRequestSuccess(requestType, baseMode, index);
                        }
                    } else if (baseMode.error_code == ResultCode.TIME_OUT_ERROR.getCode()) {
                        getView().logout();
                    } else {
                        isShowError = onRequestError(requestType, baseMode, index) == 1;
                    }
                } else {
                    // A null response is treated as a network failure, so subclasses handle it on
                    // the same error path.
                    baseMode = new EmptyMode();
                    baseMode.error_code = ResultCode.NETWORK_ERROR.getCode();
                    isShowError = onRequestError(requestType, baseMode, index) == 1;
                }
            } catch (Exception ex) {
                Logger.logError("BasePresenter", "onCallBack", ex);
                // An exception thrown by a handler is reported to onRequestError as a server
                // error.
                baseMode.error_code = ResultCode.SERVICE_ERROR.getCode();
                isShowError = onRequestError(requestType, baseMode, index) == 1;
            } finally {
                // Runs whichever branch was taken, so loading is hidden even when a handler
                // throws.
                endRequest(requestType);
            }
            // A NETWORK_ERROR code shows the network string resource and SERVICE_ERROR shows the
            // server string; any other code shows the server's own error_msg.
            if (isShowError && baseMode != null) {
                if (baseMode.error_code == ResultCode.NETWORK_ERROR.getCode()) {
                    getView().showMessageResource(R.string.network_error_message);
                } else if (baseMode.error_code == ResultCode.SERVICE_ERROR.getCode()) {
                    getView().showMessageResource(R.string.server_error_message);
                } else {
                    getView().showMessage(baseMode.error_msg);
                }
            }
        }
    }

    protected boolean isAttached() {
        return view != null;
    }

    protected void beginRequest(ApiEndpoint requestType) {
        currentRequest = requestType;

        if (!loading && isAttached()) {
            getView().showLoading();
            loading = true;
        }
    }

    protected void endRequest(ApiEndpoint requestType) {
        if (loading && isAttached()) {
            // A null requestType forces loading off. Otherwise, a response to an older request
            // leaves the loading view up for the newer one.
            if (currentRequest == requestType || requestType == null) {
                getView().hideLoading();
                loading = false;
            }
        }
    }

    protected void onTimeReceived(GetTime baseMode) {
        mUserPrefs.setMineTime(baseMode.time);
        getView().openMessageCenter();
    }

    protected boolean isReady() {
        return dataManager.hasUid() && mUserPrefs.getUserInfo() != null;
    }

    public void attachView(T view, Intent extra) {
        this.view = view;
        dataManager = App.getInstance().getDataManager();
        mUserPrefs = App.getInstance().getNetworkManager();
        configManager = App.getInstance().getServiceManager();
    }

    public void detach() {
        view = null;
    }

    protected void onRequestSuccess(ApiEndpoint requestType, BaseMode baseMode, int index) {

    }

    // Returns 1 when the default error message should be shown to the user.
    protected int onRequestError(ApiEndpoint requestType, BaseMode baseMode, int index) {
        // Only errors for the most recent request get the default message; errors from superseded
        // requests stay silent unless a subclass overrides this.
        if (requestType == currentRequest) {
            return 1;
        }
        return 0;
    }

    public void release() {
        dataManager.clear();
        mUserPrefs.clear();
    }

    protected T getView() {
        return view;
    }

    /**
     * Returns true at once when the flag in mUserPrefs is already set. Otherwise it sends the
     * check and returns false, and the result arrives later in onResponse. A positive index also
     * shows loading; index 0 sends without it.
     */
    public final boolean ensureSinaPay(int index) {
        if(mUserPrefs.isSinaPay()) return true;
        if(index > 0){
            beginRequest(ApiEndpoint.CHECK_SINA_PAY);
        }
        new CheckSinaPay().send(BasePresenter.this, index);
        return false;
    }

    public final boolean checkSinaPay() {
        return ensureSinaPay(0);
    }

    public final void requestUserIdentity() {
        beginRequest(ApiEndpoint.CHECK_USER_IDENTITY_INFO);
        new CheckUserIdentityInfo().send(BasePresenter.this);
    }

    public final void requestResetCipherVerify() {
        beginRequest(ApiEndpoint.GET_RESET_CIPHER_VERIFY);
        new GetResetCipherVerify().send(BasePresenter.this);
    }

    public void register() {
        // Events carrying CALLBACK_ID are passed to the view as friend notices; unregister stops
        // them.
        EventDispatcher.getInstance().addListener(CALLBACK_ID, eventListener);
    }

    private EventDispatcher.EventListener eventListener = new EventDispatcher.EventListener() {
        @Override
        public void onEvent(int eventType, SerializableEntity data) {
            if (eventType == CALLBACK_ID) {
                getView().showFriendNotice((CheckNewFriendNoticeTips.FriendNotice) data);
            }
        }
    };

    public void unregister() {
        EventDispatcher.getInstance().removeListener(eventListener);
    }

}
