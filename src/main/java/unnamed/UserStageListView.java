package unnamed;

import com.fintech.receipt.user.stage.GetUserStageList;

/**
 * Receives the stage list of one tab; type tells the tabs apart and a null list means the request
 * failed.
 */
public interface UserStageListView extends BaseView {

    void onStageListLoaded(GetUserStageList data, int type);
}
