/*
 * Backs the category screen. attachView reads the stored user info and shows the real name and
 * formatted showcase number only when both exist. requestCategories fetches the category list, and
 * the success callback caches it in categoryList before handing it to the view. A failed request
 * shows null but leaves any list cached earlier in place.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.GetDepositoryCategoryList;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;

public final class CategoryPresenter extends BasePresenter<CategoryView> {

    /**
     * Built from the user's showcase_no in attachView; stays null when no user info is stored.
     */
    private LinkAddress linkAddress;
    private GetDepositoryCategoryList categoryList;

    @Override
    public void attachView(CategoryView view, Intent intent) {
        super.attachView(view, intent);

        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            linkAddress = new LinkAddress(userInfo.showcase_no);
            String realName = userInfo.real_name;
            String showcaseNo = linkAddress != null ? linkAddress.getFormattedNumber() : null;
            if (realName != null && showcaseNo != null) {
                getView().showUserInfo(realName, showcaseNo);
            }
        }
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST) {
            // Kept so later calls to requestCategories can tell that a list has already loaded.
            categoryList = (GetDepositoryCategoryList) result;
            getView().showCategories(categoryList);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST) {
            getView().showCategories(null);
        }

        return super.onRequestError(requestInfo, result, code);
    }

    public final void requestCategories() {
        // beginRequest runs only while no list has been cached, so later refreshes skip it, but
        // the request itself is sent on every call.
        if (categoryList == null) {
            beginRequest(ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST);
        }
        GetDepositoryCategoryList.Parameter parameter =
                new GetDepositoryCategoryList.Parameter();
        parameter.class_type = 0;
        parameter.goods_shape = 1;
        new GetDepositoryCategoryList().send(parameter, this);
    }
}
