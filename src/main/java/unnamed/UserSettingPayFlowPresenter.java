/*
 * Loads the pay balance flow when the presenter registers and hands it to the view. register calls
 * loadBalanceFlow, which sends the request only while no earlier result is stored.
 * onRequestSuccess shows the answer and then stores it, so later registers send nothing.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.flow.GetBalanceFlow;

/**
 * Class:  UserSettingPayFlowPresenter
 */
public final class UserSettingPayFlowPresenter extends BasePresenter<UserSettingPayFlowView> {

    private GetBalanceFlow balanceFlow;

    /**
     * Requested only until one load succeeds, as the bank list is.
     */
    private final void loadBalanceFlow() {
        if (balanceFlow == null) {
            beginRequest(ApiEndpoint.GET_BALANCE_FLOW);
            new GetBalanceFlow().send(this);
        }
    }

    @Override
    public void register() {
        super.register();
        loadBalanceFlow();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_BALANCE_FLOW) {
            // The local shadows the field, which stays null until the view has been given this
            // result.
            GetBalanceFlow balanceFlow = (GetBalanceFlow) result;
            getView().showBalanceFlow(balanceFlow);
            this.balanceFlow = balanceFlow;
        }
    }

}
