/*
 * Requests the bank list when the presenter is registered and hands the result to its view. The
 * response is cached in a field, and that cache is what stops later registrations from requesting
 * again.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.bank.GetBankList;

/**
 * Class:  BankListPresenter
 */
public final class BankListPresenter extends BasePresenter<BankListView> {

    private GetBankList bankList;

    private final void loadBankList() {
        // The field is set only when a response arrives, so a second register while the first
        // request is still pending sends another one.
        if (bankList == null) {
            beginRequest(ApiEndpoint.GET_BANK_LIST);
            new GetBankList().send(this);
        }
    }

    @Override
    public void register() {
        super.register();
        loadBankList();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_BANK_LIST) {
            GetBankList bankList = (GetBankList) result;
            getView().showBankList(bankList);
            this.bankList = bankList;
        }
    }

}
