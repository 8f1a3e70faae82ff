package unnamed;

import com.fintech.receipt.user.stage.detail.GetUserStageDetail;

/**
 * Stage detail screen. The pay page opens through openWebPage with the redirect URL.
 */
public interface UserStageView extends BaseView {

    void showDetail(GetUserStageDetail.UserStageDetail stageDetail);
}
