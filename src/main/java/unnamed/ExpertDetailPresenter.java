/*
 * Loads one exhibition expert's detail and passes it to the view. The expert is identified by a
 * string extra on the launching intent. attachView must come before register, because register
 * starts the load with the id that attachView stores. After a success the result is cached, and a
 * later load still sends the request but skips beginRequest. A failure reaches the view as null.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.exhibition.expert.GetExhibitionExpertDetail;
import com.fintech.receipt.mode.BaseMode;

public final class ExpertDetailPresenter extends BasePresenter<ExpertDetailView> {

    /**
     * Taken from the intent in attachView. It may be null.
     */
    private String expertId;
    /**
     * Last successful response. While it is set, a new load skips beginRequest.
     */
    private GetExhibitionExpertDetail expertDetail;

    private void loadExpertDetail() {
        // Only a load made with nothing cached calls beginRequest. The request itself is sent
        // every time.
        if (expertDetail == null) {
            beginRequest(ApiEndpoint.GET_EXHIBITION_EXPERT_DETAIL);
        }

        GetExhibitionExpertDetail.Parameter parameter = new GetExhibitionExpertDetail.Parameter();
        parameter.setGroupUid(expertId);
        GetExhibitionExpertDetail request = new GetExhibitionExpertDetail();
        request.send(parameter, this);
    }

    @Override
    public void attachView(ExpertDetailView view, Intent intent) {
        super.attachView(view, intent);

        // A null intent or a missing extra leaves the id null, and it is then sent as is.
        expertId = intent != null ? intent.getStringExtra("com.fintech.receipt.extra.VALUE") : null;
    }

    @Override
    public void register() {
        super.register();

        loadExpertDetail();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_EXHIBITION_EXPERT_DETAIL) {
            // Cached before the view is notified, so a later register sees it as already loaded.
            expertDetail = (GetExhibitionExpertDetail) result;

            getView().onExpertDetailLoaded(expertDetail);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        if (requestInfo == ApiEndpoint.GET_EXHIBITION_EXPERT_DETAIL) {
            getView().onExpertDetailLoaded(null);
        }

        return super.onRequestError(requestInfo, result, sequence);
    }
}
