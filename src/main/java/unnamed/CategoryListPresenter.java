/*
 * Loads the depository category list for a CategoryListView. requestCategories starts a request
 * tracked under GET_DEPOSITORY_CATEGORY_LIST. The success callback hands the parsed list to the
 * view, and the error callback hands it null.
 */
package unnamed;

import com.fintech.receipt.depository.GetDepositoryCategoryList;
import com.fintech.receipt.mode.BaseMode;

public final class CategoryListPresenter extends BasePresenter<CategoryListView> {

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST) {
            getView().onCategoryListLoaded((GetDepositoryCategoryList) result);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST) {
            // The view receives null on failure, so its handler must accept null; the base class
            // still handles the error and supplies the return value.
            getView().onCategoryListLoaded(null);
        }

        return super.onRequestError(requestInfo, result, code);
    }

    public final void requestCategories() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_CATEGORY_LIST);

        GetDepositoryCategoryList.Parameter parameter =
                new GetDepositoryCategoryList.Parameter();
        // These filter fields are fixed values; unlike CategoryPresenter, this request also sets
        // type.
        parameter.class_type = 0;
        parameter.goods_shape = 1;
        parameter.type = 2;
        new GetDepositoryCategoryList().send(parameter, this);
    }
}
