package unnamed;

import com.fintech.receipt.user.setting.third.agreement.GetThirdPartyConfig;

/**
 * Class:  ThirdAgreementView
 */
public interface ThirdAgreementView extends BaseView {

    /**
     * Called once for each successful config load.
     */
    void onConfigLoaded(GetThirdPartyConfig data);

}
