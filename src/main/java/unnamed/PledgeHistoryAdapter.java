/*
 * Binds pledge orders into history rows that show the creation date, the formatted start price and
 * a state label, with each row's click wired through the base adapter. Each holder finds its three
 * text views once, and bind only sets text.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.GetPledgeOrderList;

/**
 * 质押记录列表Adapter
 */
public final class PledgeHistoryAdapter extends WrapRecyclerAdapter<GetPledgeOrderList.PledgeOrder> {

    public PledgeHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_pledge_history;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PledgeOrderViewHolder(convertView);
    }

    final class PledgeOrderViewHolder extends RecyclerItemHolder {

        private TextView dateView;
        private TextView fundView;
        private TextView stateView;

        public PledgeOrderViewHolder(View convertView) {
            super(convertView);

            dateView = convertView.findViewById(R.id.tv_date);
            fundView = convertView.findViewById(R.id.tv_fund);
            stateView = convertView.findViewById(R.id.tv_state);
        }

        @Override
        protected void bind(final int position) {
            GetPledgeOrderList.PledgeOrder item = getDataItem(position);

            // The create time is formatted with StringUtils.formatDate, and the start price with
            // StringUtils3.formatMoney.
            dateView.setText(StringUtils.formatDate(item.getCreateTime()));
            fundView.setText(StringUtils3.formatMoney(item.getStartPrice()));

            // The label is chosen by comparing the state with two constants of the response class.
            // Any other state sets empty text, so a recycled row never keeps the previous item's
            // label.
            if (item.getState() == GetPledgeOrderList.Companion.getStateWait()) {
                stateView.setText(R.string.act_depository_pledge_history_state_finish);
            } else if (item.getState() == GetPledgeOrderList.Companion.getStateOngoing()) {
                stateView.setText(R.string.act_depository_pledge_history_state_fail);
            } else {
                stateView.setText("");
            }

            // The click is rebound with the current position on each bind.
            bindItemClick(position, rootView);
        }
    }
}
