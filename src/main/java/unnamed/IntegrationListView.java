/*
 * Screen callbacks that take a GetIntegrationQuery result and a GetIntegrationList result.
 */
package unnamed;

import com.fintech.receipt.user.integration.GetIntegrationList;
import com.fintech.receipt.user.integration.GetIntegrationQuery;

public interface IntegrationListView extends BaseView {
    void showIntegrationQuery(GetIntegrationQuery query);

    void showIntegrationList(GetIntegrationList list);
}
