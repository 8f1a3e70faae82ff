/*
 * Renders balance flow entries in a recycler list, one row per entry showing its purpose text, its
 * formatted time and a signed amount. The adapter supplies the row layout and creates a holder for
 * each row view. The holder looks up its three text views once, then fills them on every bind from
 * the data item at that position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.pay.flow.GetBalanceFlow;

/**
 * Class:  BalanceFlowAdapter
 */
public final class BalanceFlowAdapter extends WrapRecyclerAdapter<GetBalanceFlow.Flow> {

    public BalanceFlowAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new BalanceFlowViewHolder(convertView);
    }

    final
    class BalanceFlowViewHolder extends RecyclerItemHolder {

        private TextView typeView;
        private TextView timeView;
        private TextView priceView;

        public BalanceFlowViewHolder(View convertView) {
            super(convertView);
            typeView = convertView.findViewById(R.id.tv_type);
            timeView = convertView.findViewById(R.id.tv_time);
            priceView = convertView.findViewById(R.id.tv_price);
        }

        @Override
        protected void bind(int position) {
            GetBalanceFlow.Flow flow = getDataItem(position);
            typeView.setText(flow.getUsefor());
            timeView.setText(StringUtils.formatDate(flow.getTime()));
            // A zero or positive amount gets a leading "+" and the warn color, e.g. 0 shows as "+"
            // followed by the formatted 0. A negative amount uses the title color and gets no
            // added prefix.
            if (flow.getAmount() >= 0) {
                priceView.setTextColor(UiHelper.warnColor);
                priceView.setText("+" + StringUtils3.formatMoney(flow.getAmount()));
            } else {
                priceView.setTextColor(UiHelper.titleColor);
                priceView.setText(StringUtils3.formatMoney(flow.getAmount()));
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_setting_pay_flow;
    }

}
