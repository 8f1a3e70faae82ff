/*
 * Lists the collections of a pledge order in a recycler. Each row shows a one-based number, the
 * colored serial, a score and a status chosen from the item's state and the adapter's operable
 * flag.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.pledge.order.back.GetPledgeOrderDetail;

public final class PledgeOrderCollectionsAdapter extends WrapRecyclerAdapter<GetPledgeOrderDetail.PledgeOrderCollections> {

    /**
     * Defaults to true. When set false, every row shows the apply status, whatever its state.
     */
    private boolean operable = true;

    public PledgeOrderCollectionsAdapter(Context context) {
        super(context);
    }

    /**
     * Only affects rows bound after the call; rows already shown keep their status until they are
     * bound again.
     */
    public final void setOperable(boolean value) {
        operable = value;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_pledge_order_detail_collections;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PledgeOrderCollectionsViewHolder(convertView);
    }


    final class PledgeOrderCollectionsViewHolder extends RecyclerItemHolder {

        private TextView tvNo;
        private TextView tvSn;
        private TextView tvScore;
        private TextView tvStatus;

        public PledgeOrderCollectionsViewHolder(View convertView) {
            super(convertView);
            tvNo = convertView.findViewById(R.id.tv_no);
            tvSn = convertView.findViewById(R.id.tv_sn);
            tvScore = convertView.findViewById(R.id.tv_score);
            tvStatus = convertView.findViewById(R.id.tv_status);
        }

        @Override
        protected void bind(int position) {

            GetPledgeOrderDetail.PledgeOrderCollections data = getDataItem(position);

            // The row number is position + 1 formatted with the "000" pattern, so position 0 gives
            // the number 1.
            tvNo.setText(StringUtils3.formatNumber("000", position + 1));
            tvSn.setText(UiHelper.buildColoredText(data.getShowSn()));
            tvScore.setText(data.getPmgScore());

            // State 3, or a non-operable order, shows the "apply" status
            if (operable && data.getFuturesendState() != 3) {
                // State 0 uses the title color. States 1 and 2 pick their own text but share the
                // main text color.
                if (data.getFuturesendState() == 0) {
                    tvStatus.setText(R.string.act_product_pledge_order_detail_status_operation);
                    tvStatus.setTextColor(UiHelper.titleColor);
                } else {
                    if (data.getFuturesendState() == 1) {
                        tvStatus.setText(R.string.act_product_pledge_order_detail_status_back);
                    } else if (data.getFuturesendState() == 2) {
                        tvStatus.setText(R.string.act_product_pledge_order_detail_status_delivery);
                    }
                    tvStatus.setTextColor(UiHelper.mainTextColor);
                }
            } else {
                tvStatus.setText(R.string.act_product_pledge_order_detail_status_apply);
                tvStatus.setTextColor(UiHelper.tipsColor);
            }

        }

    }

}
