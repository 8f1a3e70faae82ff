/*
 * Preparation screen shown after login, driven by a PreparePresenter through the PrepareView
 * callbacks. When there is exactly one unsigned agreement, it opens SignAgreementActivity for a
 * result. When there are several, or none, it shows an AgreementDialog, and the ids chosen there
 * go back to the presenter's signAgreements. Home ads show in a HomeAdDialog, and closing that
 * dialog finishes the page. When the single-agreement sign page returns, the presenter is asked
 * for user info. A loading indicator is shown in initData and hidden in onDestroy.
 */
package com.fintech.receipt.product.login.prepare;

import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.login.agreement.SignAgreementActivity;

import java.util.List;

import unnamed.AgreementDialog;
import unnamed.BasePresenter;
import unnamed.HomeAdDialog;
import unnamed.PrepareView;
import unnamed.PreparePresenter;

/**
 * 登录后启动的准备页面
 *
 */
public final class LoginPrepareActivity extends BaseActivity implements PrepareView {

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from buildPresenter, which only builds a new PreparePresenter; later
        // casts of getPresenter() rely on that type.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_product_login_prepare);

        // Touches outside the window do not finish this page; finishPrepare finishes it.
        setFinishOnTouchOutside(false);

        showLoading();
    }

    /**
     * Picking an agreement opens the sign page with the VALUE extra set to true and without a
     * request code, so onActivityResult never sees that return.
     */
    private void showAgreementChoice(final List<UnsignedAgreementList.Agreement> agreements) {
        //如果有多条协议，则弹出选择平台协议/数字藏品协议
        new AgreementDialog(this).showAgreementDialog(agreements, new AgreementDialog.AgreementDialogListener() {
            @Override
            public void onAgreementSelected(UnsignedAgreementList.Agreement agreement) {
                Intent intent = new Intent(LoginPrepareActivity.this, SignAgreementActivity.class);
                intent.putExtra("com.fintech.receipt.extra.ID", agreement.getId());
                intent.putExtra("com.fintech.receipt.extra.NAME", agreement.getName());
                intent.putExtra("com.fintech.receipt.extra.VALUE", true);
                startActivity(intent);
            }

            @Override
            public void onAgreementIdsReady(String ids) {
                PreparePresenter presenter = (PreparePresenter) getPresenter();
                presenter.signAgreements(ids);
            }
        });
    }

    @Override
    public void showUnsignedAgreements(List<UnsignedAgreementList.Agreement> unsignedAgreementList) {
        // An empty list also falls to the dialog branch. A null list throws a NullPointerException
        // here.
        if (unsignedAgreementList.size() == 1) {
            //如果有一条协议,则直接跳转到平台协议或藏品协议
            Intent intent = new Intent(this, SignAgreementActivity.class);
            UnsignedAgreementList.Agreement agreement = unsignedAgreementList.get(0);
            intent.putExtra("com.fintech.receipt.extra.ID", agreement.getId());
            intent.putExtra("com.fintech.receipt.extra.NAME", agreement.getName());
            // Started for a result with this class's requestCode, so the return triggers
            // requestUserInfo; the multi-agreement path does not.
            startActivityForResult(intent, requestCode);
        } else {
            showAgreementChoice(unsignedAgreementList);
        }
    }

    @Override
    public void showHomeAds(List<GetHomeAdList.Ad> homeAdList) {
        HomeAdDialog homeAdDialog = new HomeAdDialog(this);
        homeAdDialog.showHomeAds(homeAdList, new HomeAdDialog.CloseListener() {
            @Override
            public void onClose() {
                finishPrepare();
            }
        });
    }

    @Override
    public void finishPrepare() {
        finish();
    }

    /**
     * Subclasses may override this, but the result must still be a PreparePresenter.
     */
    protected PreparePresenter buildPresenter() {
        return new PreparePresenter();
    }

    /**
     * Taken by incrementing BASE_REQUEST_CODE when this class is loaded, so a recreated instance
     * keeps it.
     */
    private static final int requestCode = ++BASE_REQUEST_CODE;

    /**
     * The result code and data are ignored, so a cancelled return from the sign page also requests
     * user info.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == this.requestCode) {
            PreparePresenter preparePresenter = (PreparePresenter) getPresenter();
            preparePresenter.requestUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the showLoading call in initData.
        hideLoading();
    }
}
