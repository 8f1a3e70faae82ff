/*
 * View contract that shows the stored real name, listens to input changes and is told when the
 * identity check succeeds.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface IdentityNameView extends CInputEditText.OnTextChangedListener, BaseView {

    void onSuccess();

    void setName(String realName);

}
