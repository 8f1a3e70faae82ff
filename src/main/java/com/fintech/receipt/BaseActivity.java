/*
 * Abstract activity base that fixes the screen frame, wires a presenter's lifecycle and lets every
 * open screen close together through one shared finish event. The final onCreate runs a fixed
 * template: the presenter is created, then initData, initListeners and onDataReady, and finally
 * the presenter is attached to the view. Each resume registers the presenter, each pause
 * unregisters it, and destroy detaches it. Subclass layouts go only through setContentView(int),
 * which inflates into a content container; the title bar is inflated lazily from a stub. Font
 * scale is forced to 1 through attachBaseContext on newer API levels and through getResources on
 * older ones.
 */
package com.fintech.receipt;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.chain.identity.ChainIdentityActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.service.CheckNewFriendNoticeTips;
import com.fintech.receipt.service.ProductService;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.user.contacts.mine.UserContactsMineActivity;
import com.fintech.receipt.user.setting.cipher.verify.UserSettingCipherVerifyActivity;
import com.fintech.receipt.widget.CTitleBar;

import unnamed.UiHelper;
import unnamed.UiUtils;
import unnamed.BasePresenter;
import unnamed.BaseView;
import unnamed.ProductDialog;
import unnamed.EventDispatcher;
import unnamed.SerializableEntity;
import unnamed.ApiEndpoint;

public abstract class BaseActivity<P extends BasePresenter> extends Activity
        implements BaseView {

    public static int BASE_REQUEST_CODE = 0x3E8;
    public static int WEB_REQUEST_CODE = 0x3E7;

    private long lastBackPressTime = 0;
    /**
     * Set once by logout and never cleared, so later logout calls do nothing.
     */
    private boolean loginRequested;

    private ViewStub titleBarStub;
    private FrameLayout contentContainer;
    private CTitleBar titleBar;

    private Dialog loadingDialog;
    private Animation waitAnimation;
    private ImageView waitImage;

    private View friendNoticeView;
    private TextView friendNoticeText;

    /**
     * Gates onLeftClick and therefore the system back key; showTitle overwrites it with its
     * closeEnable argument.
     */
    protected boolean backEnabled = true;

    private P presenter;

    /**
     * Incremented once at class initialisation, so every BaseActivity instance shares this id and
     * reacts to the same finish event.
     */
    private static final int FINISH_EVENT_ID = ++EventDispatcher.counter;

    private EventDispatcher.EventListener finishListener = new EventDispatcher.EventListener() {
        @Override
        public void onEvent(int eventId, SerializableEntity entity) {
            if (eventId == FINISH_EVENT_ID) {
                finish();
            }
        }
    };

    public final P getPresenter() {
        return this.presenter;
    }

    protected void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }

    protected abstract P createPresenter();

    protected abstract void initData(Bundle savedInstanceState);

    protected void initListeners() {
    }

    protected void onDataReady() {
    }

    /**
     * When needIdentity is true the confirm button opens ChainIdentityActivity; otherwise it opens
     * the pay page. Returning true dismisses the dialog.
     */
    @Override
    public void showOpenSinaPayDialog(boolean needIdentity) {

        final boolean identityNeeded = needIdentity;
        UiHelper.showOpenSinaPayDialog(this, new ProductDialog.DialogListener() {
            @Override
            public boolean shouldDismissOnConfirm() {
                if (identityNeeded) {
                    startActivity(new Intent(BaseActivity.this, ChainIdentityActivity.class));
                } else {
                    WebTool.startPayPage(BaseActivity.this, ApiEndpoint.OPEN_SINA_PAY.getUrl());
                }
                return true;
            }
        });
    }

    @Override
    public void onResetCodeSent(int countdown) {
        Intent intent = new Intent(this, UserSettingCipherVerifyActivity.class);
        // The countdown value travels under the extra key "com.fintech.receipt.extra.VALUE".
        intent.putExtra("com.fintech.receipt.extra.VALUE", countdown);
        startActivity(intent);
    }

    @Override
    public void openMessageCenter() {
        String uri = getString(R.string.act_user_message_center);
        WebTool.openWebByType(this, uri, ApiEndpoint.MESSAGE);
    }


    @Override
    public void showFriendNotice(final CheckNewFriendNoticeTips.FriendNotice friend_notice) {
        // Posted through the view so the banner is changed on the UI thread even when the
        // presenter calls from elsewhere; a null notice hides the banner.
        friendNoticeView.post(new Runnable() {
            @Override
            public void run() {
                if (friend_notice != null) {
                    friendNoticeView.setVisibility(View.VISIBLE);
                    friendNoticeText.setText(getString(R.string.friend_notice_done_tips,
                            friend_notice.friend_real_name));
                } else {
                    friendNoticeView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public final void showMessage(CharSequence message) {
        UiUtils.showToast(this, message);
    }

    @Override
    public final void showMessageResource(int resId) {
        UiUtils.showToastRes(this, resId);
    }

    /**
     * Always shows a closable title, which also keeps back navigation enabled.
     */
    public void showTitleById(int titleId) {
        showTitleRes(titleId, true);
    }

    public void showTitleRes(int titleId, boolean closeEnable) {
        showTitle(getString(titleId), closeEnable);
    }

    /**
     * Calling this also decides back handling: a title shown with closeEnable false makes back
     * presses be ignored.
     */
    public final void showTitle(CharSequence title, boolean closeEnable) {
        initTitleBar();
        titleBar.setTitle(title, closeEnable);
        setBackEnabled(closeEnable);
        UiUtils.setLightStatusBar(this);
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventDispatcher.getInstance().addListener(FINISH_EVENT_ID, finishListener);
        // Calls super directly because this class's own setContentView overloads redirect into the
        // container or throw.
        super.setContentView(R.layout.activity_base);
        titleBarStub = findViewById(R.id.view_stub_title_bar);
        // The container must be found before initData runs, since subclasses call
        // setContentView(int) from there and it throws while the container is null.
        contentContainer = findViewById(R.id.view_base_content);
        friendNoticeView = findViewById(R.id.frame_container_friend_notice_done_tips);
        friendNoticeText = findViewById(R.id.frame_tv_friend_notice_done_tips);
        friendNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BaseActivity.this, UserContactsMineActivity.class));
            }
        });
        findViewById(R.id.frame_container_friend_notice_done_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                friendNoticeView.setVisibility(View.GONE);
            }
        });
        this.waitAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_dialog_wait);
        // The presenter exists before initData, so subclasses may call getPresenter during
        // initialisation; attachView comes last, after data and listeners are set up.
        presenter = createPresenter();
        initData(savedInstanceState);
        initListeners();
        onDataReady();
        getPresenter().attachView(this, getIntent());
    }

    private void initTitleBar() {
        // A ViewStub can be inflated only once, so the null check keeps later showTitle calls from
        // inflating it again.
        if (titleBar == null) {
            titleBarStub.inflate();
            titleBar = findViewById(R.id.view_base_title_bar);
            titleBar.setOnTitleBarListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        getPresenter().unregister();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getPresenter().register();
    }

    @Override
    public void onBackPressed() {
        onLeftClick();
    }

    @Override
    public void onLeftClick() {
        // With a two-second window, a press at 10000 ms elapsed time stores 10000 and shows the
        // quit prompt; a press at 11500 (gap 1500) stops the service and finishes every screen,
        // while a press at 12500 (gap 2500) only rearms the timer and prompts again.
        if (backEnabled) {
            if (this instanceof ProductActivity) {
                // A second back press within two seconds quits the app
                if (SystemClock.elapsedRealtime() - lastBackPressTime < 2000) {
                    stopService(new Intent(this, ProductService.class));
                    notifyFinish();
                } else {
                    lastBackPressTime = SystemClock.elapsedRealtime();
                    showMessageResource(R.string.quit_confirm);
                }
            } else {
                finish();
            }
        }
    }

    private void goToLogin() {
        Intent intent = new Intent(this, LoginMobileActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing login screen in the task instead of
        // stacking a new one on top of it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }


    @Override
    public void onRightClick(View v) {
    }

    @Override
    public void onClick(View v) {
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Above API N the base context is replaced with one whose configuration has font scale 1;
        // at N and below getResources applies the same scale instead, so each level is covered
        // once.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            Configuration configuration = newBase.getResources().getConfiguration();
            configuration.fontScale = 1;
            newBase = newBase.createConfigurationContext(configuration);
        }
        super.attachBaseContext(newBase);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;//1 设置正常字体大小的倍数
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public final void showLoading() {
        // Creates at most one dialog; repeated calls while it is open do nothing. The dialog is
        // shown before its image view is looked up and animated.
        if (loadingDialog == null) {
            loadingDialog = UiUtils.createDialog(this, R.layout.dialog_wait);
            loadingDialog.show();
            waitImage = loadingDialog.findViewById(R.id.iv_wait);
            waitImage.startAnimation(waitAnimation);
        }
    }

    @Override
    public final void hideLoading() {
        // Does nothing when no dialog is open, so calling it again or from onDestroy is harmless.
        if (loadingDialog != null) {
            waitImage.clearAnimation();
            waitImage = null;
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public final CTitleBar getTitleBar() {
        return titleBar;
    }


    /**
     * Synchronized together with loginRequested, so only the first call releases the presenter,
     * closes all screens and opens login. The flag is never reset, so this happens at most once
     * per instance.
     */
    @Override
    public final synchronized void logout() {
        if (!loginRequested) {
            loginRequested = true;
            getPresenter().release();
            notifyFinish();
            goToLogin();
        }
    }

    @Override
    public final void openWebPage(String url) {
        WebTool.openWebForResult(this, url, WEB_REQUEST_CODE);
    }

    @Override
    protected void onDestroy() {
        // Dismisses any open loading dialog before the activity is torn down; removing the
        // listener afterwards stops finish events from reaching a destroyed instance.
        hideLoading();
        super.onDestroy();
        getPresenter().detach();
        EventDispatcher.getInstance().removeListener(finishListener);
    }

    public final void notifyFinish() {
        // Dispatch is posted to the UI thread and runs after the current callback returns; every
        // registered instance, this one included, then finishes itself.
        contentContainer.post(new Runnable() {
            @Override
            public void run() {
                EventDispatcher.getInstance().dispatch(FINISH_EVENT_ID, null);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The friend banner is hidden whenever the screen leaves view, so it shows again only
        // after a new showFriendNotice call.
        friendNoticeView.setVisibility(View.GONE);
    }

    @Override
    public final void setContentView(int layoutResID) {
        // The container is null only before onCreate has looked it up; after that the layout is
        // inflated as a child of the container rather than replacing the base frame.
        if (contentContainer == null) {
            throw new UnsupportedOperationException();
        } else {
            getLayoutInflater().inflate(layoutResID, this.contentContainer);
        }
    }

    @Override
    public final void setContentView(View view) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException();
    }

}
