/*
 * List adapter that renders pledge categories. Each row shows the type icon, label, certificate
 * name with score, unit fund and count, and taps on its pledge button go through bindItemClick.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.depository.pledge.GetPledgeCategoryList;

public final class PledgeCategoryAdapter extends BaseListAdapter<GetPledgeCategoryList.PledgeCategory> {
	@Override
	protected int getLayoutId() {
		return R.layout.list_item_depository_pledge_category;
	}

	@Override
	protected ListItemHolder createViewHolder(View convertView) {
		return new CategoryHolder(convertView);
	}

	public PledgeCategoryAdapter(Context context) {
		super(context);
	}

	/**
	 * Looks up the row's views once, so bind only sets their values.
	 */
	final class CategoryHolder extends ListItemHolder {
		private ImageView iconView;
		private TextView titleView;
		private TextView certView;
		private TextView fundView;
		private TextView amountView;
		private TextView pledgeButton;

		public CategoryHolder(View convertView) {
			super(convertView);
			this.iconView = convertView.findViewById(R.id.iv_category);
			this.titleView = convertView.findViewById(R.id.tv_title);
			this.certView = convertView.findViewById(R.id.tv_cert_name_and_score);
			this.fundView = convertView.findViewById(R.id.tv_unit_fund);
			this.amountView = convertView.findViewById(R.id.tv_amount);
			this.pledgeButton = convertView.findViewById(R.id.tv_pledge);
		}

		@Override
		protected void bind(int position) {
			// The fund is the sell price passed through a format string. Class type 1 picks the
			// paper wording for the count, and every other type picks the generic one; for
			// example, classType 2 uses act_depository_pledge_amount_other.
			GetPledgeCategoryList.PledgeCategory value = PledgeCategoryAdapter.this.getItemData(position);
			UiHelper.setTypeIcon(this.iconView, value.getClassType());
			this.titleView.setText(value.getLableName());
			UiHelper.setNameAndScore(this.certView, value.getCertName(), value.getDesc());
			this.fundView.setText(UiUtils.getFormattedString(R.string.act_depository_pledge_fund_unit, new Object[]{Integer.valueOf(value.getSellPrice())}));
			int amountText;
			if (value.getClassType() == 1) {
				amountText = R.string.act_depository_pledge_amount_paper;
			} else {
				amountText = R.string.act_depository_pledge_amount_other;
			}
			this.amountView.setText(UiUtils.getFormattedString(amountText, new Object[]{value.getCount()}));
			// Only the pledge button is wired for clicks, with this row's position.
			bindItemClick(position, this.pledgeButton);
		}
	}
}
