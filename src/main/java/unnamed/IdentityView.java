/*
 * Identity screen callbacks; the view also receives text changes from CInputEditText fields.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface IdentityView extends CInputEditText.OnTextChangedListener, BaseView {
    void onIdentitySaved();

    void onSinaPayNotOpened();
}
