package unnamed;

import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;

/**
 * View that shows pledge bank info and can navigate to login.
 */
public interface BankInfoView extends BaseView {
	void goToLogin();

	void showBankInfo(GetPledgeBankInfo getPledgeBankInfo);
}
