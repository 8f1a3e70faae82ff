/*
 * Shows one exhibition show and the goods it contains. initData sets up a two-column staggered
 * grid whose adapter carries a header for the show's title, counts, description and owner row, and
 * adds the same tappable phone tip as the goods screen. showDetail fills that header from a
 * GetExhibitionShowDetail response, keeps its Data, and hands the goods list to the grid adapter.
 * Tapping a grid item then opens ExhibitionGoodsActivity with that item's goods id, and tapping
 * the owner row opens ExhibitionExpertActivity with the show's uid.
 */
package com.fintech.receipt.exhibition.show;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.fintech.receipt.exhibition.goods.ExhibitionGoodsActivity;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.GoodsDetailAdapter;
import unnamed.ImageLoader;
import unnamed.ShowDetailPresenter;
import unnamed.ShowDetailView;
import unnamed.UiHelper;
import unnamed.UiUtils;
import unnamed.WrapRecyclerAdapter;

public final class ExhibitionShowActivity extends BaseActivity implements ShowDetailView {

    private CWrapRecyclerView mRecyclerView;
    private GoodsDetailAdapter mAdapter;
    private TextView mTvTitle;
    private TextView mTvPublishDate;
    private TextView mTvGoodsNum;
    private TextView mTvViewNum;

    private View mLayoutDesc;
    private TextView mTvDesc;
    private View mLayoutUser;
    private ImageView mIvUserHead;
    private ImageView mIvUserVLogo;
    private TextView mTvUserName;
    /**
     * Last non-null response data; it stays null until showDetail receives one, and while it is
     * null the owner-row tap does nothing.
     */
    private GetExhibitionShowDetail.Data data;


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    protected ShowDetailPresenter buildPresenter() {
        return new ShowDetailPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        showTitle("", true);
        setContentView(R.layout.activity_exhibition_show);

        mRecyclerView = findViewById(R.id.recycler_view);
        // Two spans, vertical. The decoration below repeats span count 2 and VERTICAL, so a change
        // to the layout manager must be made in both places.
        mRecyclerView.setLayoutManager(
                new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(
                new CWrapRecyclerView.SpaceItemDecoration(UiUtils.getDimenPx(R.dimen.margin_dpi_10),
                        UiUtils.getDimenPx(R.dimen.margin_dpi_10), 2,
                        StaggeredGridLayoutManager.VERTICAL));
        mAdapter = new GoodsDetailAdapter(this);
        // attachToRoot is false, so the header takes its layout params from the recycler while the
        // adapter decides where it is added.
        View headerView = getLayoutInflater().inflate(R.layout.activity_exhibition_show_header,
                mRecyclerView, false);
        mAdapter.addHeaderView(headerView);

        mTvTitle = headerView.findViewById(R.id.tv_title);
        mTvPublishDate = headerView.findViewById(R.id.tv_publish_date);
        mTvGoodsNum = headerView.findViewById(R.id.tv_goods_num);
        mTvViewNum = headerView.findViewById(R.id.tv_view_num);

        mLayoutDesc = headerView.findViewById(R.id.container_desc);
        mTvDesc = headerView.findViewById(R.id.tv_desc);

        mLayoutUser = headerView.findViewById(R.id.container_user);
        mIvUserHead = headerView.findViewById(R.id.iv_user_head);
        mIvUserVLogo = headerView.findViewById(R.id.iv_user_vlogo);
        mTvUserName = headerView.findViewById(R.id.tv_user_name);

        mRecyclerView.setAdapter(mAdapter);

        TextView tvBottomTips = findViewById(R.id.tv_bottom_tips);
        SpannableString phoneString = new SpannableString(getString(
                R.string.act_exhibition_show_bottom_tips2));
        // As on the goods screen, both spans run from character 0 to 13, so the tips string needs
        // at least 13 characters or setSpan throws.
        phoneString.setSpan(new UnderlineSpan(), 0, 13, 0);//下划线
        phoneString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UiHelper.dialPhone(ExhibitionShowActivity.this, getString(
                        R.string.act_exhibition_show_phone));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
                ds.setStrokeWidth(UiUtils.getDimenPx(R.dimen.margin_dpi_4));
            }
        }, 0, 13, 0);
        tvBottomTips.setText(phoneString);
        tvBottomTips.setHighlightColor(UiHelper.transparentColor);
        tvBottomTips.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void showDetail(GetExhibitionShowDetail result) {
        GetExhibitionShowDetail.Data data = (result != null) ? result.getData() : null;
        // A null response or missing data leaves both this.data and the views unchanged.
        if (data == null) {
            return;
        } else {
            this.data = data;
        }

        mTvTitle.setText(data.getGroupName());
        // The count is passed as a format argument, so a goods_num of 5 is written into the
        // placeholder of the string resource.
        mTvGoodsNum.setText(getString(R.string.act_exhibition_show_goods_num, data.getGoodsNum()));
        // valueOf keeps setText from reading the int as a resource id.
        mTvViewNum.setText(String.valueOf(data.getViewNum()));
        // The description row is only ever made visible, never hidden again, so a later response
        // without a description keeps the earlier one on screen.
        if ((data.getGroupDesc() != null) && (data.getGroupDesc().length() > 0)) {
            mLayoutDesc.setVisibility(View.VISIBLE);
            mTvDesc.setText(data.getGroupDesc());
        }

        Context mContext = this;
        String userIcon = data.getAvatarurl();
        String vlogoUrl = data.getVUrl();
        ImageLoader.loadTransformedImage(mContext, userIcon, mIvUserHead);
        ImageLoader.loadImageInto(mContext, vlogoUrl, mIvUserVLogo);
        mTvUserName.setText(data.getNickname());
        // Replaces the grid's items; onItemClick reads these same items back by position.
        mAdapter.setDataList(data.getGoodsDetail());
    }

    @Override
    public void initListeners() {
        mLayoutUser.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new WrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ExhibitionShowActivity.this,
                        ExhibitionGoodsActivity.class);
                // Uses the goods id of the adapter item at the tapped position, under the same
                // extra key that the owner-row intents use.
                intent.putExtra("com.fintech.receipt.extra.VALUE",
                        mAdapter.getDataItem(position).getGoodsId());
                // No flags are set, so each tap opens a new goods screen on top of this one.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before any data has come in are ignored.
        if (v.getId() == R.id.container_user && (data != null)) {
            Intent intent = new Intent(this, ExhibitionExpertActivity.class);
            intent.putExtra("com.fintech.receipt.extra.VALUE", data.getUid());
            // CLEAR_TOP with SINGLE_TOP reuses an ExhibitionExpertActivity already in the task,
            // finishing the activities above it, instead of stacking a second copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }
}
