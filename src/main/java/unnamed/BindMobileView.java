/*
 * Screen callbacks for mobile binding: text change events and opening code entry with a number and
 * a countdown.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface BindMobileView extends CInputEditText.OnTextChangedListener, BaseView {
    void openMobileVerify(String str, int i);
}
