package unnamed;

import com.fintech.receipt.product.pledge.append.folder.GetPledgeFindNote;
import com.fintech.receipt.product.pledge.order.back.ConfirmPledgeBackApply;
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail;
import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Callbacks for the pledge back screen. showBackResult reports a success flag and showBalance
 * whether Sina pay is opened, each together with the response object.
 */
public interface PledgeBackView extends BaseView {
    /**
     * 显示物品信息
     */
    void showOrderDetail(GetPledgeOrderDetail goods);

    /**
     * 显示查看记录
     */
    void showFindNotes(GetPledgeFindNote notes,int fromType);

    /**
     * 显示支付结果
     */
    void showPayState(boolean paid);

    /**
     * 赎回结果
     */
    void showBackResult(boolean success, ConfirmPledgeBackApply confirmResult);

    /**
     * 显示我的余额
     */
    void showBalance(boolean sinaPayOpened, GetPayBalance result);

}
