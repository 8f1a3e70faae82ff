/*
 * Shows contacts in a recycler list. Each row has a two-character avatar text cut from the end of
 * the nickname, the full nickname and an optional description. The base adapter asks this class
 * for the row layout and a holder, and the holder's bind reads the current item through
 * getDataItem. Except at the first position, bind also reads the previous item so that a letter
 * header appears only where the initial changes. Because of this, an unordered list can show the
 * same letter header more than once. Each row's container is passed to bindItemClick with its
 * position.
 */
package unnamed;

import kotlin.text.StringsKt;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.mine.GetContactsList;
import kotlin.jvm.internal.Intrinsics;

public final class ContactsAdapter2 extends WrapRecyclerAdapter<GetContactsList.Contacts> {
   

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");
        // The holder looks up the row's child views once in its constructor, so each bind only
        // sets text and visibility.
        return new ContactsAdapter2.ContactViewHolder(convertView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_depository_contacts;
    }

    public ContactsAdapter2(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    /**
     * An inner (non-static) class, so bind can reach the enclosing adapter's items through
     * ContactsAdapter2.this.
     */
    final class ContactViewHolder extends RecyclerItemHolder {
        private TextView letterView;
        private View containerView;
        private TextView titleView;
        private View separatorView;
        private TextView nameView;
        private TextView descView;

        public ContactViewHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");
            // Each lookup is null-checked at once, so a layout missing any of these ids fails when
            // the holder is built rather than later during bind.
            View view = convertView.findViewById(R.id.tv_letter);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_letter)");
            this.letterView = (TextView)view;
            view = convertView.findViewById(R.id.container_contacts);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.container_contacts)");
            this.containerView = view;
            view = convertView.findViewById(R.id.tv_title);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_title)");
            this.titleView = (TextView)view;
            view = convertView.findViewById(R.id.container_line_separator);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById\u2026container_line_separator)");
            this.separatorView = view;
            view = convertView.findViewById(R.id.tv_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_name)");
            this.nameView = (TextView)view;
            view = convertView.findViewById(R.id.tv_desc);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_desc)");
            this.descView = (TextView)view;
        }

        /**
         * Returns the last two characters of text, or text unchanged when it has two or fewer;
         * null gives an empty string. For example "Alexander" (9 chars) takes substring(7) and
         * yields "er", while "Al" stays "Al".
         */
        private String lastTwoChars(String text) {
            if (text != null) {
                if (text.length() > 2) {
                    text = text.substring(text.length() - 2);
                    Intrinsics.checkExpressionValueIsNotNull(text, "(this as java.lang.String).substring(startIndex)");
                }

                return text;
            }

            return "";
        }

        @Override
        protected void bind(int position) {
            // The cast assumes the adapter holds only Contacts items, and position must be a valid
            // index.
            GetContactsList.Contacts contacts = (GetContactsList.Contacts)ContactsAdapter2.this.getDataItem(position);
            this.letterView.setText(contacts.getInitial());
            String nickname = contacts.getFriendNickname();
            this.titleView.setText(this.lastTwoChars(nickname));
            // Every branch sets both the letter header and the separator, because holders are
            // reused and a row that hid its header before must show it again. The first row always
            // shows the header. A null current initial also always shows it. The initials are
            // compared case-sensitively, so "a" after "A" still shows a header.
            if (position != 0) {
                GetContactsList.Contacts previous = (GetContactsList.Contacts)ContactsAdapter2.this.getDataItem(position - 1);
                String initial = contacts.getInitial();
                String previousInitial = previous.getInitial();
                // the letter header is shown only for the first entry of each initial
                if (initial != null && StringsKt.equals(initial, previousInitial, false)) {
                    this.letterView.setVisibility(View.GONE);
                    this.separatorView.setVisibility(View.VISIBLE);
                } else {
                    this.letterView.setVisibility(View.VISIBLE);
                    this.separatorView.setVisibility(View.GONE);
                }
            } else {
                this.letterView.setVisibility(View.VISIBLE);
                this.separatorView.setVisibility(View.GONE);
            }

            // The title shows only the nickname's last two characters, while this view shows the
            // whole nickname; both come from the same getFriendNickname value.
            this.nameView.setText(contacts.getFriendNickname());
            // A blank description only hides the view without clearing its old text; the text is
            // set again whenever a later bind shows it.
            if (StringUtils3.isBlank((CharSequence)contacts.getDesc())) {
                this.descView.setVisibility(View.GONE);
            } else {
                this.descView.setText(contacts.getDesc());
                this.descView.setVisibility(View.VISIBLE);
            }

            // The container is made visible on every bind, before its click handler is attached
            // with the current position.
            this.containerView.setVisibility(View.VISIBLE);
            ContactsAdapter2.this.bindItemClick(position, this.containerView);
        }
    }
}
