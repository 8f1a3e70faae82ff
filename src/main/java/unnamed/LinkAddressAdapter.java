/*
 * Binds link address rows in a list adapter, grouped by showcase type. The first row of each run
 * of equal types shows a top spacer and a type title with no separator, and later rows in the run
 * show only the separator. Each row shows its formatted number through UiHelper.highlightDigits. A
 * click marks the row selected and reports the view and position to an optional
 * OnItemClickListener, which is read at click time.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;

public final class LinkAddressAdapter extends BaseListAdapter<LinkAddress> {
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public LinkAddressAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_contacts_link_address;
    }

    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        return new LinkAddressViewHolder(convertView);
    }

    public final void setItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    final class LinkAddressViewHolder extends ListItemHolder {
        private View emptySpaceView;
        private View topSeparatorView;
        private TextView titleView;
        private TextView linkAddressView;

        public LinkAddressViewHolder(View convertView) {
            super(convertView);
            this.emptySpaceView = convertView.findViewById(R.id.container_top_empty_space);
            this.topSeparatorView = convertView.findViewById(R.id.container_top_line_separator);
            this.titleView = convertView.findViewById(R.id.tv_title);
            this.linkAddressView = convertView.findViewById(R.id.tv_link_address);
        }


        @Override
        protected void bind(final int position) {
            LinkAddress mData = getItemData(position);
            // A row starts a group at position 0 or when its type differs from the row above.
            // Types [1, 1, 2] give: position 0 with the currency title, position 1 with a
            // separator, position 2 with the stamp title.
            if (position == 0 || getItemData((position - 1)).getShowcaseType() != mData.getShowcaseType()) {
                this.emptySpaceView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.VISIBLE);
                this.topSeparatorView.setVisibility(View.GONE);
                // Type 1 takes the currency title and type 2 the stamp title.
                if (mData.getShowcaseType() == 1) {
                    this.titleView.setText(R.string.act_user_contacts_mine_detail_link_address_currency);
                } else if (mData.getShowcaseType() == 2) {
                    this.titleView.setText(R.string.act_user_contacts_mine_detail_link_address_stamp);
                }
            } else {
                this.emptySpaceView.setVisibility(View.GONE);
                this.titleView.setVisibility(View.GONE);
                this.topSeparatorView.setVisibility(View.VISIBLE);
            }
            this.linkAddressView.setText(UiHelper.highlightDigits(mData.getFormattedNumber()));
            // A new listener is set on every bind and replaces the one from the recycled row.
            // Without a listener the click leaves the row unselected.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    if (clickListener != null) {
                        v.setSelected(true);
                        clickListener.onItemClick(v, position);
                    }
                }
            });
        }

    }
}
