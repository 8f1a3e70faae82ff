/*
 * Binds contact rows for a RecyclerView: WrapRecyclerAdapter takes the layout id and a new
 * ContactsViewHolder, and each holder fills its row from the data item at its position. A row
 * whose initial equals the initial of the row above hides its letter header and shows a separator
 * line, so adjacent rows with the same initial read as one group; groups form only where such rows
 * are next to each other in the data. The title shows at most the last two characters of the
 * friend nickname, the description hides when blank, and the container view carries the item
 * click.
 */
package unnamed;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

public final class ContactsAdapter extends WrapRecyclerAdapter<GetContactsList.Contacts> {

    public ContactsAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_contacts;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new ContactsViewHolder(convertView);
    }

    final class ContactsViewHolder extends RecyclerItemHolder {

        private TextView letterView;
        private View containerView;
        private TextView titleView;
        private View separatorLine;
        private TextView nameView;
        private TextView descView;

        public ContactsViewHolder(View convertView) {
            super(convertView);
            this.letterView = convertView.findViewById(R.id.tv_letter);
            this.containerView = convertView.findViewById(R.id.container_contacts);
            this.titleView = convertView.findViewById(R.id.tv_title);
            this.separatorLine = convertView.findViewById(R.id.container_line_separator);
            this.nameView = convertView.findViewById(R.id.tv_name);
            this.descView = convertView.findViewById(R.id.tv_desc);
        }

        /**
         * Returns the last two characters when input is longer than two, the whole input
         * otherwise, and an empty string for null; "abcde" gives "de", "ab" stays "ab".
         */
        private String lastTwoChars(String input) {
            if (input != null) {
                if (input.length() > 2) {
                    input = input.substring(input.length() - 2);
                    return input;
                }
                return input;
            }
            return "";
        }

        @Override
        protected void bind(final int position) {
            GetContactsList.Contacts mData = getDataItem(position);
            this.letterView.setText(mData.getInitial());
            this.titleView.setText(lastTwoChars(mData.getFriendNickname()));

            // Visibility is set in every branch because holders are reused, so a branch that left
            // it alone would keep the state of a row bound earlier. The comparison is
            // case-sensitive, since the third argument is false, and a null initial always shows
            // the header because the null check fails.
            if (position != 0) {
                GetContactsList.Contacts previousData = getDataItem(position - 1);
                if (mData.getInitial() != null && StringsKt.equals(mData.getInitial(), previousData.getInitial(), false)) {
                    this.letterView.setVisibility(View.GONE);
                    this.separatorLine.setVisibility(View.VISIBLE);
                } else {
                    this.letterView.setVisibility(View.VISIBLE);
                    this.separatorLine.setVisibility(View.GONE);
                }
            } else {
                this.letterView.setVisibility(View.VISIBLE);
                this.separatorLine.setVisibility(View.GONE);
            }

            this.nameView.setText(mData.getFriendNickname());

            // The text is set only when the description is not blank; otherwise the view is just
            // hidden, and the stale text it keeps is never shown.
            if (StringUtils3.isBlank(mData.getDesc())) {
                this.descView.setVisibility(View.GONE);
            } else {
                this.descView.setText(mData.getDesc());
                this.descView.setVisibility(View.VISIBLE);
            }

            // The click is bound on the container with this position through the base adapter, so
            // only that view triggers the item click.
            bindItemClick(position, this.containerView);
        }
    }
}
