package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.third.agreement.GetThirdPartyConfig;

/**
 * Class:  ThirdAgreementPresenter
 */
public final class ThirdAgreementPresenter extends BasePresenter<ThirdAgreementView> {

    private GetThirdPartyConfig config;

    /**
     * Requested only until one load succeeds.
     */
    private final void loadConfig() {
        if (config == null) {
            beginRequest(ApiEndpoint.GET_THIRD_PARTY_CONFIG);
            new GetThirdPartyConfig().send(this);
        }
    }

    @Override
    public void register() {
        super.register();
        loadConfig();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_THIRD_PARTY_CONFIG) {
            GetThirdPartyConfig config = (GetThirdPartyConfig) result;
            getView().onConfigLoaded(config);
            this.config = config;
        }
    }

}
