/*
 * Requests the pay balance on every registration and passes each response to the view. The last
 * response is kept in a field, and its only use is deciding whether beginRequest runs before
 * sending.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Class:  PayBalancePresenter
 */
public final class PayBalancePresenter extends BasePresenter<PayBalanceView> {

    private GetPayBalance balance;

    // Loading state only on the first load; the balance is always re-requested
    private final void loadBalance() {
        if (balance == null) {
            beginRequest(ApiEndpoint.GET_PAY_BALANCE);
        }
        new GetPayBalance().send(this);
    }

    @Override
    public void register() {
        super.register();
        loadBalance();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PAY_BALANCE) {
            GetPayBalance balance = (GetPayBalance) result;
            getView().showPayBalance(balance);
            this.balance = balance;
        }
    }

}
