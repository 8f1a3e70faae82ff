/*
 * Shows a settings screen with one item bar whose title is filled from a LinkAddress, and opens
 * the modify screen when that bar is tapped. initData must run before initListeners and
 * showLinkAddress, because both act only once itemBar has been looked up and otherwise do nothing.
 */
package com.fintech.receipt.user.setting.cipher;

import android.content.Intent;
import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.user.setting.cipher.modify.UserSettingCipherModifyActivity;
import com.fintech.receipt.widget.CItemBar;

import unnamed.LinkAddressPresenter;
import unnamed.LinkAddressView;
import unnamed.BasePresenter;

public final class UserSettingCipherActivity extends BaseActivity implements LinkAddressView,
        CItemBar.OnItemBarClickListener {

    private CItemBar itemBar;

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from buildPresenter(), which builds a new LinkAddressPresenter on
        // every call.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_setting_cipher_title);
        setContentView(R.layout.activity_user_setting_cipher);
        itemBar = findViewById(R.id.item_bar_cipher);
    }

    @Override
    public void initListeners() {
        if (itemBar != null) {
            itemBar.setOnItemBarClickListener(this);
        }
    }

    @Override
    public void showLinkAddress(LinkAddress linkAddress) {
        // A LinkAddress that arrives before the layout is inflated is dropped, not stored, so the
        // title stays unset until another one arrives.
        if (itemBar != null) {
            itemBar.setTitle(linkAddress.getFormattedNumber());
        }
    }

    protected LinkAddressPresenter buildPresenter() {
        return new LinkAddressPresenter();
    }

    @Override
    public void onItemBarClick(CItemBar itemBar) {
        // Only the cipher bar's id navigates, and the modify screen starts without extras while
        // this screen stays open beneath it.
        if (itemBar.getId() == R.id.item_bar_cipher) {
            startActivity(new Intent(this, UserSettingCipherModifyActivity.class));
        }
    }
}
