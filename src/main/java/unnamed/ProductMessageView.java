/*
 * Receives the product notice and the message list from its presenter, either as stored values or
 * as fresh responses.
 */
package unnamed;

import com.fintech.receipt.user.message.GetProductMessageList;
import com.fintech.receipt.user.message.GetProductNotice;

public interface ProductMessageView extends BaseView {

    void showMessageList(GetProductMessageList getProductMessageList);

    void showNotice(GetProductNotice getProductNotice);
}
