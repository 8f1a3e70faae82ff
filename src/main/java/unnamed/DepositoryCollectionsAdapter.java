/*
 * Shows depository goods as list rows. Each row has a 1-based sequence number, certificate name,
 * score, name, certificate number, creation date, cover image, tz value and a lock icon. Each
 * CollectionsViewHolder finds its nine views once. On every bind it fetches the item at its
 * position from the adapter, fills every view, loads the cover through ImageLoader, and hands the
 * row to the base adapter's click binding.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.goods.DepositoryCollections;

public final class DepositoryCollectionsAdapter extends WrapRecyclerAdapter<DepositoryCollections> {
    public DepositoryCollectionsAdapter(final Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Static forwarder that lets the inner holder call bindItemClick on the adapter.
     */
    public static final void clickItem(final DepositoryCollectionsAdapter adapter, final int position, final View view) {
        adapter.bindItemClick(position, view);
    }

    @Override
    protected int getLayoutId() {
        // Row layout that supplies every id the holder constructor looks up.
        return R.layout.list_item_depository_goods;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(final View view) {
        Intrinsics.checkParameterIsNotNull(view, "convertView");
        // One holder per created row view; all nine views are resolved in its constructor.
        return new CollectionsViewHolder(view);
    }

    final class CollectionsViewHolder extends RecyclerItemHolder {
        private ImageView collectionsImage;
        private TextView certNameView;
        private TextView certNoView;
        private TextView dateView;
        private ImageView lockImage;
        private TextView nameView;
        private TextView orderNoView;
        private TextView scoreView;
        private TextView snView;

        /**
         * Each checkExpressionValueIsNotNull fails at once if the row view lacks that id, so a
         * layout change shows up when the holder is created rather than during bind.
         */
        public CollectionsViewHolder(final View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "convertView");
            final View tvNo = view.findViewById(R.id.tv_no);
            Intrinsics.checkExpressionValueIsNotNull(tvNo, "convertView.findViewById(R.id.tv_no)");
            this.orderNoView = (TextView) tvNo;
            final View ivCollections = view.findViewById(R.id.iv_collections);
            Intrinsics.checkExpressionValueIsNotNull(ivCollections, "convertView.findViewById(R.id.iv_collections)");
            this.collectionsImage = (ImageView) ivCollections;
            final View tvCertName = view.findViewById(R.id.tv_cert_name);
            Intrinsics.checkExpressionValueIsNotNull(tvCertName, "convertView.findViewById(R.id.tv_cert_name)");
            this.certNameView = (TextView) tvCertName;
            final View tvScore = view.findViewById(R.id.tv_score);
            Intrinsics.checkExpressionValueIsNotNull(tvScore, "convertView.findViewById(R.id.tv_score)");
            this.scoreView = (TextView) tvScore;
            final View tvName = view.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(tvName, "convertView.findViewById(R.id.tv_name)");
            this.nameView = (TextView) tvName;
            final View tvSnAll = view.findViewById(R.id.tv_sn_all);
            Intrinsics.checkExpressionValueIsNotNull(tvSnAll, "convertView.findViewById(R.id.tv_sn_all)");
            this.snView = (TextView) tvSnAll;
            final View tvCertNo = view.findViewById(R.id.tv_cert_no);
            Intrinsics.checkExpressionValueIsNotNull(tvCertNo, "convertView.findViewById(R.id.tv_cert_no)");
            this.certNoView = (TextView) tvCertNo;
            final View tvDate = view.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(tvDate, "convertView.findViewById(R.id.tv_date)");
            this.dateView = (TextView) tvDate;
            final View ivLock = view.findViewById(R.id.iv_lock);
            Intrinsics.checkExpressionValueIsNotNull(ivLock, "convertView.findViewById(R.id.iv_lock)");
            this.lockImage = (ImageView) ivLock;
        }

        @Override
        protected void bind(final int position) {
            final DepositoryCollections collections = DepositoryCollectionsAdapter.this.getDataItem(position);
            // Numbering comes from the adapter position plus one, so position 0 shows "1" and
            // position 4 shows "5". It is recomputed on every bind because the position changes as
            // holders are recycled.
            this.orderNoView.setText(String.valueOf(position + 1));
            this.certNameView.setText(collections.cert_name);
            this.scoreView.setText(collections.score);
            Intrinsics.checkExpressionValueIsNotNull(collections, "collections");
            // The name shown is the text from getChinaNameText, not a raw field.
            this.nameView.setText(collections.getChinaNameText());
            this.certNoView.setText(collections.getCertNo());
            // create_time is formatted as a date only, unlike the date-time format used for
            // delivery orders.
            this.dateView.setText(StringUtils.formatDate(collections.create_time));
            // The cover is loaded into this holder's ImageView, using the adapter's context, on
            // every bind.
            ImageLoader.loadImageInto(DepositoryCollectionsAdapter.this.context, collections.getCoverImage(), this.collectionsImage);
            this.snView.setText(collections.tz);
            // The lock flag is parsed with StringUtils3.toInt. A value above 0, such as "1", shows
            // the lock icon. Zero or a negative value hides it with GONE, which also resets a
            // recycled row.
            if (StringUtils3.toInt(collections.getLockFlag()) > 0) {
                this.lockImage.setVisibility(View.VISIBLE);
            }
            else {
                this.lockImage.setVisibility(View.GONE);
            }
            // Passes the row's root view and current position to the base click binding on every
            // bind.
            DepositoryCollectionsAdapter.clickItem(DepositoryCollectionsAdapter.this, position, this.rootView);
        }
    }
}
