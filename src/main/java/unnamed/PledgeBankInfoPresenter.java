/*
 * Presenter that fetches pledge bank info as soon as it registers and passes a successful response
 * to BankInfoLoadView.showBankInfo.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;
import com.fintech.receipt.mode.BaseMode;

public final class PledgeBankInfoPresenter extends BasePresenter<BankInfoLoadView> {
	private final void loadBankInfo() {
		// Sent without beginRequest, so no request state is started.
		new GetPledgeBankInfo().send(this);
	}

	@Override
	public void register() {
		super.register();
		loadBankInfo();
	}

	@Override
	protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int index) {
		if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_INFO) {
			getView().showBankInfo((GetPledgeBankInfo) result);
		}
	}
}
