/*
 * View contract whose single callback displays a GetPledgeDoneOrderDetail result.
 */
package unnamed;

import com.fintech.receipt.product.pledge.order.detail.GetPledgeDoneOrderDetail;

public interface PledgeDoneOrderView extends BaseView {
    /**
     * 显示订单详情
     */
    void showDoneOrder(GetPledgeDoneOrderDetail deailt);
}
