/*
 * Backs the list of inventory categories: each row shows the category image through the
 * transforming image loader, its display name, and a click binding on the whole row. Only the
 * first row shows an extra top spacer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;

/**
 * 库存分类列表
 */
public final class CollectionsCategoryAdapter extends WrapRecyclerAdapter<DepositoryCategory> {

    public CollectionsCategoryAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_category;
    }


    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new CategoryViewHolder(convertView);
    }

    final class CategoryViewHolder extends RecyclerItemHolder {

        /**
         * Spacer above the category content, visible only at position 0.
         */
        private View topSpaceView;

        private View categoryContainer;

        private ImageView categoryIcon;

        private TextView titleText;

        public CategoryViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View container_top_empty_space = convertView.findViewById(R.id.container_top_empty_space);
            Intrinsics.checkExpressionValueIsNotNull(container_top_empty_space, "convertView.findViewById\u2026ontainer_top_empty_space)");
            this.topSpaceView = container_top_empty_space;

            View container_category = convertView.findViewById(R.id.container_category);
            Intrinsics.checkExpressionValueIsNotNull(container_category, "convertView.findViewById(R.id.container_category)");
            this.categoryContainer = container_category;

            View iv_category = convertView.findViewById(R.id.iv_category);
            Intrinsics.checkExpressionValueIsNotNull(iv_category, "convertView.findViewById(R.id.iv_category)");
            this.categoryIcon = (ImageView) iv_category;

            View tv_title = convertView.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(tv_title, "convertView.findViewById(R.id.tv_title)");
            this.titleText = (TextView) tv_title;

        }

        @Override
        protected void bind(int position) {

            // Both branches are needed because holders are reused: a holder that once bound
            // position 0 would otherwise keep its spacer when rebound to a later row.
            if (position == 0) {
                topSpaceView.setVisibility(View.VISIBLE);
            } else {
                topSpaceView.setVisibility(View.GONE);
            }

            // Data items are DepositoryCategory values, matching the adapter's type argument.
            DepositoryCategory category = (DepositoryCategory) getDataItem(position);

            // Uses the transforming loader, unlike the plain loader the collection lists use for
            // cover images.
            ImageLoader.loadTransformedImage(context, category.getGoodsImg(), categoryIcon);
            titleText.setText(category.getDisplayName());
            // The click is attached to the whole row for this position.
            bindItemClick(position, rootView);
        }
    }
}
