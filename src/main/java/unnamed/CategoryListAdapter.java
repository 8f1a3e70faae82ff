/*
 * Binds depository category records into recycler rows. The adapter supplies the row layout and
 * creates one CategoryViewHolder per row. Each holder looks up its child views once, then fills
 * them from the data item at the position being bound.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.DepositoryCategory;

public final class CategoryListAdapter extends WrapRecyclerAdapter<DepositoryCategory> {

    public CategoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View container) {
        return new CategoryViewHolder(container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_category;
    }

    /**
     * Keeps references to the row's child views so that bind can refill the same holder for
     * whichever position it is reused for.
     */
    final class CategoryViewHolder extends RecyclerItemHolder {

        private View containerView;
        private ImageView iconView;
        private TextView titleView;
        private TextView amountView;

        public CategoryViewHolder(View convertView) {
            super(convertView);

            containerView = convertView.findViewById(R.id.container_category);
            iconView = convertView.findViewById(R.id.iv_category);
            titleView = convertView.findViewById(R.id.tv_title);
            amountView = convertView.findViewById(R.id.tv_amount);
        }

        @Override
        protected void bind(int position) {
            DepositoryCategory category = getDataItem(position);

            ImageLoader.loadTransformedImage(context, category.getGoodsImg(), iconView);
            titleView.setText(category.getDisplayName());
            // The count is turned into text with String.valueOf because TextView.setText with an
            // int would be read as a string resource id.
            amountView.setText(String.valueOf(category.getNum()));

            // Clicks on the whole row are routed by position through the base adapter's item click
            // handling.
            bindItemClick(position, rootView);
        }
    }
}
