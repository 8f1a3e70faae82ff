/*
 * List adapter that shows goods pictures, where each item is an image address string. Each row's
 * holder looks up its image view once and loads the item's string into it on every bind.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.fintech.receipt.R;

public final class GoodsImageAdapter extends BaseListAdapter<String> {
    public GoodsImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_exhibition_goods_image;
    }

    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        return new GoodsImageViewHolder(convertView);
    }

    private final class GoodsImageViewHolder extends ListItemHolder {
        private ImageView image;

        GoodsImageViewHolder(View convertView) {
            super(convertView);

            View view = convertView.findViewById(R.id.iv_goods_pic);
            this.image = (ImageView) view;
        }

        @Override
        protected void bind(int position) {
            // The string at this position, null included, goes unchanged to the image loader.
            String data = getItemData(position);
            ImageLoader.loadImageInto(context, data, this.image);
        }
    }
}
