/*
 * View contract that listens to input changes and is told when the password update succeeds.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface UpdateLinkPasswordView extends CInputEditText.OnTextChangedListener, BaseView {

    void onSuccess();

}
