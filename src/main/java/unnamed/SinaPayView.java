package unnamed;

import com.fintech.receipt.widget.CItemBar;

/**
 * View for the Sina pay check; showSinaPayResult receives the response code.
 */
public interface SinaPayView extends CItemBar.OnItemBarClickListener, BaseView {

    void showSinaPayResult(int merchantsCode);
}
