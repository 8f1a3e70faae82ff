package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.stage.GetUserStageList;

/**
 * Class:  StageListItemAdapter
 * <p>
 * Rows show the order number, the payment state, the date and the down amount; a click goes to
 * the list's onItemClick.
 */
public final class StageListItemAdapter extends WrapRecyclerAdapter<GetUserStageList.UserStage> {

    public StageListItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new StageViewHolder(convertView);
    }

    final class StageViewHolder extends RecyclerItemHolder {

        private TextView pnoView;
        private TextView stateView;
        private TextView dateView;
        private TextView fundView;

        public StageViewHolder(View convertView) {
            super(convertView);
            pnoView = convertView.findViewById(R.id.tv_pno);
            stateView = convertView.findViewById(R.id.tv_state);
            dateView = convertView.findViewById(R.id.tv_create_date);
            fundView = convertView.findViewById(R.id.tv_fund);
        }

        @Override
        protected void bind(int position) {
            GetUserStageList.UserStage stage = getDataItem(position);
            pnoView.setText(stage.getSendPno());
            stateView.setText(stage.getPaymentStr());
            dateView.setText(StringUtils.formatDate(stage.getCreateTime()));
            fundView.setText(StringUtils3.formatMoney(stage.getDownAmount()) + context.getString(R.string.money_unit));
            bindItemClick(position, itemView);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_stage;
    }

}
