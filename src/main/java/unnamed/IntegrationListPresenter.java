/*
 * Fetches a summary query on register and pages of records on demand, passing each response to
 * IntegrationListView. Before a page reaches the view, each record gets a month value derived from
 * its creation time, so the view receives the month already set.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.integration.GetIntegrationList;
import com.fintech.receipt.user.integration.GetIntegrationQuery;

import java.util.List;

public final class IntegrationListPresenter extends BasePresenter<IntegrationListView> {

    /**
     * Holds the last summary response. It only decides whether loadIntegrationQuery starts the
     * request state.
     */
    private GetIntegrationQuery integrationQuery;

    @Override
    public void register() {
        super.register();
        loadIntegrationQuery();
    }

    /**
     * lastId and direct are passed to the server unchanged; direct must not be null.
     */
    public final void loadIntegrationList(int lastId, String direct) {
        Intrinsics.checkParameterIsNotNull(direct, "direct");

        beginRequest(ApiEndpoint.GET_INTEGRATION_LIST);

        GetIntegrationList.Parameter parameter = new GetIntegrationList.Parameter();
        parameter.setLastId(lastId);
        parameter.setDirect(direct);

        new GetIntegrationList().send(parameter, this);
    }

    private void loadIntegrationQuery() {
        // The request is always sent; the request state is only started while nothing is cached yet
        if (integrationQuery == null) beginRequest(ApiEndpoint.GET_INTEGRATION_QUERY);

        new GetIntegrationQuery().send(this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_INTEGRATION_QUERY) {
            GetIntegrationQuery integrationQuery = (GetIntegrationQuery) result;

            getView().showIntegrationQuery(integrationQuery);

            this.integrationQuery = integrationQuery;
        } else if (requestInfo == ApiEndpoint.GET_INTEGRATION_LIST) {
            GetIntegrationList integrationList = (GetIntegrationList) result;
            List<GetIntegrationList.Integration> list = integrationList.getData();
            // A page with null data is still handed to the view, just without month values set.
            if (list != null) for (GetIntegrationList.Integration integration : list) {
                integration.setMonth(StringUtils.formatMonth(integration.getCreateTime()));
            }

            getView().showIntegrationList(integrationList);
        }
    }
}
