/*
 * View contract that receives each loaded pay balance for display.
 */
package unnamed;

import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Class:  PayBalanceView
 */
public interface PayBalanceView extends BaseView {

    void showPayBalance(GetPayBalance balance);

}
