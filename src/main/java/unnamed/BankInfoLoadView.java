/*
 * View contract for screens that receive loaded pledge bank info.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;

public interface BankInfoLoadView extends BaseView {
	void showBankInfo(GetPledgeBankInfo getPledgeBankInfo);
}
