/*
 * Shows banks in a recycler list, one row per bank with a logo loaded from its picture value, its
 * name and a message line. The adapter gives the row layout and builds a holder per row view. The
 * holder caches its views at construction and fills them in bind from the item at the given
 * position.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.setting.pay.bank.GetBankList;

public final class BankListAdapter extends WrapRecyclerAdapter<GetBankList.Bank> {

    public BankListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new BankViewHolder(convertView);
    }

    final
    class BankViewHolder extends RecyclerItemHolder {

        private ImageView logoView;
        private TextView titleView;
        private TextView tipsView;

        public BankViewHolder(View convertView) {
            super(convertView);
            logoView = convertView.findViewById(R.id.iv_logo);
            titleView = convertView.findViewById(R.id.tv_title);
            tipsView = convertView.findViewById(R.id.tv_tips);
        }

        @Override
        protected void bind(int position) {
            GetBankList.Bank bank = getDataItem(position);
            // The logo goes through ImageLoader with the adapter's context instead of being set on
            // the view directly.
            ImageLoader.loadImageInto(context, bank.getPic(), logoView);
            titleView.setText(bank.getName());
            tipsView.setText(bank.getMsg());
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_setting_pay_bank;
    }

}
