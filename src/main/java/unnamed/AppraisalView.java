/*
 * Callbacks the appraisal presenter drives: a similar-search result, which is null after a failed
 * search, and an appraisal list.
 */
package unnamed;

import com.fintech.receipt.product.appraisal.AppraisalSearchSimilar;
import com.fintech.receipt.product.appraisal.GetAppraisalList;

public interface AppraisalView extends BaseView {
    void showSimilarResult(AppraisalSearchSimilar result);

    void showAppraisalList(GetAppraisalList list);
}
