/*
 * Binds auction station rows. Each row shows images and text from its list item, plus ongoing and
 * preview counts taken from a separate detail response. A row finds its detail by matching uid
 * against the records of that response. The detail sits in one field shared by all rows and is
 * replaced through setStationDetail, which redraws the list. Rows bound before any detail arrives,
 * or with no matching record, show 0 for both counts.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.merchant.auction.GetAuctionStationDetail;
import com.fintech.receipt.merchant.auction.GetAuctionStationList;

import java.util.List;
import java.util.Objects;

/**
 * product home auction station list adapter.
 */
public final class AuctionStationAdapter extends WrapRecyclerAdapter<GetAuctionStationList.AuctionStation> {

    /**
     * This stays null until setStationDetail is called. While it is null, findStationDetail finds
     * nothing and every row shows zero counts.
     */
    private GetAuctionStationDetail stationDetail;

    public AuctionStationAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_home_auction_station;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new StationViewHolder(convertView);
    }

    public void setStationDetail(GetAuctionStationDetail auctionStationDetail) {
        this.stationDetail = auctionStationDetail;
        // notifyDataChanged makes the visible rows bind again against the new detail. Passing null
        // sets every row's counts back to 0.
        notifyDataChanged();
    }

    final class StationViewHolder extends RecyclerItemHolder {
        private ImageView showImage;
        private TextView sceneView;

        private ImageView headImage;
        private TextView nameView;
        private TextView descView;

        private TextView ongoingAmountView;
        private TextView previewAmountView;

        public StationViewHolder(View convertView) {
            super(convertView);

            showImage = convertView.findViewById(R.id.iv_show);
            sceneView = convertView.findViewById(R.id.tv_scene);

            headImage = convertView.findViewById(R.id.iv_head);
            nameView = convertView.findViewById(R.id.tv_name);
            descView = convertView.findViewById(R.id.tv_desc);

            ongoingAmountView = convertView.findViewById(R.id.tv_ongoing_amount);
            previewAmountView = convertView.findViewById(R.id.tv_preview_amount);
        }

        /**
         * Scans the records in order and returns the first one whose uid equals the station uid.
         * Objects.equals is used, so a null uid on both sides also counts as a match. It returns
         * null when there is no detail, no record list, or no match.
         */
        private GetAuctionStationDetail.AuctionStationDetail findStationDetail(String stationUid) {
            List<GetAuctionStationDetail.AuctionStationDetail> records = stationDetail==null? null:stationDetail.getRecords();
            if (records != null) {
                for (GetAuctionStationDetail.AuctionStationDetail record : records) {
                    if (Objects.equals(record.getUid(), stationUid)) return record;
                }
            }

            return null;
        }

        @Override
        protected void bind(int index) {
            GetAuctionStationList.AuctionStation station = getDataItem(index);
            ImageLoader.loadImageInto(context, station.getShowImg(), showImage);
            sceneView.setText(station.getScenes());

            ImageLoader.loadTransformedImage(context, station.getHeadImg(), headImage);
            nameView.setText(station.getRealname());
            descView.setText(station.getDesc());

            // This local variable hides the adapter field of the same name. It is the single
            // record matched for this station.
            GetAuctionStationDetail.AuctionStationDetail stationDetail = findStationDetail(station.getUid());
            if (stationDetail != null) {
                // The counts are shown as plain numbers, so selling 3 and show 12 display as "3"
                // and "12".
                ongoingAmountView.setText(String.valueOf(stationDetail.getSelling()));
                previewAmountView.setText(String.valueOf(stationDetail.getShow()));
            } else {
                // Both counts are written on every bind, so a recycled holder never keeps the
                // numbers of the row it showed before.
                ongoingAmountView.setText("0");
                previewAmountView.setText("0");
            }

            // The whole row is bound as the click target for this index.
            bindItemClick(index, rootView);
        }
    }
}
