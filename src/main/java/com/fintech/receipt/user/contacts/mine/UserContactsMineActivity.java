/*
 * Contacts screen: a header with a pending-requests row and the user's own row sits above the
 * contact list, with a letter index at the side. initData builds the list, inflates the header
 * into the adapter and loads the letter popup animation. The presenter then feeds
 * showContactsList, showNewNoticeCount and showRealName. Scrolling moves the index to the initial
 * of the contact at that position, and picking a letter jumps to the first contact with it.
 * Tapping a contact or the user's row opens the detail screen with that Contacts passed as a
 * Serializable extra.
 */
package com.fintech.receipt.user.contacts.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.user.contacts.append.UserContactsAppendActivity;
import com.fintech.receipt.user.contacts.mine.detail.UserContactsMineDetailActivity;
import com.fintech.receipt.user.contacts.reply.UserContactsReplyActivity;
import com.fintech.receipt.widget.CContactsLetterView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.io.Serializable;
import java.util.List;

import unnamed.MyContactsView;
import unnamed.MyContactsPresenter;
import unnamed.ContactsAdapter;
import unnamed.BasePresenter;
import unnamed.WrapRecyclerAdapter;

public final class UserContactsMineActivity extends BaseActivity implements MyContactsView {

    private ContactsAdapter adapter;

    private CContactsLetterView letterView;
    private Animation animLetter;
    private TextView tvLetterCenter;

    private CWrapRecyclerView recyclerView;
    private View layoutReplyAppend;
    private TextView tvReplyAppendNew;
    private View layoutMine;
    private TextView tvMineTitle;
    private TextView tvMineName;

    /**
     * Built from self_data in showContactsList; until then it is null, and a tap on the user's row
     * does nothing.
     */
    private GetContactsList.Contacts mineContacts;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        showTitleById(R.string.act_user_contacts_mine_title);

        // The right-hand title icon leads to the add-contact screen through onRightClick.
        getTitleBar().setRightDrawable(R.drawable.nav_haoyou);

        setContentView(R.layout.activity_user_contacts_mine);

        recyclerView = findViewById(R.id.recycler_view);
        adapter = new ContactsAdapter(this);
        recyclerView.setAdapter(adapter);

        View headView = getLayoutInflater().inflate(R.layout.activity_user_contacts_mine_head,
                recyclerView, false);

        layoutReplyAppend = headView.findViewById(R.id.container_reply_append);
        tvReplyAppendNew = headView.findViewById(R.id.tv_reply_append_new);

        layoutMine = headView.findViewById(R.id.container_mine);
        tvMineTitle = headView.findViewById(R.id.tv_mine_title);
        tvMineName = headView.findViewById(R.id.tv_mine_name);

        adapter.addHeaderView(headView);

        letterView = findViewById(R.id.letter_view);
        tvLetterCenter = findViewById(R.id.tv_letter_center);
        // Loaded once and replayed on every letter pick.
        animLetter = AnimationUtils.loadAnimation(this, R.anim.anim_letter);
    }

    @Override
    public final void showContactsList(GetContactsList mode) {
        if (mode != null) {

            List<GetContactsList.Contacts> contacts = mode.getData();
            // A null or empty list leaves the current rows in place. Otherwise the index
            // highlights the first contact's initial; if the first row's initial is "B", for
            // example, then B is selected.
            if (contacts != null && !contacts.isEmpty()) {
                adapter.setDataList(contacts);
                letterView.selectLetter(contacts.get(0).getInitial());
            }

            GetContactsList.Mine mine = mode.getSelfData();
            if (mine != null) {
                // A fresh object replaces any earlier one, and it holds only nickname, mobile and
                // showcase list, so its other getters return null or 0.
                mineContacts = new GetContactsList.Contacts();
                mineContacts.setFriendNickname(getString(R.string.act_user_contacts_mine_mine));
                mineContacts.setFriendMobile(mine.getMobile());
                mineContacts.setShowcaseArr(mine.getShowcaseArr());
            }
        }
    }

    @Override
    public final void showNewNoticeCount(int num) {

        // A positive count shows the badge, so 3 shows "3"; zero or a negative value hides it.
        if (num > 0) {
            tvReplyAppendNew.setVisibility(View.VISIBLE);
            tvReplyAppendNew.setText(String.valueOf(num));
        } else {
            tvReplyAppendNew.setVisibility(View.GONE);
        }
    }

    @Override
    public final void showRealName(String name) {
        // The same name fills both the title and the name text in the user's header row.
        tvMineTitle.setText(name);
        tvMineName.setText(name);
    }

    @Override
    public void initListeners() {

        layoutReplyAppend.setOnClickListener(this);
        layoutMine.setOnClickListener(this);

        recyclerView.setOnRecyclerScrollListener(new CWrapRecyclerView.OnRecyclerScrollListener() {
            @Override
            public final void onPositionScrolled(int position) {

                // Null-checked because the scrolled position may not map to a contact.
                GetContactsList.Contacts contacts = adapter.getDataItem(position);
                if (contacts != null) {
                    letterView.setSelection(contacts.getInitial());
                }
            }
        });
        adapter.setOnItemClickListener(new WrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public final void onItemClick(int position) {
                startDetailActivity(adapter.getDataItem(position));
            }
        });
        // Shows the picked letter large in the centre, then scrolls the list to it.
        letterView.setOnContactsLetterListener(new CContactsLetterView.OnContactsLetterListener() {
            @Override
            public void onLetterSelected(String letter) {

                tvLetterCenter.setVisibility(View.VISIBLE);
                tvLetterCenter.setText(letter);
                tvLetterCenter.startAnimation(animLetter);

                // scroll to the first contact whose initial matches the chosen letter
                int length = adapter.getDataCount();
                // A linear scan that stops at the first match; if no contact has that initial, the
                // list stays where it is.
                for (int i = 0; i < length; i++) {
                    GetContactsList.Contacts contacts = adapter.getDataItem(i);
                    if (contacts != null && letter.equals(contacts.getInitial())) {
                        recyclerView.scrollToItem(i);
                        break;
                    }
                }
            }
        });
    }

    protected MyContactsPresenter buildPresenter() {
        return new MyContactsPresenter();
    }

    @Override
    public void onClick(View view) {

        if (view == null)
            return;

        if (view.getId() == R.id.container_reply_append) {
            startActivity(new Intent(this, UserContactsReplyActivity.class));
        } else if (view.getId() == R.id.container_mine) {
            // Ignored until contact data has arrived, since mineContacts is still null before
            // that.
            if (mineContacts != null) {
                startDetailActivity(mineContacts);
            }
        }
    }

    @Override
    public void onRightClick(View view) {
        startActivity(new Intent(this, UserContactsAppendActivity.class));
    }

    private void startDetailActivity(GetContactsList.Contacts contacts) {
        Intent intent = new Intent(this, UserContactsMineDetailActivity.class);
        // The cast selects the putExtra overload that takes a Serializable, so the whole Contacts
        // travels in the Intent under this key.
        intent.putExtra("com.fintech.receipt.extra.CONTACTS", (Serializable) contacts);
        startActivity(intent);
    }
}
