/*
 * Loads one exhibition goods detail for its view. The id is read from the intent when the view
 * attaches, the request is sent when the presenter registers, and the view receives the parsed
 * detail, or null when the request fails.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.exhibition.goods.GetExhibitionShowGoodsDetail;
import com.fintech.receipt.mode.BaseMode;

public final class GoodsDetailPresenter extends BasePresenter<GoodsDetailView> {
    private long goodsId;
    private GetExhibitionShowGoodsDetail goodsDetail;

    /**
     * beginRequest runs only while no detail is stored, which means on the first load; later calls
     * resend the request without it.
     */
    private final void requestDetail() {
        if (this.goodsDetail == null) {
            beginRequest(ApiEndpoint.GET_EXHIBITION_SHOW_GOODS_DETAIL);
        }

        GetExhibitionShowGoodsDetail.Parameter parameter = new GetExhibitionShowGoodsDetail.Parameter();
        parameter.setGoodsId(this.goodsId);
        new GetExhibitionShowGoodsDetail().send(parameter, this);
    }

    @Override
    public void attachView(GoodsDetailView view, Intent intent) {
        super.attachView(view, intent);

        // A missing intent or extra leaves the id at 0, and that id is still sent.
        this.goodsId = intent != null ? intent.getLongExtra("com.fintech.receipt.extra.VALUE", 0L) : 0L;
    }

    @Override
    public void register() {
        super.register();

        requestDetail();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int offset) {

        if (requestInfo == ApiEndpoint.GET_EXHIBITION_SHOW_GOODS_DETAIL) {
            // Storing the result is what makes later requestDetail calls skip beginRequest.
            this.goodsDetail = (GetExhibitionShowGoodsDetail) result;
            getView().showGoodsDetail(this.goodsDetail);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int offset) {
        // The view receives null before the base class handles the error and supplies the return
        // value.
        if (requestInfo == ApiEndpoint.GET_EXHIBITION_SHOW_GOODS_DETAIL) {
            getView().showGoodsDetail(null);
        }

        return super.onRequestError(requestInfo, result, offset);
    }
}
