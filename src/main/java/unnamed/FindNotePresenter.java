/*
 * Runs the requests of a note search screen: a category detail load and a note search, each marked
 * with beginRequest and sent with this presenter as the receiver. attachView reads the user's
 * showcase number from preferences into an address used as every search's chain address, so it
 * must precede searchNotes. Replies are routed by endpoint, and a search result comes back with
 * the position the caller passed in.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

public final class FindNotePresenter extends BasePresenter<FindNoteView> {

    private LinkAddress showcaseAddress;

    /**
     * Does nothing for a null parameter: no request is begun and no callback follows.
     */
    public final void loadCategoryDetails(GetDepositoryCategoryDetailList.Parameter parameter) {

        if (parameter != null) {
            beginRequest(ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST);

            new GetDepositoryCategoryDetailList().send(parameter, this);
        }
    }

    public final void searchNotes(String typeId, int position) {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_FIND_NOTE);

        GetDepositoryFindNote.Parameter parameter = new GetDepositoryFindNote.Parameter();
        // Sent as null if attachView has not yet set the address.
        parameter.setChainAddr(showcaseAddress != null ? showcaseAddress.getFullNumber() : null);
        parameter.setGroupTypeId(typeId);
        parameter.setType(2);

        new GetDepositoryFindNote().send(parameter, this, position);

    }

    @Override
    public void attachView(FindNoteView view, Intent intent) {
        super.attachView(view, intent);

        Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
        UserInfo userInfo = mUserPrefs.getUserInfo();

        // The address is created even without user info, holding a null number.
        showcaseAddress = new LinkAddress(userInfo != null ? userInfo.showcase_no : null);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int position) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST) {
            getView().onCategoryDetailLoaded((GetDepositoryCategoryDetailList) result);

        } else if (requestInfo == ApiEndpoint.GET_DEPOSITORY_FIND_NOTE) {
            getView().onFindNoteLoaded((GetDepositoryFindNote) result, position);

        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int position) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        // A failed detail load gives the view null; search failures reach only the base handler,
        // whose return value is passed on.
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST) {
            getView().onCategoryDetailLoaded(null);

        }

        return super.onRequestError(requestInfo, result, position);
    }
}
