/*
 * Recycler adapter for goods discussion entries. It supplies the row layout and wraps each
 * inflated row in its own holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.fintech.receipt.R;
import com.fintech.receipt.exhibition.goods.GetExhibitionShowGoodsDetail;

public final class GoodsDiscussAdapter extends WrapRecyclerAdapter<GetExhibitionShowGoodsDetail.DiscussDetail> {
    public GoodsDiscussAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_exhibition_goods_discuss_detail;
    }

    /**
     * Each inflated row gets a new DiscussViewHolder around it.
     */
    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new DiscussViewHolder(convertView);
    }

    private final class DiscussViewHolder extends RecyclerItemHolder {
        DiscussViewHolder(View convertView) {
            super(convertView);
        }

        @Override
        protected void bind(int position) {

        }
    }
}
