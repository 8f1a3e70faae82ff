/*
 * View callback that receives a loaded show detail, or null after a failed request.
 */
package unnamed;

import com.fintech.receipt.exhibition.show.GetExhibitionShowDetail;

public interface ShowDetailView extends BaseView {
    void showDetail(GetExhibitionShowDetail data);
}
