/*
 * View callback that receives a loaded goods detail, or null after a failed request.
 */
package unnamed;

import com.fintech.receipt.exhibition.goods.GetExhibitionShowGoodsDetail;

public interface GoodsDetailView extends BaseView {
    void showGoodsDetail(GetExhibitionShowGoodsDetail data);
}
