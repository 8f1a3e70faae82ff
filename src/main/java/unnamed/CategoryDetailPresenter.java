/*
 * Drives a category detail screen through two server requests whose replies come back to the view.
 * attachView must run before searchNotes, since it reads the user's showcase number from
 * preferences into the address that every note search sends as its chain address. Each request is
 * marked with beginRequest before sending, and onRequestSuccess routes the reply by endpoint,
 * handing a note search back together with the position it was started for.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.depository.goods.GetDepositoryCategoryDetailList;
import com.fintech.receipt.depository.goods.GetDepositoryFindNote;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

public final class CategoryDetailPresenter extends BasePresenter<CategoryDetailView> {

    private LinkAddress showcaseAddress;

    /**
     * A null parameter sends nothing and starts no request, so the view gets no callback at all.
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
        // Before attachView has run the field is null and the chain address is sent as null.
        parameter.setChainAddr(showcaseAddress != null ? showcaseAddress.getFullNumber() : null);
        parameter.setGroupTypeId(typeId);
        parameter.setType(2);

        new GetDepositoryFindNote().send(parameter, this, position);

    }

    @Override
    public void attachView(CategoryDetailView view, Intent intent) {
        super.attachView(view, intent);

        Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
        UserInfo userInfo = mUserPrefs.getUserInfo();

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

        // Only a failed detail load reaches the view, as a null result it must handle; a failed
        // note search goes only to the base handling.
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_DETAIL_LIST) {
            getView().onCategoryDetailLoaded(null);

        }

        return super.onRequestError(requestInfo, result, position);
    }
}
