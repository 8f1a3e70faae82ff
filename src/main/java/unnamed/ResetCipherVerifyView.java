/*
 * View contract that shows the bound mobile number, listens to input changes and is told when the
 * code check passes.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface ResetCipherVerifyView extends CInputEditText.OnTextChangedListener, BaseView {

    void setMobile(String mobile);

    void onSuccess();

}
