/*
 * View contract for the identity check screen. It receives text change events from a
 * CInputEditText and the typed check result.
 */
package unnamed;

import com.fintech.receipt.user.contacts.append.CheckIdentifyByMobile;
import com.fintech.receipt.widget.CInputEditText;

public interface CheckIdentifyView extends CInputEditText.OnTextChangedListener, BaseView {
    void showIdentifyResult(CheckIdentifyByMobile result);
}
