/*
 * Shows each unsigned agreement as one list row whose text is the agreement name placed into a
 * formatted string resource. getLayoutId names the row layout, createViewHolder wraps each row
 * view in a holder that keeps its text view, and bind fills that text and hands the row to the
 * adapter's click wiring.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.product.login.prepare.UnsignedAgreementList;

public final class AgreementAdapter extends BaseListAdapter<UnsignedAgreementList.Agreement> {
    final class AgreementViewHolder extends ListItemHolder {
        private TextView textView;

        public AgreementViewHolder(View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "convertView");
            // The lookup result reuses the parameter variable, and the not-null check then fails
            // at once if the layout has no tv_agreement view.
            view = view.findViewById(R.id.tv_agreement);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_agreement)");
            this.textView = (TextView) view;
        }

        @Override
        protected void bind(int i) {
            UnsignedAgreementList.Agreement itemData = AgreementAdapter.this.getItemData(i);
            this.textView.setText(UiUtils.getFormattedString(R.string.act_product_login_prepare_agreement_name, itemData.getName()));
            // Called on every bind, so the row view is handed to bindItemClick again with whatever
            // position it now shows.
            AgreementAdapter.dispatchItemClick(AgreementAdapter.this, i, this.itemView);
        }
    }

    public AgreementAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    public static final void dispatchItemClick(AgreementAdapter agreementAdapter, int i, View view) {
        agreementAdapter.bindItemClick(i, view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_sign_agreement;
    }

    @Override
    protected ListItemHolder createViewHolder(View view) {
        Intrinsics.checkParameterIsNotNull(view, "convertView");
        return new AgreementViewHolder(view);
    }
}
