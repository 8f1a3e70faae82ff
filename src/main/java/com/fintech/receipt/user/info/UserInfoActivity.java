/*
 * Shows the user's profile and starts avatar and nickname editing. initData inflates the layout
 * and caches the avatar view and six item bars. initListeners wires clicks to those cached views,
 * so it depends on initData having run, and showUserInfo fills the bars from a UserInfo. Tapping
 * the avatar opens a PhotoPicker. A chosen image comes back through onActivityResult, or through
 * onRequestPermissionsResult after a permission prompt, and is passed on to startHeadActivity,
 * which opens UserInfoHeadActivity with the image Uri.
 */
package com.fintech.receipt.user.info;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.info.head.UserInfoHeadActivity;
import com.fintech.receipt.user.info.nickname.UserInfoNicknameActivity;
import com.fintech.receipt.widget.CItemBar;

import unnamed.BasePresenter;
import unnamed.ImageLoader;
import unnamed.PermissionUtils;
import unnamed.PhotoPicker;
import unnamed.UiUtils;
import unnamed.UserInfoPresenter;
import unnamed.UserInfoView;

/**
 * 用户基础信息页面
 */
public final class UserInfoActivity extends BaseActivity implements UserInfoView {
    /* 图像选取器 */
    private PhotoPicker avatarPicker;

    /**
     * 创建表示器
     * @return                      表示器
     */
    @Override
    public BasePresenter createPresenter() {
        // Delegates to createUserInfoPresenter, so the presenter type is chosen in one place.
        return createUserInfoPresenter();
    }

    /**
     * 创建用户信息表示器
     * @return                      用户信息表示器
     */
    protected UserInfoPresenter createUserInfoPresenter() {
        return new UserInfoPresenter();
    }

    /**
     * 初始化数据
     * @param saveIntent            存储意图信息
     */
    @Override
    public void initData(Bundle saveIntent) {
        // The status bar style and layout are set first because every findViewById below needs the
        // inflated layout.
        UiUtils.setStatusBarStyle(this, false);

        setContentView(R.layout.activity_user_info);

        // 调整视图区域
        UiUtils.addStatusBarTopMargin(this, findViewById(R.id.container_title_bar_left));
        // Sizes the background view from margin_dpi_78 with the status bar taken into account, to
        // match the top margin added to the back container just above.
        UiUtils.setViewHeightWithStatusBar(this, UiUtils.getDimenPx(R.dimen.margin_dpi_78)
                , findViewById(R.id.iv_background));

        avatarView = findViewById(R.id.iv_user_head);

        // 设置背景
        ImageView headBackgroundView = findViewById(R.id.iv_user_head_bg);
        ImageLoader.loadDrawableInto(this, R.drawable.icon_bgbj, headBackgroundView);

        // 基本用户信息
        nickNameBar = findViewById(R.id.item_bar_nick_name);
        uidBar = findViewById(R.id.item_bar_uid);
        linkAddressBar = findViewById(R.id.item_bar_link_address);

        // 实名信息
        nameBar = findViewById(R.id.item_bar_name);
        identifierBar = findViewById(R.id.item_bar_identifier);
        mobileBar = findViewById(R.id.item_bar_mobile);

        // 初始化头像选取器
        avatarPicker = new PhotoPicker();
    }

    /**
     * 展示用户信息
     * @param userInfo              用户基本信息
     */
    @Override
    public void showUserInfo(UserInfo userInfo) {
        ImageLoader.loadTransformedImage(this, userInfo.pic, avatarView);
        // Each bar is null-checked, so a view that was not found leaves that field blank instead
        // of failing.
        if (nickNameBar != null) {
            nickNameBar.setDetail(userInfo.nick_name);
        }
        if (linkAddressBar != null) {
            // The link address bar shows showcase_no formatted through LinkAddress, not the raw
            // value.
            linkAddressBar.setDetail(new LinkAddress(userInfo.showcase_no).getFormattedNumber());
        }
        if (uidBar != null) {
            uidBar.setDetail(userInfo.uid);
        }
        if (nameBar != null) {
            nameBar.setDetail(userInfo.real_name);
        }
        if (identifierBar != null) {
            identifierBar.setDetail(userInfo.identity_card_no);
        }
        if (mobileBar != null) {
            mobileBar.setDetail(userInfo.bind_mobile);
        }
    }

    /**
     * 点击条目
     * @param itemBar               条目信息
     */
    @Override
    public void onItemBarClick(CItemBar itemBar) {
        // 点击昵称
        if (itemBar.getId() == R.id.item_bar_nick_name) {
            // Only the nickname bar gets this listener, and a click on it opens the nickname
            // editing page.
            startActivity(new Intent(this, UserInfoNicknameActivity.class));
        }
    }

    /**
     * 监听器初始化
     */
    @Override
    public void initListeners() {
        // The activity itself is the click listener; onClick tells the back container and the
        // avatar container apart by view id.
        findViewById(R.id.container_title_bar_left).setOnClickListener(this);
        findViewById(R.id.container_user_head).setOnClickListener(this);
        if (nickNameBar != null) {
            nickNameBar.setOnItemBarClickListener(this);
        }
    }

    /**
     * 点击事件
     * @param view                      被点击的控件
     */
    @Override
    public void onClick(final View view) {
        // 点击返回
        if (view != null && view.getId() == R.id.container_title_bar_left) {
            onLeftClick();
        }

        // 点击用户头像
        else if (view != null && view.getId() == R.id.container_user_head) {
            // Guarded because avatarPicker is created only in initData.
            if (avatarPicker != null) {
                avatarPicker.showPicker(this, view, null);
            }
        }
    }

    /**
     * 用户授权结果
     * @param requestCode           请求码
     * @param permissions           所需权限
     * @param grantResults          授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 拍照授权
        if (requestCode == 102) {
            // Request code 102 calls takePhoto only if camera permission is now held; if it was
            // denied, nothing happens.
            if (PermissionUtils.hasCamera(this) && avatarPicker != null) {
                avatarPicker.takePhoto();
            }
        }
    }

    /**
     * 活动结果
     * @param requestCode           请求码
     * @param resultCode            结果码
     * @param data                  数据
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // 在后台线程解析图像结果
        if (requestCode == 100) {
            // Results that are not OK are ignored, for this code and for 101.
            if (resultCode == RESULT_OK) {
                // extractResult runs on a new thread, and the Uri is then handed back through
                // avatarView.post, so startHeadActivity and startActivity run on the UI thread. If
                // avatarView is null, the result is dropped.
                new Thread() {
                    @Override
                    public void run() {
                        final Uri result = avatarPicker == null ? null : avatarPicker.extractResult(data);

                        if (avatarView != null) {
                            avatarView.post(new Runnable() {
                                @Override
                                public void run() {
                                    startHeadActivity(result);
                                }
                            });
                        }
                    }
                }.start();
            }
        }

        // 直接使用返回的图像地址
        else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                // Request code 101 takes the Uri straight from the returned Intent, and a null
                // Intent gives a null Uri.
                startHeadActivity(data == null ? null : data.getData());
            }
        }
    }

    /**
     * 调用头像设置页面
     * @param data                  数据
     */
    private void startHeadActivity(Uri data) {
        // A null Uri, whether from a failed extraction or an empty result, opens nothing.
        if (data != null) {
            Intent intent = new Intent(this, UserInfoHeadActivity.class);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /* 用户头像视图 */
    private ImageView avatarView;
    /* 用户昵称栏 */
    private CItemBar nickNameBar;
    /* 用户标识栏 */
    private CItemBar uidBar;
    /* 链接地址栏 */
    private CItemBar linkAddressBar;
    /* 用户真实姓名 */
    private CItemBar nameBar;
    /* 用户身份证号码 */
    private CItemBar identifierBar;
    /* 用户手机号码 */
    private CItemBar mobileBar;
}
