package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.setting.pay.GetPayBalance;
import com.fintech.receipt.user.setting.pay.withdraw.WithdrawApply;

/**
 * Class:  UserSettingPayWithdrawPresenter
 */
public final class UserSettingPayWithdrawPresenter extends BasePresenter<UserSettingPayWithdrawView> {

    /**
     * Null until the first success; it serves only as the first-load flag.
     */
    private GetPayBalance balance;

    // Loading state only on the first load; the balance is re-requested on every register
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

    /**
     * The amount goes out as typed; the answer's redirect URL opens the withdraw page.
     */
    public final void withdraw(String amount) {
        beginRequest(ApiEndpoint.WITHDRAW_APPLY);
        WithdrawApply.Parameter parameter = new WithdrawApply.Parameter();
        parameter.setAmount(amount);
        new WithdrawApply().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int tag) {
        if (requestInfo == ApiEndpoint.GET_PAY_BALANCE) {
            GetPayBalance balance = (GetPayBalance) result;
            getView().showPayBalance(balance);
            this.balance = balance;
        } else if (requestInfo == ApiEndpoint.WITHDRAW_APPLY) {
            getView().openWebPage(((WithdrawApply) result).getRedirectUrl());
        }
    }

}
