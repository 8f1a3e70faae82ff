/*
 * Sends the appraisal similar-image search and the appraisal list request, each with this
 * presenter as the callback, and routes every success by ApiEndpoint to the matching AppraisalView
 * method. A failed similar search still reaches the view, as a null result, before the base error
 * handling runs, while a failed list request gets only the base handling.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.appraisal.AppraisalSearchSimilar;
import com.fintech.receipt.product.appraisal.GetAppraisalList;

public final class AppraisalPresenter extends BasePresenter<AppraisalView> {
    public AppraisalPresenter() {
    }

    public final void loadSearchSimilar(String image) {
        Intrinsics.checkParameterIsNotNull(image, "image");
        // Only the similar search calls beginRequest before sending; loadAppraisalList sends
        // without it.
        this.beginRequest(ApiEndpoint.APPRAISAL_SEARCH_SIMILAR);
        AppraisalSearchSimilar.Parameter parameter = new AppraisalSearchSimilar.Parameter();
        parameter.setImg(image);
        (new AppraisalSearchSimilar()).send(parameter, this);
    }

    public final void loadAppraisalList(String name) {
        Intrinsics.checkParameterIsNotNull(name, "name");
        GetAppraisalList.Parameter parameter = new GetAppraisalList.Parameter();
        parameter.setName(name);
        (new GetAppraisalList()).send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        if (requestInfo == ApiEndpoint.APPRAISAL_SEARCH_SIMILAR) {
            this.getView().showSimilarResult((AppraisalSearchSimilar) result);
        } else if (requestInfo == ApiEndpoint.GET_APPRAISAL_LIST) {
            this.getView().showAppraisalList((GetAppraisalList) result);
        }

    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Only the similar-search failure is passed to the view, as null in place of a result; a
        // list failure causes no view call here.
        if (requestInfo == ApiEndpoint.APPRAISAL_SEARCH_SIMILAR) {
            this.getView().showSimilarResult((AppraisalSearchSimilar) null);
        }

        // The base handler's return value is passed back unchanged for both endpoints.
        return super.onRequestError(requestInfo, result, objectKey);
    }
}
