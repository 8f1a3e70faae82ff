/*
 * Loads one exhibition show detail for its view. The id read from the intent when the view
 * attaches is sent as the group id once the presenter registers, and the view gets the parsed
 * detail, or null on failure.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.exhibition.show.GetExhibitionShowDetail;
import com.fintech.receipt.mode.BaseMode;

public final class ShowDetailPresenter extends BasePresenter<ShowDetailView> {
    private long detailId;
    private GetExhibitionShowDetail detail;

    /**
     * beginRequest runs only while nothing has been loaded; once a detail is stored, later calls
     * send the request without it.
     */
    private final void requestDetail() {
        if (this.detail == null) {
            beginRequest(ApiEndpoint.GET_EXHIBITION_SHOW_DETAIL);
        }

        GetExhibitionShowDetail.Parameter parameter = new GetExhibitionShowDetail.Parameter();
        parameter.setGroupId(this.detailId);
        new GetExhibitionShowDetail().send(parameter, this);
    }

    @Override
    public void attachView(ShowDetailView view, Intent intent) {
        super.attachView(view, intent);

        // Defaults to 0 when the intent or the extra is missing.
        this.detailId = intent != null ? intent.getLongExtra("com.fintech.receipt.extra.VALUE", 0L) : 0L;
    }

    @Override
    public void register() {
        super.register();

        requestDetail();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int offset) {

        if (requestInfo == ApiEndpoint.GET_EXHIBITION_SHOW_DETAIL) {
            // Storing the result is what makes later requestDetail calls skip beginRequest.
            this.detail = (GetExhibitionShowDetail) result;
            getView().showDetail(this.detail);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int offset) {
        if (requestInfo == ApiEndpoint.GET_EXHIBITION_SHOW_DETAIL) {
            getView().showDetail(null);
        }

        return super.onRequestError(requestInfo, result, offset);
    }
}
