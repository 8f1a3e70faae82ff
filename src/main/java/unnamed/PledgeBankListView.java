/*
 * Receives the bank list, or null when the request failed.
 */
package unnamed;

import com.fintech.receipt.depository.pledge.bank.info.GetPledgeBankList;

public interface PledgeBankListView extends BaseView {

    void onBankListLoaded(GetPledgeBankList bankList);
}
