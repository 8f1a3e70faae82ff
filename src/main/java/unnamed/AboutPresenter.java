package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.App;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.product.launch.UpdatePathGet;
import com.fintech.receipt.user.setting.about.GetCopyRight;

public final class AboutPresenter extends BasePresenter<AboutView> {

    private GetCopyRight copyRight;

    @Override
    public void register() {
        super.register();

        loadCopyRight();

        loadUpdatePath();
    }

    private void loadCopyRight() {
        if (copyRight == null) {
            beginRequest(ApiEndpoint.GET_COPY_RIGHT);

            new GetCopyRight().send(this);
        }
    }

    private void loadUpdatePath() {
        UpdatePathGet.Parameter parameter = new UpdatePathGet.Parameter();
        parameter.setProductType(UpdatePathGet.Companion.getProductType());

        new UpdatePathGet().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_COPY_RIGHT) {
            GetCopyRight copyRight = (GetCopyRight) result;

            getView().showCopyRight(copyRight);

            this.copyRight = copyRight;
        } else if (requestInfo == ApiEndpoint.UPDATE_PATH_GET) {
            App app = App.getInstance();
            Intrinsics.checkExpressionValueIsNotNull(app, "App.getInstance()");
            String currentVersion = app.getVersionName();
            UpdatePathGet updatePathGet = (UpdatePathGet) result;
            UpdatePathGet.Data data = updatePathGet.getData();
            String latestVersion = data == null ? null : data.getVersion();
            // True only when the server reports a version and isVersionNewer(latest, current)
            // holds. Missing data or a missing version gives false, and swapping the arguments
            // changes the outcome.
            boolean shouldUpdate = latestVersion != null && StringUtils3.isVersionNewer(latestVersion, currentVersion);

            getView().showUpdatePath(updatePathGet, shouldUpdate);
        }
    }

    /**
     * When the update-path request fails, the view gets null and false, so showUpdatePath is
     * called whether or not that request succeeds. Other failures only get the base handling.
     */
    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int code) {
        if (requestInfo == ApiEndpoint.UPDATE_PATH_GET)
            getView().showUpdatePath(null, false);

        return super.onRequestError(requestInfo, result, code);
    }
}
