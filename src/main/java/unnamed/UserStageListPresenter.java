package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.stage.GetUserStageList;

/**
 * Loads the stage list of one tab. The type goes out as the filter and comes back as the request
 * code, so each result reaches the tab that asked for it.
 */
public final class UserStageListPresenter extends BasePresenter<UserStageListView> {

    public final void loadStageList(int type) {
        beginRequest(ApiEndpoint.GET_USER_STAGE_LIST);
        GetUserStageList.Parameter parameter = new GetUserStageList.Parameter();
        parameter.setFilter(type);
        new GetUserStageList().send(parameter, this, type);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int type) {
        if (requestInfo == ApiEndpoint.GET_USER_STAGE_LIST) {
            getView().onStageListLoaded((GetUserStageList) result, type);
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int type) {
        if (requestInfo == ApiEndpoint.GET_USER_STAGE_LIST) {
            getView().onStageListLoaded(null, type);
        }
        return super.onRequestError(requestInfo, result, type);
    }
}
