/*
 * Edits the user's nickname. initData builds the input and the save button, and NicknamePresenter
 * fills the field through showUserInfo. Each edit re-checks whether saving is allowed. The button
 * hands the text to the presenter, whose onNicknameSaved callback shows a toast and leaves the
 * screen.
 */
package com.fintech.receipt.user.info.nickname;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.widget.CInputEditText;

import unnamed.NicknamePresenter;
import unnamed.NicknameView;
import unnamed.UiUtils;

/**
 * 用户信息：昵称（修改页面）<br>
 */
public final class UserInfoNicknameActivity
        extends BaseActivity implements NicknameView {

    /**
     * 【界面】输入昵称
     */
    private CInputEditText etNickname;

    /**
     * 【界面】完成按钮
     */
    private Button btnNext;

    @Override
    public NicknamePresenter createPresenter() {
        return new NicknamePresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitleById(R.string.act_user_info_nickname_title);
        setContentView(R.layout.activity_user_info_nickname);

        // 获取控件ID
        etNickname = findViewById(R.id.et_nickname);
        if (etNickname != null) {
            etNickname.setLength(10);
        }
        btnNext = findViewById(R.id.btn_next_step);
        if (btnNext != null) {
            btnNext.setText(R.string.act_user_info_nickname_btn_save);
        }

        // 显示键盘
        UiUtils.showKeyboard(this, etNickname != null ? etNickname.getEditView() : null);
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (etNickname != null) {
            // Replaces whatever the user has typed so far with the stored nickname.
            etNickname.setText(userInfo.nick_name);
        }
    }

    @Override
    public void onNicknameSaved() {
        UiUtils.showSuccessToastById(this, R.string.act_user_info_nickname_success_tips);
        // Leaves through the same handler as the title bar's left button.
        onLeftClick();
    }

    @Override
    public void initListeners() {
        if (etNickname != null) {
            // Registers this activity so that text changes reach onChanged.
            etNickname.setOnEditTextChangedListener(this);
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(this);
        }
    }

    @Override
    public void onChanged() {
        // Shares the enable check with onDataReady.
        onDataReady();
    }

    @Override
    public void onDataReady() {
        if (btnNext != null) {
            // The button is enabled only while the field holds text, so an empty nickname can't be
            // submitted by a tap.
            btnNext.setEnabled(etNickname != null && !etNickname.isEmpty());
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(View v) {
        if (v != null && v.getId() == R.id.btn_next_step) {
            String nickname = etNickname != null ? etNickname.getText() : null;
            // nickname is null only when the field is missing; an empty string is not filtered
            // here, and only the button's enabled state keeps it out.
            if (nickname != null) {
                ((NicknamePresenter) getPresenter()).updateNickname(nickname);
            }
        }
    }
}
