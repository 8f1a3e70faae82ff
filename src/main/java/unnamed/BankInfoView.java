package unnamed;

import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;

/**
 * View that shows pledge bank info and hears when the apply succeeded.
 */
public interface BankInfoView extends BaseView {
	void onApplied();

	void showBankInfo(GetPledgeBankInfo getPledgeBankInfo);
}
