/*
 * Multi-choice recycler adapter for the collections of a pledge order, showing each one's sn and
 * score. Whether a row can be checked depends on the selectable flag and on the item's
 * futuresendState being 0; bind and isSelectable apply the same test. In selection mode, tapping
 * the row or its check area toggles the item through the base class and notifies listeners;
 * outside it, only the check area forwards clicks via bindItemClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail;

public final class PledgeCollectionAdapter extends MultiChoiceAdapter<GetPledgeOrderDetail.PledgeOrderCollections> {
    /**
     * Defaults to true. When false, every row shows the disabled check icon and isSelectable rejects
     * all items.
     */
    private boolean selectable = true;

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pledge_order_back_collections;
    }

    final class CollectionViewHolder extends RecyclerItemHolder {
        private TextView alreadyText;
        private View checkContainer;
        private ImageView checkIcon;
        private TextView scoreText;
        private TextView snText;

        public CollectionViewHolder(View itemView) {
            super(itemView);

            View sn = itemView.findViewById(R.id.tv_sn);
            snText = (TextView) sn;
            View score = itemView.findViewById(R.id.tv_score);
            scoreText = (TextView) score;
            View check = itemView.findViewById(R.id.container_check);
            checkContainer = check;
            View iv_check = itemView.findViewById(R.id.iv_check);
            checkIcon = (ImageView) iv_check;
            View already = itemView.findViewById(R.id.tv_already);
            alreadyText = (TextView) already;
        }

        @Override
        protected void bind(final int i) {
            final GetPledgeOrderDetail.PledgeOrderCollections collections = getDataItem(i);

            snText.setText(UiHelper.buildColoredText(collections.getShowSn()));
            scoreText.setText(collections.getPmgScore());

            // Three looks: not selectable shows the disabled icon; selectable with futuresendState
            // other than 0 hides the check and shows the already text; otherwise the check is
            // shown.
            if (selectable) {
                if (collections.getFuturesendState() == 0) {
                    checkContainer.setVisibility(View.VISIBLE);
                    alreadyText.setVisibility(View.GONE);
                    View.OnClickListener action = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles against the state read at click time, so tapping twice
                            // returns the item to unselected.
                            setItemSelected(collections, !isItemSelected(collections));
                            notifySelectionChanged();
                        }
                    };

                    if (isInSelectionMode()) {
                        checkIcon.setImageResource(isItemSelected(collections) ? R.drawable.choice_s : R.drawable.choice);

                        checkContainer.setOnClickListener(action);
                        rootView.setOnClickListener(action);
                        // Returns early so the row listener just set is not cleared by the last
                        // line of bind.
                        return;
                    } else {
                        checkIcon.setImageResource(R.drawable.choice_icon);
                        // Outside selection mode, only the check area gets click handling, through
                        // bindItemClick.
                        bindItemClick(i, checkContainer);
                    }
                } else {
                    checkContainer.setVisibility(View.GONE);
                    alreadyText.setVisibility(View.VISIBLE);
                    // Cleared because a recycled holder may still carry a listener from a row
                    // bound earlier.
                    checkContainer.setOnClickListener(null);
                }
            } else {
                checkContainer.setVisibility(View.VISIBLE);
                alreadyText.setVisibility(View.GONE);
                checkIcon.setImageResource(R.drawable.choice_d);
                checkContainer.setOnClickListener(null);
            }
            // Reached in every case except selection mode on a checkable item, so a reused row
            // never keeps a stale toggle listener.
            rootView.setOnClickListener(null);
        }
    }

    /**
     * Only stores the flag; rows already bound keep their look until they are bound again.
     */
    public final void setSelectable(boolean z) {
        selectable = z;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {

        return new CollectionViewHolder(convertView);
    }

    public PledgeCollectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected String getItemKey(GetPledgeOrderDetail.PledgeOrderCollections value) {
        // A null partId becomes the empty key, so all items without one get the same key.
        String partId = value.getPartId();
        return partId == null ? "" : partId;
    }

    @Override
    protected boolean isSelectable(GetPledgeOrderDetail.PledgeOrderCollections value) {

        // Mirrors the check in bind, e.g. an item with futuresendState 1 is rejected even when the
        // flag is true.
        return selectable && value.getFuturesendState() == 0;
    }
}
