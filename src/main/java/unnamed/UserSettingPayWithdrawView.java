package unnamed;

import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Class:  UserSettingPayWithdrawView
 */
public interface UserSettingPayWithdrawView extends BaseView {

    /**
     * Called on every register, because the withdrawable amount is requested again each time.
     */
    void showPayBalance(GetPayBalance payBalance);

}
