/*
 * Binds rows for ongoing auction scenes. Each row shows a title, a day/hour/minute/second
 * countdown and up to three collection slots with image and current price. Every row's countdown
 * is its scene's countdown minus the shared elapsedSeconds, so one call to setElapsedSeconds moves
 * all rows forward without changing the scene data. The collection slots are filled from the
 * shared sceneDetail with the records whose uid matches the scene uid, in record order; slots with
 * no record are hidden. Both setters call notifyDataChanged, so changing either field redraws
 * every visible row.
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
 * product home ongoing auction list adapter.
 */
public final class OngoingAuctionAdapter extends WrapRecyclerAdapter<GetPublishSceneList.PublishScene> {

    /**
     * Seconds subtracted from every scene's countdown in bind(); zero until setElapsedSeconds is
     * called.
     */
    private int elapsedSeconds;
    /**
     * Shared by all rows. While null, every row hides all collection slots.
     */
    private GetPublishSceneDetail sceneDetail;

    public OngoingAuctionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_home_auction_ongoing;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new SceneViewHolder(convertView);
    }

    public void setSceneDetail(GetPublishSceneDetail publishSceneDetail) {
        // Replacing the detail and redrawing the list lets every row match its collections again.
        // Passing null hides every slot.
        this.sceneDetail = publishSceneDetail;
        notifyDataChanged();
    }

    // value subtracted from each scene's countdown; refreshes the list
    public void setElapsedSeconds(int seconds) {
        this.elapsedSeconds = seconds;
        notifyDataChanged();
    }

    final class SceneViewHolder extends RecyclerItemHolder {
        private TextView titleView;
        private View countDownContainer;
        private TextView leaveDateView;
        private TextView hourView;
        private TextView minuteView;
        private TextView secondView;

        private ImageView collectionImage1;
        private View priceContainer1;
        private TextView priceView1;

        private ImageView collectionImage2;
        private View priceContainer2;
        private TextView priceView2;

        private ImageView collectionImage3;
        private View priceContainer3;
        private TextView priceView3;

        public SceneViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            countDownContainer = convertView.findViewById(R.id.container_count_down);
            leaveDateView = convertView.findViewById(R.id.tv_leave_date);
            hourView = convertView.findViewById(R.id.tv_count_down_hour);
            minuteView = convertView.findViewById(R.id.tv_count_down_minute);
            secondView = convertView.findViewById(R.id.tv_count_down_second);

            View layoutCollection = convertView.findViewById(R.id.container_collections);
            ViewGroup.LayoutParams layoutParams = layoutCollection.getLayoutParams();
            // Makes the collections strip as tall as one third of the screen width left after the
            // margin dimension. For example, a 1080 px screen with a 180 px margin gives 900 / 3 =
            // 300 px, with integer division dropping any remainder. This runs once per holder, not
            // on every bind.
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
         * Slot index 0, 1 or 2 picks one of the three image, price container and price view sets.
         * For any other index all three stay null, so the visibility and price calls below are
         * skipped.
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

            // A null record hides the slot's image and price container. The old price text stays
            // in place but cannot be seen.
            if (sceneDetail == null) {
                if (collectionImg != null) collectionImg.setVisibility(View.GONE);
                if (priceContainer != null) priceContainer.setVisibility(View.GONE);
            } else {
                if (collectionImg != null) collectionImg.setVisibility(View.VISIBLE);
                if (priceContainer != null) priceContainer.setVisibility(View.VISIBLE);

                // Only the first image in the list is shown; a null image list loads null. The
                // price shown here is the current price.
                ImageLoader.loadImageInto(context, sceneDetail.getImg()==null? null:sceneDetail.getImg().get(0), collectionImg);
                if (priceView != null) priceView.setText(StringUtils3.formatInteger(sceneDetail.getCurrentPrice()));
            }
        }

        @Override
        protected void bind(int index) {
            GetPublishSceneList.PublishScene scene = getDataItem(index);
            titleView.setText(UiUtils.getFormattedString(R.string.act_product_home_scene_title, scene.getRealname(), scene.getCompany()));

            // The long subtraction keeps the shared elapsedSeconds out of the scene's own value.
            // Example: countdown 90061 with elapsedSeconds 0 is 1 day, leaving 3661 s, which shows
            // as 1 h, 1 min, 1 s.
            long countdownSecond = scene.getCountdown() - elapsedSeconds;
            // When elapsedSeconds has reached or passed the countdown, the result is zero or
            // negative and the whole countdown block is hidden.
            if (countdownSecond > 0) {
                countDownContainer.setVisibility(View.VISIBLE);
                long countdownDay = countdownSecond / 24 / 60 / 60;
                // The day count appears only once at least one full day is left. Under a day, the
                // plain leave string is shown.
                if (countdownDay > 0) leaveDateView.setText(UiUtils.getFormattedString(R.string.act_product_home_leave_day, countdownDay));
                else leaveDateView.setText(UiUtils.getString(R.string.act_product_home_leave));

                // Whole days are removed first, so the hour field stays between 0 and 23.
                countdownSecond %= 24 * 60 * 60;
                hourView.setText(String.valueOf(countdownSecond / 60 / 60));
                long left = countdownSecond % (60 * 60);
                minuteView.setText(String.valueOf(left / 60));
                left %= 60;
                secondView.setText(String.valueOf(left));
            } else {
                countDownContainer.setVisibility(View.GONE);
            }

            List<GetPublishSceneDetail.SceneDetail> records = sceneDetail==null? null : sceneDetail.getRecords();
            int i = 0;
            if (records != null) {
                // Each matching record takes the next slot in order. A fourth or later match gets
                // a slot index that bindSceneDetail maps to no view.
                for (GetPublishSceneDetail.SceneDetail record : records) {
                    if (Objects.equals(scene.getUid(), record.getUid())) {
                        bindSceneDetail(i, record);
                        i += 1;
                    }
                }
            }
            // Any slots left are hidden, so a recycled holder does not keep showing collections
            // from the scene it showed before.
            for (; i < 3; i++) {
                bindSceneDetail(i, null);
            }

            // The whole row is bound as the click target for this index.
            bindItemClick(index, rootView);
        }
    }
}
