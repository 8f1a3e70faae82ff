/*
 * Screen callbacks for code verification: code sent, mobile bound and login verified, plus
 * finished code input.
 */
package unnamed;

import com.fintech.receipt.widget.MobileVerifyEditText;

public interface MobileVerifyView extends MobileVerifyEditText.OnTextFinishListener, BaseView {
    void onVerifyCodeSent();

    void onMobileBound();

    void onLoginVerified();
}
