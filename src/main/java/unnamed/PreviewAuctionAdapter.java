/*
 * Binds rows for preview auction scenes. Each row shows a title, the scene's start time and up to
 * three collection slots with image and floor price. The start time is formatted with a pattern
 * read from resources once, when the adapter is built. The slots are filled from the shared
 * sceneDetail with the records whose uid matches the scene uid, in record order, and leftover
 * slots are hidden. setSceneDetail replaces that detail and redraws the list; until it is called,
 * every slot stays hidden.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.merchant.auction.GetPublishSceneDetail;
import com.fintech.receipt.merchant.auction.GetPublishSceneList;

import java.util.List;
import java.util.Objects;

/**
 * product home preview auction list adapter.
 */
public final class PreviewAuctionAdapter extends WrapRecyclerAdapter<GetPublishSceneList.PublishScene> {

    /**
     * The pattern is read once in the constructor and reused for every row's start date.
     */
    private String startDateFormat;
    /**
     * Shared by all rows. While null, every row hides its collection slots.
     */
    private GetPublishSceneDetail sceneDetail;

    public PreviewAuctionAdapter(Context context) {
        super(context);

        startDateFormat = UiUtils.getString(R.string.act_product_home_start_date_format);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_home_auction_preview;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PreviewViewHolder(convertView);
    }

    public void setSceneDetail(GetPublishSceneDetail publishSceneDetail) {
        this.sceneDetail = publishSceneDetail;
        // Replacing the detail and redrawing the list lets every row match its collections again.
        // Passing null hides every slot.
        notifyDataChanged();
    }

    final class PreviewViewHolder extends RecyclerItemHolder {
        private TextView titleView;
        private TextView startDateView;

        private ImageView collectionImage1;
        private View priceContainer1;
        private TextView priceView1;

        private ImageView collectionImage2;
        private View priceContainer2;
        private TextView priceView2;

        private ImageView collectionImage3;
        private View priceContainer3;
        private TextView priceView3;

        public PreviewViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            startDateView = convertView.findViewById(R.id.tv_start_date);

            View layoutCollection = convertView.findViewById(R.id.container_collections);
            ViewGroup.LayoutParams layoutParams = layoutCollection.getLayoutParams();
            // Makes the collections strip as tall as one third of the screen width left after the
            // margin dimension. For example, (1080 - 180) / 3 = 300 px, with integer division.
            // This is done once per holder.
            layoutParams.height = (UiUtils.getScreenWidth() - UiUtils.getDimenPx(R.dimen.margin_dpi_60)) / 3;
            layoutCollection.setLayoutParams(layoutParams);

            collectionImage1 = convertView.findViewById(R.id.iv_collections1);
            priceContainer1 = convertView.findViewById(R.id.container_price1);
            priceView1 = convertView.findViewById(R.id.tv_price1);

            collectionImage2 = convertView.findViewById(R.id.iv_collections2);
            priceContainer2 =  convertView.findViewById(R.id.container_price2);
            priceView2 = convertView.findViewById(R.id.tv_price2);

            collectionImage3 = convertView.findViewById(R.id.iv_collections3);
            priceContainer3 = convertView.findViewById(R.id.container_price3);
            priceView3 = convertView.findViewById(R.id.tv_price3);
        }

        /**
         * Slot index 0, 1 or 2 picks one view set. For any other index the views stay null, so the
         * visibility and price calls are skipped.
         */
        private void bindSceneDetail(int index, GetPublishSceneDetail.SceneDetail sceneDetail) {
            ImageView collectionImg = null;
            View priceContainer = null;
            TextView priceView = null;

            if (index == 0) {
                collectionImg = collectionImage1;
                priceContainer = priceContainer1;
                priceView = priceView1;
            } else if (index == 1) {
                collectionImg = collectionImage2;
                priceContainer = priceContainer2;
                priceView = priceView2;
            } else if (index == 2) {
                collectionImg = collectionImage3;
                priceContainer = priceContainer3;
                priceView = priceView3;
            }

            // A null record hides the slot. The old price text stays in place but cannot be seen.
            if (sceneDetail == null) {
                if (collectionImg != null) collectionImg.setVisibility(View.GONE);
                if (priceContainer != null) priceContainer.setVisibility(View.GONE);
            } else {
                if (collectionImg != null) collectionImg.setVisibility(View.VISIBLE);
                if (priceContainer != null) priceContainer.setVisibility(View.VISIBLE);

                // Only the first image is shown. The price is the floor price, not the current
                // price used for ongoing scenes.
                ImageLoader.loadImageInto(context, sceneDetail.getImg()==null? null:sceneDetail.getImg().get(0), collectionImg);
                if (priceView != null) priceView.setText(StringUtils3.formatInteger(sceneDetail.getFloorPrice()));
            }
        }

        @Override
        protected void bind(int index) {
            GetPublishSceneList.PublishScene scene = getDataItem(index);
            titleView.setText(UiUtils.getFormattedString(R.string.act_product_home_scene_title, scene.getRealname(), scene.getCompany()));
            // The scene's start time is formatted with the pattern read in the constructor.
            startDateView.setText(StringUtils3.formatDate(scene.getStartTime(), startDateFormat));

            List<GetPublishSceneDetail.SceneDetail> records = sceneDetail==null? null : sceneDetail.getRecords();
            int i = 0;
            if (records != null) {
                for (GetPublishSceneDetail.SceneDetail record : records) {
                    // Matching records fill the slots in list order. Matches after the third get
                    // no visible slot.
                    if (Objects.equals(scene.getUid(), record.getUid())) {
                        bindSceneDetail(i, record);
                        i += 1;
                    }
                }
            }
            // Any slots left are hidden, so a recycled holder does not show the previous scene's
            // collections.
            for (; i < 3; i++) {
                bindSceneDetail(i, null);
            }

            // The whole row is bound as the click target for this index.
            bindItemClick(index, rootView);
        }
    }
}
