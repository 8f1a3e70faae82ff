/*
 * Shows the user's product message list with a fixed notice row on top, and keeps that notice
 * refreshed while the screen is in the foreground. initData builds a MessageAdapter over the
 * recycler view and inflates a list-item layout as the header. It keeps the header's message, time
 * and new-marker views in fields for showNotice to fill. showMessageList fills the rows, and a
 * RepeatingTimer started in onResume and stopped in onPause asks the presenter for the notice
 * again on each fire. Tapping a row opens that order's message page, and tapping the header opens
 * the message center web page.
 */
package com.fintech.receipt.user.message;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.tool.WebTool;
import com.fintech.receipt.widget.CWrapRecyclerView;

import unnamed.ApiEndpoint;
import unnamed.BasePresenter;
import unnamed.BaseRefreshList;
import unnamed.MessageListAdapter;
import unnamed.ProductMessagePresenter;
import unnamed.ProductMessageView;
import unnamed.RepeatingTimer;
import unnamed.UiHelper;
import unnamed.WrapRecyclerAdapter;

public final class UserMessageActivity extends BaseActivity implements ProductMessageView {

    /**
     * Created with the activity and reused across every pause and resume cycle; its listener is
     * set once in initData.
     */
    private RepeatingTimer poller = new RepeatingTimer();

    private MessageAdapter adapter;

    private View headerView;

    private TextView messageView;

    private TextView timeView;

    private ImageView newView;


    /**
     * Connects the recycler view to a MessageListAdapter and turns item taps into order message
     * pages.
     */
    final class MessageAdapter extends BaseRefreshList<GetProductMessageList.Message> {

        public MessageAdapter(CWrapRecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public WrapRecyclerAdapter<GetProductMessageList.Message> createAdapter() {
            return new MessageListAdapter(UserMessageActivity.this);
        }

        @Override
        public void onItemClick(int position) {
            GetProductMessageList.Message message = getItem(position);
            if (message != null) {
                WebTool.openProductMessage(UserMessageActivity.this, message.getOrderId(), message.getOrderType(), message.getNickName(),
                        message.getToUid());
            }
        }

    }

    @Override
    public BasePresenter createPresenter() {
        // buildPresenter only builds the ProductMessagePresenter. The casts to
        // ProductMessagePresenter in this class depend on it returning that type.
        return buildPresenter();
    }

    @Override
    public void initData(Bundle bundle) {
        showTitleById(R.string.act_user_message_title);
        setContentView(R.layout.activity_user_message);

        CWrapRecyclerView recyclerView = findViewById(R.id.recycler_view);
        this.adapter = new MessageAdapter(recyclerView);
        // Inflated with the recycler view as parent but not attached (false), so the adapter can
        // add it as a header further down.
        this.headerView = getLayoutInflater().inflate(R.layout.list_item_user_message, recyclerView, false);

        ImageView ivUserHead;
        if (headerView != null) {
            ivUserHead = headerView.findViewById(R.id.iv_user_head);
        } else {
            ivUserHead = null;
        }
        if (ivUserHead != null) {
            ivUserHead.setImageResource(R.drawable.icon_txwy);
        }

        TextView tvNickName;
        if (headerView != null) {
            tvNickName = headerView.findViewById(R.id.tv_nick_name);
        } else {
            tvNickName = null;
        }
        if (tvNickName != null) {
            tvNickName.setText(R.string.act_user_message_notice);
        }

        // The new marker, time and message views are kept in fields because showNotice updates
        // them on every notice.
        this.newView = headerView != null ? headerView.findViewById(R.id.iv_new) : null;

        if (headerView != null) {
            ImageView ivNotice = headerView.findViewById(R.id.iv_notice);
            if (ivNotice != null) {
                ivNotice.setVisibility(View.VISIBLE);
            }
        }

        this.messageView = headerView != null ? headerView.findViewById(R.id.tv_message) : null;

        this.timeView = headerView != null ? headerView.findViewById(R.id.tv_time) : null;

        if (adapter != null) {
            WrapRecyclerAdapter<GetProductMessageList.Message> headerAdapter = adapter.getAdapter();
            if (headerAdapter != null) {
                headerAdapter.addHeaderView(headerView);
            }
        }

        // Each timer fire asks the presenter to load the product notice again.
        poller.setListener(new RepeatingTimer.Listener() {
            @Override
            public final void onFire() {
                ((ProductMessagePresenter) getPresenter()).loadProductNotices();
            }
        });

    }

    @Override
    public void showMessageList(GetProductMessageList messageList) {
        // Only the adapter is checked; messageList is read without a check, so callers must pass a
        // non-null list.
        if (this.adapter != null) {
            adapter.onDataLoaded(messageList.getRecords());
        }
    }

    @Override
    public void showNotice(GetProductNotice productNotice) {
        // Each header view is null-checked because the header or its child views may not have been
        // found in initData.
        if (messageView != null) {
            messageView.setText(productNotice.getMessage());
        }

        if (timeView != null) {
            timeView.setText(UiHelper.formatTime(productNotice.getCreateTime()));
        }

        // A read status of 1 hides the "new" marker
        if (productNotice.getReadStatus() == 1) {
            if (newView != null) {
                newView.setVisibility(View.GONE);
            }
        } else {
            if (newView != null) {
                newView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initListeners() {
        if (headerView != null) {
            headerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // The header opens the message center web page, titled from resources, rather
                    // than a single order's page.
                    WebTool.openWebByType(UserMessageActivity.this, getString(R.string.act_user_message_center), ApiEndpoint.MESSAGE);
                }
            });
        }
    }

    protected ProductMessagePresenter buildPresenter() {
        return new ProductMessagePresenter();
    }

    @Override
    public void onDestroy() {
        // The presenter is asked to save pending data only after the base class has finished its
        // own teardown.
        super.onDestroy();

        ((ProductMessagePresenter) getPresenter()).savePendingData();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stopping here keeps notice requests from firing while the screen is not in the
        // foreground.
        poller.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer restarts on every resume through startAfter(5L), pairing with the stop in
        // onPause.
        poller.startAfter(5L);
    }

}
