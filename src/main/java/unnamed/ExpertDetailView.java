/*
 * Receives the expert detail, or null when the request failed.
 */
package unnamed;

import com.fintech.receipt.exhibition.expert.GetExhibitionExpertDetail;

public interface ExpertDetailView extends BaseView {

    void onExpertDetailLoaded(GetExhibitionExpertDetail result);

}
