package com.fintech.receipt.product.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.product.ProductActivity;
import com.fintech.receipt.product.login.mobile.LoginMobileActivity;
import com.fintech.receipt.widget.CTabBar;

import unnamed.BasePresenter;
import unnamed.GuidePictureAdapter;
import unnamed.GuidePresenter;
import unnamed.GuideView;
import unnamed.SimplePageChangeListener;
import unnamed.UiUtils;

/**
 * Onboarding pager showing five fixed images with a dot tab bar. On the last page the dots are
 * hidden and an animated start image appears. Clicking that image saves startCode through
 * GuidePresenter. The presenter answers with openNextScreen, which starts ProductActivity when
 * logged in, otherwise LoginMobileActivity, and then calls onLeftClick. initGuidePages and the
 * listeners need the views that initData looks up, so initData has to run first.
 */
public final class ProductGuideActivity extends BaseActivity implements GuideView {

    private ViewPager mViewPager;
    private CTabBar mTabBarPoint;
    private ImageView mIvStart;
    private Animation mAnimation;
    /**
     * Passed as-is to saveGuideIndex when the start image is clicked.
     */
    private final int startCode = 10;
    private Integer[] mGuideImages = {R.drawable.g_1, R.drawable.g_2, R.drawable.g_3, R.drawable.g_4, R.drawable.g_5};

    private void initGuidePages() {
        final int pictures = mGuideImages.length;
        ViewGroup.LayoutParams params = mTabBarPoint.getLayoutParams();
        // Sizes the dot bar to one margin_dpi_20 per image, so five images give five times that
        // dimension.
        params.width = pictures * UiUtils.getDimenPx(R.dimen.margin_dpi_20);
        mTabBarPoint.setLayoutParams(params);

        GuidePictureAdapter adapter = new GuidePictureAdapter(this, pictures);

        // Adds one dot for each image, so dot i and adapter slot i refer to the same page.
        for (int i = 0; i < pictures; i++) {
            mTabBarPoint.addTab();
            adapter.setGuidePicture(i, mGuideImages[i]);
        }
        mViewPager.setAdapter(adapter);
        // Pager and dots are both set to page 0 here, because the page listener is only attached
        // later, in initListeners.
        mViewPager.setCurrentItem(0);
        mTabBarPoint.setSelection(0);
    }

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        UiUtils.setStatusBarStyle(this, false);

        setContentView(R.layout.activity_product_guide);

        mViewPager = findViewById(R.id.view_pager);
        mTabBarPoint = findViewById(R.id.tab_bar_point);
        mIvStart = findViewById(R.id.iv_start);

        initGuidePages();

        // Loaded once and replayed each time the last page is selected.
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_btn_enter);
    }

    @Override
    public void openNextScreen(boolean loggedIn) {
        final Intent intent = loggedIn ? new Intent(this, ProductActivity.class) : new Intent(this, LoginMobileActivity.class);
        startActivity(intent);

        onLeftClick();
    }

    @Override
    public void initListeners() {
        mViewPager.addOnPageChangeListener(new SimplePageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mTabBarPoint.setSelection(position);

                // With five images this is index 4. Swiping back to index 3 hides the start image
                // and shows the dots again.
                if (position == mGuideImages.length - 1) {
                    mIvStart.setVisibility(View.VISIBLE);
                    mIvStart.startAnimation(mAnimation);
                    mTabBarPoint.setVisibility(View.GONE);
                } else {
                    mIvStart.setVisibility(View.GONE);
                    mTabBarPoint.setVisibility(View.VISIBLE);
                }
            }
        });

        mIvStart.setOnClickListener(this);
    }

    protected GuidePresenter buildPresenter() {
        return new GuidePresenter();
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_start:
                ((GuidePresenter) getPresenter()).saveGuideIndex(startCode);
                break;
            default:
                break;
        }
    }
}
