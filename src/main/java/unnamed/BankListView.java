/*
 * View contract that receives the loaded bank list for display.
 */
package unnamed;

import com.fintech.receipt.user.setting.pay.bank.GetBankList;

/**
 * Class:  BankListView
 */
public interface BankListView extends BaseView {

    void showBankList(GetBankList bankList);

}
