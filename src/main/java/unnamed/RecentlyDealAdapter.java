/*
 * Binds a list of recently dealt auctions followed by one trailing "more" row. getDataCount
 * reports one row more than the data holds, and bind draws that last row as the more entry instead
 * of a deal. Each deal row shows the deal's first image and its current price, and the first row
 * also shows a leading empty space. With no deals there are no rows at all, so the more entry
 * appears only when at least one deal exists.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.merchant.auction.GetAuctionRecentlyDealList;

/**
 * product home recently dealt auction list adapter.
 */
public final class RecentlyDealAdapter extends WrapRecyclerAdapter<GetAuctionRecentlyDealList.AuctionDeal> {

    public RecentlyDealAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_product_home_auction_recently_deal;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new DealViewHolder(convertView);
    }

    // one extra item at the end for the "more" entry
    @Override
    public int getDataCount() {
        int superCount = super.getDataCount();
        // Example: 4 deals give 5 rows, where indexes 0 to 3 are deals and 4 is the more entry. 0
        // deals give 0 rows, not a more entry on its own.
        return superCount == 0? 0 : superCount + 1;
    }

    final class DealViewHolder extends RecyclerItemHolder {
        private View emptySpaceView;

        private View collectionsContainer;
        private ImageView collectionImage;

        private View moreContainer;

        private View dealPriceContainer;
        private TextView dealPriceView;

        public DealViewHolder(View convertView) {
            super(convertView);

            emptySpaceView = convertView.findViewById(R.id.container_left_empty_space);
            collectionsContainer = convertView.findViewById(R.id.container_collections);
            collectionImage = convertView.findViewById(R.id.iv_collections);

            moreContainer = convertView.findViewById(R.id.container_more);

            dealPriceContainer = convertView.findViewById(R.id.container_deal_price);
            dealPriceView = convertView.findViewById(R.id.tv_deal_price);
        }

        @Override
        protected void bind(int index) {
            // Only index 0 gets the leading space. Every other row hides it, since holders are
            // reused across positions.
            if (index == 0) emptySpaceView.setVisibility(View.VISIBLE);
            else emptySpaceView.setVisibility(View.GONE);
            // The last index has no data item behind it, so getDataItem is not called for it, and
            // it shows only the more entry.
            if (index == getDataCount() - 1) {
                collectionsContainer.setVisibility(View.GONE);
                dealPriceContainer.setVisibility(View.GONE);
                moreContainer.setVisibility(View.VISIBLE);
            } else {
                GetAuctionRecentlyDealList.AuctionDeal dealItem = getDataItem(index);
                collectionsContainer.setVisibility(View.VISIBLE);
                dealPriceContainer.setVisibility(View.VISIBLE);
                // Only the first image is shown, and a null image list loads null. The price shown
                // is the deal's current price.
                ImageLoader.loadImageInto(context, dealItem.getImg()==null? null:dealItem.getImg().get(0), collectionImage);
                dealPriceView.setText(StringUtils3.formatInteger(dealItem.getCurrentPrice()));

                moreContainer.setVisibility(View.GONE);
            }

            // The more row is click-bound too, and its index equals the number of deals.
            bindItemClick(index, rootView);
        }
    }
}
