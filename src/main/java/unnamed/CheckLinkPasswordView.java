/*
 * View contract for the link password check: it listens to input text changes and is told when the
 * check succeeds.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface CheckLinkPasswordView extends CInputEditText.OnTextChangedListener, BaseView {

    void onSuccess();

}
