/*
 * Binds friend-request reply rows and reports clicks to an optional ContactsReplyListener. Each
 * row's status picks one of three layouts: finished rows show a finish marker and open on click,
 * request rows show an enabled accept action, and rows with any other status show a disabled
 * time-out label. A "recent append" header marks the first finished row in each run of finished
 * rows. Every row reports long clicks, and setListener can be called at any time because each
 * handler reads the listener field when the click happens.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.reply.GetContactsReplyList;

public final class ContactsReplyAdapter extends WrapRecyclerAdapter<GetContactsReplyList.Contacts> {
    /**
     * Null until setListener is called; each handler checks it at click time, so a null listener
     * makes clicks do nothing and a later set still takes effect without rebinding.
     */
    private ContactsReplyListener listener;

    public interface ContactsReplyListener {
        void onItemClick(int position);

        void onItemLongClick(View v, int position);

        void onAcceptClick(int position);
    }

    public ContactsReplyAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_contacts_reply;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        return new ContactsReplyViewHolder(convertView);
    }

    public final void setListener(ContactsReplyListener listener) {
        this.listener = listener;
    }


    final class ContactsReplyViewHolder extends RecyclerItemHolder {
        private View recentAppendView;
        private View contactsReplyView;
        private TextView nameView;
        private TextView remarkView;
        private TextView finishView;
        private TextView acceptView;

        public ContactsReplyViewHolder(View convertView) {
            super(convertView);
            this.recentAppendView = convertView.findViewById(R.id.container_recent_append);
            this.contactsReplyView = convertView.findViewById(R.id.container_contacts_reply);
            this.nameView = convertView.findViewById(R.id.tv_name);
            this.remarkView = convertView.findViewById(R.id.tv_remark);
            this.finishView = convertView.findViewById(R.id.tv_finish);
            this.acceptView = convertView.findViewById(R.id.tv_accept);
        }

        @Override
        protected void bind(final int position) {
            GetContactsReplyList.Contacts mData = getDataItem(position);
            // Reset before the status check because holders are recycled; only the finished branch
            // below can turn it back on.
            this.recentAppendView.setVisibility(View.GONE);
            this.nameView.setText(mData.getSenderRealName());
            this.remarkView.setText(mData.getGreeting());

            // Rows whose status equals Companion.getFinishStatus() show the finished marker and are the only
            // rows that open on click.
            if (mData.getStatus() == GetContactsReplyList.Companion.getFinishStatus()) {
                this.finishView.setVisibility(View.VISIBLE);
                this.acceptView.setVisibility(View.GONE);
                // Clears any accept listener left from an earlier binding of this recycled holder,
                // so a finished row cannot fire onAcceptClick.
                this.acceptView.setOnClickListener(null);
                // Shows the header at position 0 or where the row above is not finished. With
                // statuses [request, finish, finish, request, finish] it shows at positions 1 and
                // 4 only.
                if (position == 0 || getDataItem((position - 1)).getStatus() != GetContactsReplyList.Companion.getFinishStatus()) {
                    this.recentAppendView.setVisibility(View.VISIBLE);
                }
                this.contactsReplyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(position);
                        }
                    }
                });
            } else {
                this.finishView.setVisibility(View.GONE);
                this.acceptView.setVisibility(View.VISIBLE);
                // Only a status equal to Companion.getRequestStatus() gets an enabled accept action. Any other
                // status shows the time-out label, disabled and without a listener.
                if (mData.getStatus() == GetContactsReplyList.Companion.getRequestStatus()) {
                    this.acceptView.setText(R.string.act_user_contacts_reply_accept);
                    this.acceptView.setEnabled(true);
                    this.acceptView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View v) {
                            if (listener != null) {
                                listener.onAcceptClick(position);
                            }
                        }
                    });
                } else {
                    this.acceptView.setText(R.string.act_user_contacts_reply_time_out);
                    this.acceptView.setEnabled(false);
                    this.acceptView.setOnClickListener(null);
                }
                // Clears the open-on-click listener a finished row may have left on this recycled
                // holder.
                this.contactsReplyView.setOnClickListener(null);
            }
            // Set for every status. With a listener present, the row is marked selected before the
            // callback gets the view and position; returning false reports the long click as not
            // consumed.
            this.contactsReplyView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public final boolean onLongClick(View v) {
                    if (listener != null) {
                        v.setSelected(true);
                        listener.onItemLongClick(v, position);
                    }
                    return false;
                }
            });
        }

    }
}
