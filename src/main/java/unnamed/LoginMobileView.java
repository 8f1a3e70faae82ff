/*
 * Screen callbacks for mobile login: showing the last number and the register agreements, opening
 * code entry or account binding, and reporting a completed login.
 */
package unnamed;

import com.fintech.receipt.product.login.mobile.GetRegisterAgreementList;
import com.fintech.receipt.widget.CInputEditText;

import java.util.List;

public interface LoginMobileView extends CInputEditText.OnTextChangedListener, BaseView {
    void onLoginSuccess();

    void showLastMobile(String str);

    void openLoginBind(ShareChannels.ShareChannel shareChannel);

    void openMobileVerify(String str, int i);

    void showRegisterAgreements(List<GetRegisterAgreementList.RegisterAgreement> list);
}
