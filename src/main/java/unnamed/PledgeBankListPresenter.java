/*
 * Fetches the pledge bank list when the presenter registers and passes it to the view. After the
 * first success the list is cached, and a later register sends nothing and does not notify the
 * view again. Until then, every register call makes a new request. A failure hands the view null
 * before the base error handling runs.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.bank.info.GetPledgeBankList;
import com.fintech.receipt.mode.BaseMode;

public final class PledgeBankListPresenter extends BasePresenter<PledgeBankListView> {

    private GetPledgeBankList bankList;

    private void loadBankList() {
        // Only requests while nothing is cached, so the bank list is fetched at most once after a
        // success.
        if (bankList == null) {
            beginRequest(ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_LIST);

            GetPledgeBankList request = new GetPledgeBankList();
            // This request takes no parameters and sends only the callback.
            request.send(this);
        }
    }

    @Override
    public void register() {
        super.register();

        loadBankList();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_LIST) {
            bankList = (GetPledgeBankList) result;

            getView().onBankListLoaded(bankList);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_PLEDGE_BANK_LIST) {
            getView().onBankListLoaded(null);
        }

        return super.onRequestError(requestInfo, result, sequence);
    }
}
