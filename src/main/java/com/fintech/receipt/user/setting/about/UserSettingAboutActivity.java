package com.fintech.receipt.user.setting.about;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.App;
import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.launch.UpdatePathGet;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CItemBar;

import unnamed.AboutPresenter;
import unnamed.AboutView;
import unnamed.ApiEndpoint;
import unnamed.BasePresenter;
import unnamed.UiUtils;
import unnamed.UpgradeDialogHelper;

public final class UserSettingAboutActivity extends BaseActivity implements AboutView {

    private TextView copyRightView;

    private CItemBar updateCheckBar;

    /**
     * The flag stays false and the path null until showUpdatePath runs, so an early tap on the
     * update bar only shows the tips message.
     */
    private boolean hasUpdate;

    private UpdatePathGet updatePath;

    /**
     * Built once when the activity object is constructed and reused for every upgrade dialog.
     */
    private UpgradeDialogHelper updateChecker = new UpgradeDialogHelper(this);


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        UiUtils.setStatusBarStyle(this, false);
        setContentView(R.layout.activity_user_setting_about);

        UiUtils.setViewHeightWithStatusBar(this, UiUtils.getDimenPx(R.dimen.margin_dpi_175), findViewById(R.id.container_about));
        UiUtils.addStatusBarTopMargin(this, findViewById(R.id.container_top_title));

        ((TextView) findViewById(R.id.tv_title_bar_title)).setText(R.string.act_user_setting_about_title);

        TextView tvVersion = findViewById(R.id.tv_version);
        App app = App.getInstance();
        tvVersion.setText(app.getVersionName());

        // Until showUpdatePath runs, the update bar's detail shows the installed version through
        // the same format string.
        updateCheckBar = findViewById(R.id.item_bar_update_check);
        if (updateCheckBar != null) {
            Object[] args = new Object[1];
            App app1 = App.getInstance();
            args[0] = app1.getVersionName();
            updateCheckBar.setDetail(getString(R.string.act_user_setting_about_update_to, args));
        }

        copyRightView = findViewById(R.id.tv_copy_right);

    }

    @Override
    public void showUpdatePath(UpdatePathGet path, boolean hasUpdate) {
        this.updatePath = path;
        this.hasUpdate = hasUpdate;

        // Example: with hasUpdate true and path data holding a newer version name, that name fills
        // the format; if path or its data is null, the argument stays null.
        if (hasUpdate) {
            if (updateCheckBar != null) {
                Object[] args = new Object[1];

                String version = null;
                if (path != null) {
                    UpdatePathGet.Data data = path.getData();
                    if (data != null) {
                        version = data.getVersionName();
                    }
                }
                args[0] = version;
                updateCheckBar.setDetail(getString(R.string.act_user_setting_about_update_to, args));
            }
        } else {
            // Without an update the detail falls back to the installed version, matching what
            // initData showed.
            if (updateCheckBar != null) {
                Object[] args = new Object[1];
                App app = App.getInstance();
                args[0] = app.getVersionName();
                updateCheckBar.setDetail(getString(R.string.act_user_setting_about_update_to, args));
            }
        }
    }

    @Override
    public void showCopyRight(GetCopyRight copyRight) {
        if (copyRightView != null) {
            copyRightView.setText(copyRight.getDesc());
        }
    }


    @Override
    public void onItemBarClick(CItemBar itemBar) {
        switch (itemBar.getId()) {
            case R.id.item_bar_update_check:
                // Both conditions are needed: the flag can be true while no path was delivered,
                // and the dialog needs the path.
                if (hasUpdate && this.updatePath != null) {
                    updateChecker.showUpgradeDialog(this.updatePath, new UpgradeDialogHelper.UpgradeListener() {
                        // Cancelling needs no action; the screen stays as it is.
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onDownloadFailed() {
                            // A failed download only shows the network error message; hasUpdate
                            // and updatePath are kept, so the user can tap again.
                            UserSettingAboutActivity.this.showMessageResource(R.string.network_error_message);
                        }

                    });
                } else {
                    showMessageResource(R.string.act_user_setting_about_update_tips);
                }
                break;

            case R.id.item_bar_about_app:
                // The three web entries differ only in the title string and the ApiEndpoint type
                // passed to WebTool.
                WebTool.openWebByType(this, getString(R.string.act_user_setting_about_about_app), ApiEndpoint.ABOUT_APP);
                break;

            case R.id.item_bar_protocol:
                WebTool.openWebByType(this, getString(R.string.act_user_setting_about_protocol), ApiEndpoint.PLATFORM_AGREEMENT);
                break;

            case R.id.item_bar_privacy:
                WebTool.openWebByType(this, getString(R.string.act_user_setting_about_privacy), ApiEndpoint.PRIVATE_POLICY);
                break;
        }
    }

    @Override
    public void initListeners() {
        findViewById(R.id.container_title_bar_left).setOnClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_about_app)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_update_check)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_protocol)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_privacy)).setOnItemBarClickListener(this);
    }

    protected AboutPresenter buildPresenter() {
        return new AboutPresenter();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Only the left title container is handled; other views are ignored.
            if (v.getId() == R.id.container_title_bar_left) {
                onLeftClick();
                return;
            }

        }
    }
}
