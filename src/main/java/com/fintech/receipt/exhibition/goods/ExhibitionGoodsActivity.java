/*
 * Shows the detail screen for one exhibition goods item. initData builds the layout once: a
 * CWrapRecyclerView whose adapter carries an inflated header with the item's text fields, owner
 * row and image list, plus a bottom tip with a tappable phone span. showGoodsDetail later fills
 * that header from a GetExhibitionShowGoodsDetail response and keeps its Data in mData. onClick
 * reads mData to open ExhibitionExpertActivity for the item's group uid. Every header view is
 * looked up in initData, so showGoodsDetail and initListeners depend on initData having run first.
 */
package com.fintech.receipt.exhibition.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.expert.ExhibitionExpertActivity;
import com.fintech.receipt.widget.CNoScrollListView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.GoodsDetailPresenter;
import unnamed.GoodsDetailView;
import unnamed.GoodsDiscussAdapter;
import unnamed.GoodsImageAdapter;
import unnamed.ImageLoader;
import unnamed.UiHelper;
import unnamed.UiUtils;

public final class ExhibitionGoodsActivity extends BaseActivity implements GoodsDetailView {

    private CWrapRecyclerView mRecyclerView;
    private GoodsDiscussAdapter mAdapter;

    private TextView mTvTitle;
    private TextView mTvViewNum;
    private TextView mTvCategory;
    private TextView mTvAge;
    private TextView mTvCert;
    private View mLayoutSize;
    private TextView mTvSize;
    private View mLayoutUser;
    private ImageView mIvUserHead;
    private ImageView mIvUserVLogo;
    private TextView mTvUserName;
    private GoodsImageAdapter mImageAdapter;
    private View mContainerGoodsDiscuss;
    private TextView mTvGoodsDiscuss;
    /**
     * Last non-null response data; it stays null until showGoodsDetail receives one, and while it
     * is null the owner-row tap does nothing.
     */
    private GetExhibitionShowGoodsDetail.Data mData;
    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from buildPresenter, which builds a new GoodsDetailPresenter on each
        // call.
        return buildPresenter();
    }

    protected GoodsDetailPresenter buildPresenter() {
        return new GoodsDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("", true);
        setContentView(R.layout.activity_exhibition_goods);

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new GoodsDiscussAdapter(this);
        // Inflated against mRecyclerView with attachToRoot false, so the header gets layout params
        // for that parent while the adapter, not the inflater, adds it to the list.
        View headerView = getLayoutInflater().inflate(R.layout.activity_exhibition_goods_header,
                mRecyclerView, false);
        mAdapter.addHeaderView(headerView);

        // Header views are found on headerView rather than the activity, because the header is not
        // yet part of the activity's view hierarchy.
        mTvTitle = headerView.findViewById(R.id.tv_title);
        mTvViewNum = headerView.findViewById(R.id.tv_view_num);
        mTvCategory = headerView.findViewById(R.id.tv_category);
        mTvAge = headerView.findViewById(R.id.tv_age);
        mTvCert = headerView.findViewById(R.id.tv_cert);
        mLayoutSize = headerView.findViewById(R.id.container_size);
        mTvSize = headerView.findViewById(R.id.tv_size);

        mLayoutUser = headerView.findViewById(R.id.container_user);
        mIvUserHead = headerView.findViewById(R.id.iv_user_head);
        mIvUserVLogo = headerView.findViewById(R.id.iv_user_vlogo);
        mTvUserName = headerView.findViewById(R.id.tv_user_name);
        CNoScrollListView listImage = headerView.findViewById(
                R.id.list_view_goods_image);
        mImageAdapter = new GoodsImageAdapter(this);
        listImage.setAdapter(mImageAdapter);

        mContainerGoodsDiscuss = headerView.findViewById(R.id.container_goods_discuss);
        mTvGoodsDiscuss = headerView.findViewById(R.id.tv_goods_discuss);

        mRecyclerView.setAdapter(mAdapter);
        TextView tvBottomTips = findViewById(R.id.tv_bottom_tips);
        SpannableString phoneString = new SpannableString(getString(
                R.string.act_exhibition_show_bottom_tips2));
        // Both spans cover characters 0 up to 13, end exclusive, so the tips string must be at
        // least 13 characters long or setSpan throws IndexOutOfBoundsException.
        phoneString.setSpan(new UnderlineSpan(), 0, 13, 0);//下划线
        phoneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UiHelper.dialPhone(ExhibitionGoodsActivity.this, getString(
                        R.string.act_exhibition_show_phone));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setStrokeWidth(UiUtils.getDimenPx(R.dimen.margin_dpi_4));
            }
        }, 0, 13, 0);
        tvBottomTips.setText(phoneString);
        // The transparent highlight hides the pressed background on the span; the
        // LinkMovementMethod on the next line is what delivers taps to ClickableSpan.onClick at
        // all.
        tvBottomTips.setHighlightColor(UiHelper.transparentColor);
        tvBottomTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showGoodsDetail(GetExhibitionShowGoodsDetail result) {
        // A null response, or one without data, returns before mData or any view is touched, so
        // the screen keeps whatever it last showed.
        GetExhibitionShowGoodsDetail.Data data = (result != null) ? result.getData() : null;
        if (data == null) {
            return;
        }

        mData = data;

        mTvTitle.setText(data.getName());
        // String.valueOf is needed because setText(int) would treat the count as a string resource
        // id; a count of 0 shows as "0".
        mTvViewNum.setText(String.valueOf(data.getViewNum()));
        mTvCategory.setText(data.getCategory());
        // Null and empty age both fall back to the placeholder resource; the cert organisation
        // below follows the same rule.
        if ((data.getAge() != null) && (data.getAge().length() > 0)) {
            mTvAge.setText(data.getAge());
        } else {
            mTvAge.setText(R.string.act_exhibition_show_age_none);
        }

        if ((data.getCertOrg() != null) && (data.getCertOrg().length() > 0)) {
            mTvCert.setText(data.getCertOrg());
        } else {
            mTvCert.setText(R.string.act_exhibition_goods_cert_none);
        }

        // The size row is only ever switched to VISIBLE here, never back, so once shown it stays
        // shown even if a later response has no size.
        if ((data.getSize() != null) && (data.getSize().length() > 0)) {
            mLayoutSize.setVisibility(View.VISIBLE);
            mTvSize.setText(data.getSize());
        }

        Context mContext = this;
        String userIcon = data.getAvatarurl();
        String vlogoUrl = data.getVUrl();
        ImageLoader.loadTransformedImage(mContext, userIcon, mIvUserHead);
        ImageLoader.loadImageInto(mContext, vlogoUrl, mIvUserVLogo);
        mTvUserName.setText(data.getNickname());
        mImageAdapter.setItems(data.getImgs());
    }

    @Override
    public void initListeners() {
        // The activity itself is the listener; onClick below picks out the owner row by its view
        // id.
        mLayoutUser.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.container_user && (mData != null)) {
            Intent intent = new Intent(this, ExhibitionExpertActivity.class);
            intent.putExtra("com.fintech.receipt.extra.VALUE", mData.getGroupUid());
            // With CLEAR_TOP and SINGLE_TOP, an ExhibitionExpertActivity already in the task is
            // brought forward, the activities above it are finished, and it receives this intent
            // through onNewIntent instead of being recreated.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
