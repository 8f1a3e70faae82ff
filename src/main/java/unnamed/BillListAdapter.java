/*
 * Shows bill records as rows of a recycler list. The adapter supplies the row layout and wraps
 * each inflated row in a ViewHolder. The holder finds its seven child views once, in its
 * constructor. Later, bind fills them from the bill at the given position. The amount is shown
 * without its sign, and an icon carries the direction instead.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.bill.GetBillList;

public final class BillListAdapter extends WrapRecyclerAdapter<GetBillList.Bill> {

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_bill;
    }

    public BillListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    final class ViewHolder extends RecyclerItemHolder {

        private TextView dateText;
        private TextView feeText;
        private ImageView directionIcon;
        private TextView moneyText;
        private TextView timeText;
        private TextView matterText;
        private TextView payWayText;

        /**
         * Views are looked up once here, so bind only sets values. If an id is missing from
         * list_item_user_bill, the field stays null. If the view has another type, the cast
         * throws.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            TextView v;
            View vv;
            ImageView iv;

            final View innerView = itemView;

            vv = innerView.findViewById(R.id.tv_date);
            v = (TextView) vv;
            dateText = v;

            vv = innerView.findViewById(R.id.tv_fee_str);
            v = (TextView) vv;
            feeText = v;

            vv = innerView.findViewById(R.id.iv_direction);
            iv = (ImageView) vv;
            directionIcon = iv;

            vv = innerView.findViewById(R.id.tv_money);
            v = (TextView) vv;
            moneyText = v;

            vv = innerView.findViewById(R.id.tv_time);
            v = (TextView) vv;
            timeText = v;

            vv = innerView.findViewById(R.id.tv_matter);
            v = (TextView) vv;
            matterText = v;

            vv = innerView.findViewById(R.id.tv_pay_way);
            v = (TextView) vv;
            payWayText = v;

        }

        @Override
        protected void bind(int position) {
            final GetBillList.Bill data = getDataItem(position);

            // The same createTime feeds two views: the date part goes to dateText here, and the
            // time part goes to timeText below.
            dateText.setText(StringUtils.formatDate(data.getCreateTime()));
            feeText.setText(data.getUsefor());
            // Zero counts with the positive side: an amount of 0 gets icon_fxjia_b, and only
            // negative amounts get icon_fxjian_b.
            if (data.getAmount() >= 0) {
                directionIcon.setImageResource(R.drawable.icon_fxjia_b);
            } else {
                directionIcon.setImageResource(R.drawable.icon_fxjian_b);
            }

            // The sign is dropped because the icon above already shows direction. For example,
            // amounts of 12.5 and -12.5 display the same text.
            moneyText.setText(StringUtils3.formatMoney(Math.abs(data.getAmount())));
            timeText.setText(StringUtils.formatTime(data.getCreateTime()));
            matterText.setText(data.getTypeName());
            payWayText.setText(data.getPayName());
        }

    }

}
