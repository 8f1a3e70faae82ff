/*
 * Shows an expert's exhibition shows in a recycler list under a header with the user's avatar,
 * badge image and name. initData inflates the header, sizes its user container by screen width and
 * attaches the adapter. The presenter's result comes back through onExpertDetailLoaded, which
 * fills the adapter. A tapped row opens ExhibitionShowActivity with that show's group id.
 */
package com.fintech.receipt.exhibition.expert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.GetExhibitionShowList;
import com.fintech.receipt.exhibition.show.ExhibitionShowActivity;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.BasePresenter;
import unnamed.ExhibitionShowAdapter;
import unnamed.ExpertDetailPresenter;
import unnamed.ExpertDetailView;
import unnamed.UiUtils;
import unnamed.WrapRecyclerAdapter;

public final class ExhibitionExpertActivity extends BaseActivity implements ExpertDetailView {
    private CWrapRecyclerView recyclerView;
    private ImageView avatarView;
    private ImageView vlogoView;
    private TextView nameView;

    private ExhibitionShowAdapter adapter;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The title text is empty, and the second argument is passed as true.
        showTitle("", true);
        setContentView(R.layout.activity_exhibition_expert);
        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ExhibitionShowAdapter(this);

        // Inflating with the recycler view as parent but not attached gives the header layout
        // params from the parent while leaving it to the adapter to add.
        View headerView = getLayoutInflater().inflate(R.layout.activity_exhibition_expert_header, recyclerView, false);
        adapter.addHeaderView(headerView);

        View layoutUser = headerView.findViewById(R.id.container_user);
        // layoutUser comes from inflated XML, so it already has layout params to change in place.
        ViewGroup.LayoutParams layoutParams = layoutUser.getLayoutParams();
        // The height comes from UiUtils.scaleByScreenWidth, so it follows the screen width and is
        // not a fixed value.
        layoutParams.height = UiUtils.scaleByScreenWidth(375, 110);
        layoutUser.setLayoutParams(layoutParams);
        avatarView = headerView.findViewById(R.id.iv_user_head);
        vlogoView = headerView.findViewById(R.id.iv_user_vlogo);
        nameView = headerView.findViewById(R.id.tv_user_name);

        // The header is added before the adapter is set, so the first layout already includes it.
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onExpertDetailLoaded(GetExhibitionExpertDetail expertDetail) {
        // A null result is ignored, so the list keeps whatever data it already showed.
        if (expertDetail != null) {
            adapter.setDataList(expertDetail.getData());
        }
    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener(new WrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(ExhibitionExpertActivity.this, ExhibitionShowActivity.class);
                GetExhibitionShowList.ExhibitionShow show = adapter.getDataItem(position);
                // Here the extra holds a long group id, while the station screens use the same key
                // for a Serializable, so the receiver has to read it as a long.
                intent.putExtra("com.fintech.receipt.extra.VALUE", show.getGroupId());
                startActivity(intent);
            }
        });
    }

    /**
     * Protected hook behind createPresenter that supplies the ExpertDetailPresenter.
     */
    protected ExpertDetailPresenter buildPresenter() {
        return new ExpertDetailPresenter();
    }
}
