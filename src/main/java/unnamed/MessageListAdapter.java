package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.R;
import com.fintech.receipt.user.message.GetProductMessageList;

/**
 * Recycler adapter for product messages: avatar, unread marker, nick name, content and time.
 */
public final class MessageListAdapter extends WrapRecyclerAdapter<GetProductMessageList.Message> {

    public MessageListAdapter(Context context) {
        super(context);
        Intrinsics.checkParameterIsNotNull(context, "context");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_user_message;
    }

    @Override
    protected RecyclerItemHolder createViewHolder(View convertView) {
        Intrinsics.checkParameterIsNotNull(convertView, "convertView");

        return new MessageItemHolder(convertView);
    }

    final class MessageItemHolder extends RecyclerItemHolder {

        private ImageView headImage;
        private ImageView newImage;
        private TextView nickNameView;
        private TextView messageView;
        private TextView timeView;

        /**
         * All five ids must be present in the item layout, or the non-null checks throw.
         */
        public MessageItemHolder(View convertView) {
            super(convertView);
            Intrinsics.checkParameterIsNotNull(convertView, "convertView");

            View view = convertView.findViewById(R.id.iv_user_head);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.iv_user_head)");
            headImage = (ImageView) view;
            view = convertView.findViewById(R.id.iv_new);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.iv_new)");
            newImage = (ImageView) view;
            view = convertView.findViewById(R.id.tv_nick_name);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_nick_name)");
            nickNameView = (TextView) view;
            view = convertView.findViewById(R.id.tv_message);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_message)");
            messageView = (TextView) view;
            view = convertView.findViewById(R.id.tv_time);
            Intrinsics.checkExpressionValueIsNotNull(view, "convertView.findViewById(R.id.tv_time)");
            timeView = (TextView) view;
        }

        @Override
        protected void bind(int position) {
            GetProductMessageList.Message message = getDataItem(position);

            // A null item skips every view update. The click binding below still runs for each
            // position.
            if (message != null) {
                ImageLoader.loadTransformedImage(context, message.getPic(), headImage);

                // The marker is shown only when unreadCount is exactly 1; 0 or any other count
                // hides it.
                newImage.setVisibility(message.getUnreadCount() == 1 ? View.VISIBLE : View.GONE);
                nickNameView.setText(message.getNickName());
                messageView.setText(message.getMsgContent());
                timeView.setText(UiHelper.formatTime(message.getTime()));
            }

            bindItemClick(position, rootView);
        }
    }
}
