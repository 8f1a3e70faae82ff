/*
 * Binds phone contacts for adding as friends, grouped by initial as in the contacts list. Two
 * lists set from outside steer each row: a number in the existing list shows a finish marker in
 * place of the append action, and a number in the selected list shows the logo. Matching uses the
 * raw mobile string, while the row displays it through StringUtils3.formatGroupedDigits. Each
 * setter replaces its list and redraws every row.
 */
package unnamed;

import kotlin.text.StringsKt;

import kotlin.collections.CollectionsKt;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.append.phone.Phone;

import java.util.ArrayList;
import java.util.List;

public final class PhoneListAdapter extends WrapRecyclerAdapter<Phone> {
    /**
     * Numbers already added; rows whose mobile equals one of them show the finish marker and get
     * no append click.
     */
    private ArrayList<String> existingPhones = new ArrayList<>();
    /**
     * Numbers whose rows show the logo.
     */
    private ArrayList<String> selectedPhones = new ArrayList<>();

    public PhoneListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_contacts_phone;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new PhoneViewHolder(convertView);
    }

    /**
     * Copies the entries into this adapter's list, so later changes to the caller's list do not
     * show. Null clears the list, and every row is redrawn.
     */
    public final void setExistingPhones(List<String> existingPhones) {
        this.existingPhones.clear();
        if (existingPhones != null) {
            this.existingPhones.addAll(existingPhones);
        }
        notifyDataSetChanged();
    }

    public final void setSelectedPhones(List<String> selectedPhones) {
        this.selectedPhones.clear();
        if (selectedPhones != null) {
            this.selectedPhones.addAll(selectedPhones);
        }
        notifyDataSetChanged();
    }

    final class PhoneViewHolder extends RecyclerItemHolder {
        private TextView letterView;
        private View separatorLine;
        private TextView nameView;
        private ImageView logoView;
        private TextView mobileView;
        private TextView finishView;
        private TextView appendView;

        public PhoneViewHolder(View convertView) {
            super(convertView);
            this.letterView = convertView.findViewById(R.id.tv_letter);
            this.separatorLine = convertView.findViewById(R.id.container_line_separator);
            this.nameView = convertView.findViewById(R.id.tv_name);
            this.logoView = convertView.findViewById(R.id.iv_logo);
            this.mobileView = convertView.findViewById(R.id.tv_mobile);
            this.finishView = convertView.findViewById(R.id.tv_finish);
            this.appendView = convertView.findViewById(R.id.tv_append);
        }

        private boolean isExistingPhone(final String phone) {
            // Uses String.equals through List.contains, so the match is exact: a number written
            // with spaces does not match the same digits written without them.
            return CollectionsKt.contains(existingPhones, phone);
        }

        @Override
        protected void bind(final int position) {
            final Phone mData = getDataItem(position);
            this.letterView.setText(mData.getInitial());
            // Position 0 always starts a group. Other rows hide the letter when their initial
            // equals the previous row's initial, compared case-sensitively; a null initial above
            // always shows the letter.
            if (position == 0) {
                this.letterView.setVisibility(View.VISIBLE);
                this.separatorLine.setVisibility(View.GONE);
            } else {
                Phone previousData = getDataItem((position - 1));
                if (previousData.getInitial() != null
                        && StringsKt.equals(previousData.getInitial(), mData.getInitial(), false)) {
                    this.letterView.setVisibility(View.GONE);
                    this.separatorLine.setVisibility(View.VISIBLE);
                } else {
                    this.letterView.setVisibility(View.VISIBLE);
                    this.separatorLine.setVisibility(View.GONE);
                }
            }
            this.nameView.setText(mData.getName());
            // Matching uses the raw mobile string, not the grouped text shown below.
            if (CollectionsKt.contains(selectedPhones, mData.getMobile())) {
                this.logoView.setVisibility(View.VISIBLE);
            } else {
                this.logoView.setVisibility(View.GONE);
            }
            this.mobileView.setText(StringUtils3.formatGroupedDigits(mData.getMobile()));
            if (isExistingPhone(mData.getMobile())) {
                this.finishView.setVisibility(View.VISIBLE);
                this.appendView.setVisibility(View.GONE);
                // Clears an append click left on this recycled holder, so finished rows cannot
                // trigger it.
                this.appendView.setOnClickListener(null);
            } else {
                this.finishView.setVisibility(View.GONE);
                this.appendView.setVisibility(View.VISIBLE);
                // Only rows that can still be added get the item click, and it sits on the append
                // view alone.
                bindItemClick(position, this.appendView);
            }
        }
    }
}
