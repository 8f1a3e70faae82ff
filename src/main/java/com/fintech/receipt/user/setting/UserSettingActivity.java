/*
 * Settings screen that routes taps on its item bars to other screens and handles logout. The
 * cipher and shipping address entries are gated by the presenter's ensureSinaPay check, which
 * receives a request code. On a true result the screen opens at once; otherwise onSinaPayOpened
 * opens it when called back with the matching code. The about and third-party agreement entries
 * open directly. The quit text asks for confirmation before stopping ProductService and logging
 * out.
 */
package com.fintech.receipt.user.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.service.ProductService;
import com.fintech.receipt.user.setting.about.UserSettingAboutActivity;
import com.fintech.receipt.user.setting.address.manager.UserSettingAddressManagerActivity;
import com.fintech.receipt.user.setting.cipher.UserSettingCipherActivity;
import com.fintech.receipt.user.setting.third.agreement.UserSettingThirdAgreementActivity;
import com.fintech.receipt.widget.CItemBar;

import unnamed.BasePresenter;
import unnamed.ProductDialog;
import unnamed.SinaPayPresenter;
import unnamed.SinaPayView;
import unnamed.UiHelper;

public final class UserSettingActivity extends BaseActivity implements SinaPayView {

    /**
     * Shared instance of the empty Companion class.
     */
    public static final Companion Companion = new Companion();
    /**
     * The request code tells onSinaPayOpened which entry started the check. The two codes must
     * stay distinct.
     */
    private static int CIPHER_REQUEST_CODE = 1;
    private static int ADDRESS_REQUEST_CODE = 2;

    /**
     * Used by both the immediate path in onItemBarClick and the deferred path in onSinaPayOpened,
     * so both open the same screen.
     */
    private void openCipherSettings() {
        startActivity(new Intent(this, UserSettingCipherActivity.class));
    }

    private void openAddressManager() {
        startActivity(new Intent(this, UserSettingAddressManagerActivity.class));
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        showTitleById(R.string.act_user_setting_title);
        setContentView(R.layout.activity_user_setting);
    }

    @Override
    public void onItemBarClick(CItemBar itemBar) {
        switch (itemBar.getId()) {
            case R.id.item_bar_cipher:
                // A true result navigates at once. On false, navigation happens only if
                // onSinaPayOpened later receives this request code.
                if (((SinaPayPresenter) getPresenter()).ensureSinaPay(CIPHER_REQUEST_CODE)) {
                    openCipherSettings();
                }
                break;

            case R.id.item_bar_transport_address:
                // Same gating as the cipher entry, using ADDRESS_REQUEST_CODE so a later
                // onSinaPayOpened opens the address manager instead.
                if (((SinaPayPresenter) getPresenter()).ensureSinaPay(ADDRESS_REQUEST_CODE)) {
                    openAddressManager();
                }
                break;

            // The about and agreement entries need no SinaPay check.
            case R.id.item_bar_about:
                startActivity(new Intent(this, UserSettingAboutActivity.class));
                break;

            case R.id.item_bar_third_party_agreement:
                startActivity(new Intent(this, UserSettingThirdAgreementActivity.class));
                break;
        }
    }

    @Override
    public void onSinaPayOpened(int requestCode) {
        // Any other request code is ignored, so nothing opens for it.
        if (requestCode == CIPHER_REQUEST_CODE) {
            openCipherSettings();
        } else if (requestCode == ADDRESS_REQUEST_CODE) {
            openAddressManager();
        }
    }


    @Override
    public void initListeners() {
        ((CItemBar) findViewById(R.id.item_bar_cipher)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_transport_address)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_about)).setOnItemBarClickListener(this);
        ((CItemBar) findViewById(R.id.item_bar_third_party_agreement)).setOnItemBarClickListener(this);
        // The quit text shares the activity's onClick, while the item bars go to onItemBarClick,
        // so each listener set here needs a matching id case there.
        findViewById(R.id.tv_quit).setOnClickListener(this);
    }

    protected SinaPayPresenter buildPresenter() {
        return new SinaPayPresenter();
    }

    @Override
    public void onClick(View v) {
        // Only the quit view is handled; clicks from any other view fall through without effect.
        if (v != null) {
            if (v.getId() == R.id.tv_quit) {
                // Nothing is stopped or logged out until the dialog is confirmed.
                UiHelper.showTipsDialogSimple(this, R.string.act_user_setting_dialog_tips,
                        new ProductDialog.DialogListener() {
                            @Override
                            public boolean shouldDismissOnConfirm() {
                                // On confirm, ProductService is stopped before logout runs.
                                // The default dismiss decision is then returned unchanged.
                                stopService(new Intent(UserSettingActivity.this, ProductService.class));
                                UserSettingActivity.this.logout();
                                return super.shouldDismissOnConfirm();
                            }
                        });

                return;
            }

        }
    }


    /**
     * Has only a private constructor, so the static Companion field is its one instance within
     * this code.
     */
    public static final class Companion {

        private Companion() {
        }
    }
}
