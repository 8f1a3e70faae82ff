/*
 * Turns a recharge request from the view into one RechargeApply call. Only that endpoint's success
 * comes back, as a page for the view to open. Any BaseView can serve as the view.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.recharge.RechargeApply;

/**
 * Class:  UserSettingPayRechargePresenter
 */
public final class UserSettingPayRechargePresenter extends BasePresenter<BaseView> {

    /**
     * The amount goes out as typed; the answer's redirect URL opens the pay page.
     */
    public final void recharge(String amount) {
        beginRequest(ApiEndpoint.RECHARGE_APPLY);
        RechargeApply.Parameter parameter = new RechargeApply.Parameter();
        parameter.setAmount(amount);
        new RechargeApply().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        // Successes from other endpoints are ignored here.
        if (requestInfo == ApiEndpoint.RECHARGE_APPLY) {
            getView().openWebPage(((RechargeApply) result).getRedirectUrl());
        }
    }

}
