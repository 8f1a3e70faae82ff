/*
 * Lets the user choose between changing and resetting the pay password. initData sets the title
 * and layout, and initListeners registers this activity as the click listener of the two item
 * bars. onItemBarClick then routes a click to the presenter by the bar's id.
 */
package com.fintech.receipt.user.setting.pay.password;

import android.os.Bundle;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.widget.CItemBar;

import unnamed.BasePresenter;
import kotlin.jvm.internal.Intrinsics;
import unnamed.UserSettingPayPasswordPresenter;
import unnamed.UserSettingPayPasswordView;

public final class UserSettingPayPasswordActivity extends BaseActivity implements UserSettingPayPasswordView {

    @Override
    public BasePresenter createPresenter() {
        return this.buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        this.showTitleById(R.string.act_user_setting_pay_pwd_manager);
        this.setContentView(R.layout.activity_user_setting_pay_password);
    }

    @Override
    public void onItemBarClick(CItemBar itemBar) {
        Intrinsics.checkParameterIsNotNull(itemBar, "itemBar");
        // A click from any other bar id does nothing. The cast relies on createPresenter having
        // built a UserSettingPayPasswordPresenter.
        if (itemBar.getId() == R.id.item_bar_modify) {
            ((UserSettingPayPasswordPresenter) this.getPresenter()).gotoModifyPassword();
        } else if (itemBar.getId() == R.id.item_bar_forget) {
            ((UserSettingPayPasswordPresenter) this.getPresenter()).gotoForgetPassword();
        }
    }

    @Override
    public void initListeners() {
        // findViewById runs here, so initData must already have set the layout.
        CItemBar itemBarModify = this.findViewById(R.id.item_bar_modify);
        UserSettingPayPasswordActivity activity = this;
        itemBarModify.setOnItemBarClickListener(activity);
        ((CItemBar) this.findViewById(R.id.item_bar_forget))
                .setOnItemBarClickListener(activity);
    }

    protected UserSettingPayPasswordPresenter buildPresenter() {
        return new UserSettingPayPasswordPresenter();
    }

}
