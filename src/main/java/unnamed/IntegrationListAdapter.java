/*
 * Binds GetIntegrationList.Integration records into recycler rows showing a date, remark, plus or
 * minus icon, absolute amount, time and description. Each holder looks up its six views once in
 * its constructor, and bind reads the record at the position and fills them. The sign is shown by
 * the icon alone, so the amount text never carries a minus.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.integration.GetIntegrationList;

public final class IntegrationListAdapter extends WrapRecyclerAdapter<GetIntegrationList.Integration> {

    public IntegrationListAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_integration;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new IntegrationItemHolder(convertView);
    }

    /**
     * Holds the view references for one row so bind can fill them without further lookups.
     */
    final class IntegrationItemHolder extends RecyclerItemHolder {

        private TextView dateView;
        private TextView remarkView;
        private ImageView directionIcon;
        private TextView amountView;
        private TextView timeView;
        private TextView matterView;

        /**
         * The layout must provide all six ids with matching view types: a missing id fails the
         * null check and a wrong type fails the cast.
         */
        public IntegrationItemHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View view = convertView.findViewById(R.id.tv_date);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_date)");
            dateView = (TextView) view;
            view = convertView.findViewById(R.id.tv_remark);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_remark)");
            remarkView = (TextView) view;
            view = convertView.findViewById(R.id.iv_direction);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.iv_direction)");
            directionIcon = (ImageView) view;
            view = convertView.findViewById(R.id.tv_amount);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_amount)");
            amountView = (TextView) view;
            view = convertView.findViewById(R.id.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_time)");
            timeView = (TextView) view;
            view = convertView.findViewById(R.id.tv_matter);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_matter)");
            matterView = (TextView) view;
        }

        @Override
        protected void bind(int position) {
            GetIntegrationList.Integration integration = getDataItem(position);

            // The date and time texts both come from the same createTime value, formatted two
            // ways.
            dateView.setText(StringUtils.formatDate(integration.getCreateTime()));
            remarkView.setText(integration.getUseforStr());
            // Zero counts as an increase and gets the plus icon.
            if (integration.getAmount() >= 0) {
                directionIcon.setImageResource(R.drawable.icon_fxjia_b);
            } else {
                directionIcon.setImageResource(R.drawable.icon_fxjian_b);
            }
            // Example: an amount of -12 selects the minus icon and passes 12.0 to the formatter,
            // so the sign appears only in the icon.
            amountView.setText(StringUtils3.formatTwoDecimals(Math.abs((double) integration.getAmount())));
            timeView.setText(StringUtils.formatTime(integration.getCreateTime()));
            matterView.setText(integration.getUsefordescStr());
        }
    }
}
