/*
 * Fetches pages of depository changes for a ChangeView. attachView derives the chain address from
 * the stored user's showcase number. Each requestChanges call sends that address with the page and
 * the two filter values. Results go back through showChanges, or null on failure.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.change.GetDepositoryChangeList;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

public final class ChangePresenter extends BasePresenter<ChangeView> {

    private LinkAddress linkAddress;

    /**
     * Each page is a separate request; the presenter keeps no page or list state of its own.
     */
    public final void requestChanges(int page, String inoutType, String tradeType) {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_CHANGE_LIST);

        GetDepositoryChangeList.Parameter parameter = new GetDepositoryChangeList.Parameter();
        // If attachView found no user info, or has not run yet, the chain address is sent as null.
        parameter.setChainAddr(linkAddress != null ? linkAddress.getFullNumber() : null);
        parameter.setPage(page);
        parameter.setInoutType(inoutType);
        parameter.setTradeType(tradeType);
        new GetDepositoryChangeList().send(parameter, this);
    }

    @Override
    public void attachView(ChangeView view, Intent intent) {
        super.attachView(view, intent);

        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            linkAddress = new LinkAddress(userInfo.showcase_no);
        }
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CHANGE_LIST) {
            getView().showChanges((GetDepositoryChangeList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CHANGE_LIST) {
            // Null tells the view the page failed; the base class still handles the error and
            // decides the return value.
            getView().showChanges(null);
        }

        return super.onRequestError(requestInfo, result, code);
    }
}
