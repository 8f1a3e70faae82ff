package unnamed;

import com.fintech.receipt.user.bill.GetBillList;

/**
 * setBillList is this view's only callback.
 */
public interface BillListView extends BaseView {

    /**
     * @param billList the loaded bills, or {@code null} if the request failed
     */
    void setBillList(GetBillList billList);

}
