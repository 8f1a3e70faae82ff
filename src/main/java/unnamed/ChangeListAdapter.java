/*
 * Shows depository change records as recycler rows with a title, a formatted apply time, a signed
 * count and a type name. Each row also forwards clicks by position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.change.GetDepositoryChangeList;

public final class ChangeListAdapter extends WrapRecyclerAdapter<GetDepositoryChangeList.Change> {

    public ChangeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View container) {
        return new ChangeViewHolder(container);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_change;
    }

    /**
     * Looks up the four text views once; bind refills them for whichever position is bound.
     */
    final class ChangeViewHolder extends RecyclerItemHolder {

        private TextView titleView;
        private TextView timeView;
        private TextView amountView;
        private TextView typeView;

        public ChangeViewHolder(View convertView) {
            super(convertView);

            titleView = convertView.findViewById(R.id.tv_title);
            timeView = convertView.findViewById(R.id.tv_time);
            amountView = convertView.findViewById(R.id.tv_amount);
            typeView = convertView.findViewById(R.id.tv_type);
        }

        @Override
        protected void bind(int position) {
            GetDepositoryChangeList.Change change = getDataItem(position);

            titleView.setText(change.getIndexDisplayName());
            timeView.setText(StringUtils.formatDateTime(change.getApplyTime()));
            // The sign comes from isTradeTypeFiltered: true gives a plus and false a minus, so a
            // count of 3 shows as "+3" or "-3". The count is concatenated as text and never
            // negated.
            amountView.setText(
                    (change.isTradeTypeFiltered() ? "+" : "-") + change.getCount());
            typeView.setText(change.getTypeName());

            bindItemClick(position, rootView);
        }
    }
}
