/*
 * Recycler adapter for pledge orders. Each row shows the formatted creation date, the start price
 * as money and a colored state label, and the whole row takes clicks.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.GetPledgeOrderList;

public final class PledgeOrderAdapter extends WrapRecyclerAdapter<GetPledgeOrderList.PledgeOrder> {
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_depository_pledge_ongoing;
	}

	@Override
	protected RecyclerItemHolder createViewHolder(View convertView) {
		return new OrderHolder(convertView);
	}

	public PledgeOrderAdapter(Context context) {
		super(context);
	}

	final class OrderHolder extends RecyclerItemHolder {
		private TextView dateView;
		private TextView fundView;
		private TextView stateView;

		public OrderHolder(View convertView) {
			super(convertView);
			this.dateView = convertView.findViewById(R.id.tv_date);
			this.fundView = convertView.findViewById(R.id.tv_fund);
			this.stateView = convertView.findViewById(R.id.tv_state);
		}

		@Override
		protected void bind(int position) {
			GetPledgeOrderList.PledgeOrder order = PledgeOrderAdapter.this.getDataItem(position);
			this.dateView.setText(StringUtils.formatDate(order.getCreateTime()));
			this.fundView.setText(StringUtils3.formatMoney(order.getStartPrice()));
			// The state is compared with two list type constants, and a match sets both color and
			// text. Any other state blanks the text but keeps whatever color the recycled view
			// last had.
			if (order.getState() == GetPledgeOrderList.Companion.getTypeHistory()) {
				this.stateView.setTextColor(UiHelper.normalButtonColor);
				this.stateView.setText(R.string.act_depository_pledge_state_ongoing);
			} else if (order.getState() == GetPledgeOrderList.Companion.getTypeOnGoing()) {
				this.stateView.setTextColor(UiHelper.titleColor);
				this.stateView.setText(R.string.act_depository_pledge_state_wait);
			} else {
				this.stateView.setText("");
			}
			// The root view carries the click, with this row's position.
			bindItemClick(position, this.rootView);
		}
	}
}
