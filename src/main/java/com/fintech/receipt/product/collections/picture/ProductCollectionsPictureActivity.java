/*
 * Full-screen picture viewer. It reads a string array from the intent extra, keeps the entries
 * StringUtils3.isBlank does not reject, and shows their count as the total. It pages the pictures
 * through LargePictureAdapter, and a tap on a picture finishes the activity. The position
 * indicator is set to "1" here when the adapter has pages, and PageSelectionListener keeps it
 * current after that.
 */
package com.fintech.receipt.product.collections.picture;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.EmptyPresenter;
import kotlin.jvm.internal.Ref;
import unnamed.LargePictureAdapter;
import unnamed.StringUtils3;
import unnamed.UiUtils;

public final class ProductCollectionsPictureActivity extends BaseActivity {

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String[] pictures = getIntent().getStringArrayExtra("com.fintech.receipt.extra.VALUE");
        List<String> pictureList = new ArrayList<>();
        // A missing extra leaves the list empty, so the total shows "0" and the position indicator
        // is left as the layout defines it.
        if (pictures != null) {
            for (String pic : pictures) {
                if (!StringUtils3.isBlank(pic)) {
                    pictureList.add(pic);
                }
            }
        }

        UiUtils.setStatusBarStyle(this, false);

        setContentView(R.layout.activity_product_collections_picture);

        // The holders let the listener and the first-page setup below work on the same two view
        // references.
        final Ref.ObjectRef positionContainer = new Ref.ObjectRef();
        positionContainer.element = findViewById(R.id.container_position);
        final Ref.ObjectRef positionText = new Ref.ObjectRef();
        positionText.element = findViewById(R.id.tv_position);
        TextView tvTotal = findViewById(R.id.tv_total);
        // Counts the filtered list, for example three strings with one blank shows "2".
        tvTotal.setText(String.valueOf(pictureList.size()));

        ViewPager viewPager = findViewById(R.id.view_pager);
        UiUtils.addStatusBarTopMargin(this, viewPager);

        LargePictureAdapter adapter = new LargePictureAdapter(this);

        adapter.showLargePictures(pictureList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new PageSelectionListener(positionContainer, positionText));

        // Sets the state the listener would set for page 0, because nothing here selects a page
        // through the listener.
        if (adapter.getCount() > 0) {
            View layoutPosition = (View) positionContainer.element;
            layoutPosition.setVisibility(View.VISIBLE);
            TextView tvPosition = (TextView) positionText.element;
            tvPosition.setText("1");
        }
    }

    protected EmptyPresenter buildPresenter() {
        return new EmptyPresenter();
    }
}
