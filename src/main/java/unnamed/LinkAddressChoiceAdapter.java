/*
 * Lists link addresses for single choice and marks the one whose full number equals the selected
 * value. The owner sets the selection with setSelectedValue, and each bind compares it with its
 * row's address to pick a checked or unchecked icon. The first row also shows a top spacer and a
 * section title chosen from its showcase type. Later rows show a line separator instead. Each
 * row's click is wired through the base adapter's bindItemClick, reached via the static
 * notifyItemClick helper.
 */
package unnamed;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import kotlin.jvm.internal.Intrinsics;

public final class LinkAddressChoiceAdapter extends BaseListAdapter<LinkAddress> {
    /**
     * Null means nothing is selected, so every row shows the unchecked icon.
     */
    private String selectedValue;

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_contacts_link_address;
    }

    @Override
    protected ListItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        return new LinkAddressChoiceAdapter.LinkAddressViewHolder(convertView);
    }

    public LinkAddressChoiceAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * Only stores the value; rows already on screen keep their icons until they are bound again.
     */
    public final void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }

    /**
     * An inner class, so bind can read the enclosing adapter's items and current selection.
     */
    final class LinkAddressViewHolder extends ListItemHolder {
        private View topEmptySpace;
        private View topLineSeparator;
        private TextView titleView;
        private TextView linkAddressView;
        private ImageView choiceIcon;

        public LinkAddressViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
            View view = convertView.findViewById(R.id.container_top_empty_space);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById\u2026ontainer_top_empty_space)");
            this.topEmptySpace = view;
            view = convertView.findViewById(R.id.container_top_line_separator);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById\u2026ainer_top_line_separator)");
            this.topLineSeparator = view;
            view = convertView.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_title)");
            this.titleView = (TextView)view;
            view = convertView.findViewById(R.id.tv_link_address);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_link_address)");
            this.linkAddressView = (TextView)view;
            view = convertView.findViewById(R.id.iv_choice);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.iv_choice)");
            this.choiceIcon = (ImageView)view;
        }

        @Override
        protected void bind(int position) {
            LinkAddress address = (LinkAddress)LinkAddressChoiceAdapter.this.getItemData(position);
            // Both branches set all three views because list rows are reused: a view that was the
            // first row and is rebound to a later position must hide its title again.
            if (position == 0) {
                this.topEmptySpace.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.VISIBLE);
                this.topLineSeparator.setVisibility(View.GONE);
                // Type 1 picks the currency title and type 2 the stamp title. Only the first
                // item's type decides the title for the whole list.
                if (address.getShowcaseType() == 1) {
                    this.titleView.setText(R.string.act_depository_contacts_detail_link_address_currency);
                } else if (address.getShowcaseType() == 2) {
                    this.titleView.setText(R.string.act_depository_contacts_detail_link_address_stamp);
                }
            } else {
                this.topEmptySpace.setVisibility(View.GONE);
                this.titleView.setVisibility(View.GONE);
                this.topLineSeparator.setVisibility(View.VISIBLE);
            }

            // The row shows the formatted number with its digits highlighted, but selection is
            // matched on the full number, so the two strings may differ in form.
            this.linkAddressView.setText(UiHelper.highlightDigits(address.getFormattedNumber()));
            String selected = LinkAddressChoiceAdapter.getSelectedValue(LinkAddressChoiceAdapter.this);
            String fullNumber = address.getFullNumber();
            // The match is case-sensitive: a selection of "A1" does not match "a1".
            if (selected != null && StringsKt.equals(selected, fullNumber, false)) {
                this.choiceIcon.setImageResource(R.drawable.choice_s);
            } else {
                this.choiceIcon.setImageResource(R.drawable.choice);
            }

            // Runs on every bind, so the click handler always carries the row's current position.
            LinkAddressChoiceAdapter.notifyItemClick(LinkAddressChoiceAdapter.this, position, this.itemView);
        }
    }

    /**
     * Static accessor that lets the holder read the private selection field.
     */
    public static final String getSelectedValue(LinkAddressChoiceAdapter adapter) {
        return adapter.selectedValue;
    }

    public static final void notifyItemClick(LinkAddressChoiceAdapter adapter, int position, View view) {
        adapter.bindItemClick(position, view);
    }
}
