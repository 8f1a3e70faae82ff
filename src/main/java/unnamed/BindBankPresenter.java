/*
 * Presenter for binding a pledge bank card. attachView reads optional existing bank info from the
 * intent and shows the user's real name. bindBank sends that info's id and the name, together with
 * the entered bank and card number.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.pledge.apply.GetPledgeBankInfo;
import com.fintech.receipt.depository.pledge.bank.append.BindPledgeBank;
import com.fintech.receipt.mode.BaseMode;

import java.io.Serializable;

public final class BindBankPresenter extends BasePresenter<BindBankView> {
	private GetPledgeBankInfo bankInfo;
	private String realName;

	/**
	 * bindId is the existing info's id, or 0 when the intent carried no bank info.
	 */
	public final void bindBank(String bank, String cardNo) {
		beginRequest(ApiEndpoint.BIND_DEPOSITORY_PLEDGE_BANK);
		BindPledgeBank.Parameter p = new BindPledgeBank.Parameter();
		p.setBindId(this.bankInfo != null ? this.bankInfo.getId() : 0);
		p.setBank(bank);
		p.setAccountName(this.realName);
		p.setAccountNo(cardNo);
		new BindPledgeBank().send(p, this);
	}

	@Override
	public void attachView(BindBankView view, Intent intent) {
		super.attachView(view, intent);
		// The extra is optional and leaves bankInfo null when absent. User info must exist in
		// prefs, because real_name is read from it without a check.
		Serializable serializableExtra = intent != null ? intent.getSerializableExtra("com.fintech.receipt.extra.VALUE") : null;
		if (serializableExtra != null) {
			this.bankInfo = (GetPledgeBankInfo) serializableExtra;
		}
		this.realName = this.mUserPrefs.getUserInfo().real_name;
		getView().showRealName(this.realName);
	}

	@Override
	protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int index) {
		// A successful bind is reported to the view.
		if (requestInfo == ApiEndpoint.BIND_DEPOSITORY_PLEDGE_BANK) {
			getView().onBankBound();
		}
	}
}
