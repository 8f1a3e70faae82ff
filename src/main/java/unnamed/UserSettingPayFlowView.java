package unnamed;

import com.fintech.receipt.user.setting.pay.flow.GetBalanceFlow;

/**
 * Class:  UserSettingPayFlowView
 */
public interface UserSettingPayFlowView extends BaseView {

    /**
     * Called once for each successful flow load.
     */
    void showBalanceFlow(GetBalanceFlow balanceFlow);

}
