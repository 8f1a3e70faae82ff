/*
 * Lists collection items as recycler rows. Each holder shows a one-based row number, loads the
 * description image, and fills in the certificate name, score, getChinaNameText, tz and the
 * certificate number. Rows here are bound without any click handling.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.DepositoryCollections;

public final class CollectionsListAdapter extends WrapRecyclerAdapter<DepositoryCollections> {

    public CollectionsListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View container) {
        return new CollectionsViewHolder(container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_change_detail_goods;
    }

    final class CollectionsViewHolder extends RecyclerItemHolder {

        private TextView numberView;
        private ImageView imageView;
        private TextView certNameView;
        private TextView scoreView;
        private TextView nameView;
        private TextView snView;
        private TextView certNoView;

        /**
         * Looks up all seven child views once per holder.
         */
        public CollectionsViewHolder(View convertView) {
            super(convertView);

            numberView = convertView.findViewById(R.id.tv_no);
            imageView = convertView.findViewById(R.id.iv_collections);
            certNameView = convertView.findViewById(R.id.tv_cert_name);
            scoreView = convertView.findViewById(R.id.tv_score);
            nameView = convertView.findViewById(R.id.tv_name);
            snView = convertView.findViewById(R.id.tv_sn_all);
            certNoView = convertView.findViewById(R.id.tv_cert_no);
        }

        @Override
        protected void bind(int position) {
            DepositoryCollections collections = getDataItem(position);

            // Numbers are one-based, so position 0 shows "1" and position 9 shows "10".
            numberView.setText(String.valueOf(position + 1));
            ImageLoader.loadImageInto(context, collections.getDescImg(), imageView);
            // Some values are read as public fields and others through getters; setText receives
            // them directly, with no formatting.
            certNameView.setText(collections.cert_name);
            scoreView.setText(collections.score);
            nameView.setText(collections.getChinaNameText());
            snView.setText(collections.tz);
            certNoView.setText(collections.getCertNo());
        }
    }
}
