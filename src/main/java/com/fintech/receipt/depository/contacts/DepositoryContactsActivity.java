/*
 * Shows the user's contacts so one can be picked as a recipient for a depository transfer, with an
 * extra header row for the user themself. initData reads the intent extras, builds the list, the
 * header and the letter index. The presenter from createPresenter fills the list through
 * showContacts and showRealName. initListeners uses the views made in initData, so initData has to
 * run first. A pick ends the screen with RESULT_OK: in select-phone mode the whole contact goes
 * back under the CONTACTS extra, otherwise only its first address goes back under the ADDRESS
 * extra.
 */
package com.fintech.receipt.depository.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.fintech.receipt.BaseActivity;
import com.fintech.receipt.R;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.user.contacts.mine.GetContactsList;
import com.fintech.receipt.widget.CContactsLetterView;
import com.fintech.receipt.widget.CWrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePresenter;
import unnamed.ContactsAdapter;
import unnamed.ContactsView;
import unnamed.ContactsPresenter;
import unnamed.WrapRecyclerAdapter;

/**
 * 代存中的联系人界面
 */
public final class DepositoryContactsActivity extends BaseActivity implements ContactsView {

    /**
     * Value of the caller's ADDRESS extra, read once in initData.
     */
    private String addressExtra;

    /**
     * Chooses what a pick returns: true sends the whole contact, false sends only its first
     * address; false when the extra is missing.
     */
    private boolean selectPhoneMode;

    /** 列表头部视图：我自己 */
    private View mineMobileContainer;
    /**
     * Both header text views are given the same real name by showRealName.
     */
    private TextView mineTitleView;
    private TextView mineNameView;

    /** 联系人列表 */
    private CWrapRecyclerView mRecyclerView;

    /** 联系人字母列表 */
    private CContactsLetterView mLetterView;

    /** 字母中间提示视图 */
    private TextView mTvLetterCenter;

    /** 列表适配器 */
    private ContactsAdapter mAdapter;

    /** 字母中间提示视图的动画 */
    private Animation mAnimLetter;

    /** 我自己 */
    private GetContactsList.Contacts mineContacts;

    /** 选择手机的模式 */
    private final String selectPhoneExtraKey = "com.fintech.receipt.extra.SELECT_PHONE";

    @Override
    public BasePresenter createPresenter() {
        // The presenter comes from createContactsPresenter; the cast throws ClassCastException at
        // runtime if that object is not a BasePresenter.
        return (BasePresenter) createContactsPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        addressExtra = getIntent().getStringExtra("com.fintech.receipt.extra.ADDRESS");

        selectPhoneMode = getIntent().getBooleanExtra(selectPhoneExtraKey, false);

        showTitleById(R.string.act_depository_contacts_title);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_depository_contacts);

        mRecyclerView = findViewById(R.id.recycler_view);
        mAdapter = new ContactsAdapter(this);

        LayoutInflater inflater = getLayoutInflater();
        // The header is inflated against the list but not attached, so the adapter decides where
        // it sits.
        View headerView = inflater.inflate(R.layout.activity_depository_contacts_header_view, mRecyclerView, false);
        mineMobileContainer = headerView.findViewById(R.id.container_mine_mobile);
        mineTitleView = headerView.findViewById(R.id.tv_mine_title);
        mineNameView = headerView.findViewById(R.id.tv_mine_name);
        // The header is added before the adapter is set, so it is in place from the first layout.
        mAdapter.addHeaderView(headerView);
        mRecyclerView.setAdapter(mAdapter);

        mLetterView = findViewById(R.id.letter_view);
        mTvLetterCenter = findViewById(R.id.tv_letter_center);
        mAnimLetter = AnimationUtils.loadAnimation(this, R.anim.anim_letter);
    }

    @Override
    public void showContacts(GetContactsList contactsList) {

        // A fresh list on every call replaces whatever the adapter showed before.
        ArrayList<GetContactsList.Contacts> dataList = new ArrayList<>();
        // A new object on every call, so a response without mine leaves the header entry with no
        // name, mobile or addresses.
        mineContacts = new GetContactsList.Contacts();

        // A null response is handled like one with no self data and no contacts.
        GetContactsList.Mine mine = contactsList == null ? null : contactsList.getSelfData();
        if (mine != null) {
            if (mineContacts != null) {

                // The header entry takes a fixed label as its nickname, and returnContact later
                // copies that label into the returned address's real name.
                mineContacts.setFriendNickname(getString(R.string.act_depository_contacts_mine));
                mineContacts.setFriendMobile(mine.getMobile());
                mineContacts.setShowcaseArr(mine.getShowcaseArr());
            }
        }

        List<GetContactsList.Contacts> list = contactsList == null ? null : contactsList.getData();
        if (list != null) {

            dataList.addAll(list);
            // Highlights the initial of the top contact, so the index matches the list at start;
            // an empty list leaves the index as it was.
            if (dataList.size() > 0) {
                mLetterView.selectLetter(dataList.get(0).getInitial());
            }
        }

        // Runs even when the response had no list, so a null or empty response clears the screen.
        mAdapter.setDataList(dataList);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showRealName(String realName) {

        // The null checks cover a call that arrives before initData has found the header views.
        if (mineTitleView != null) {
            mineTitleView.setText(realName);
        }
        if (mineNameView != null) {
            mineNameView.setText(realName);
        }
    }

    @Override
    public void initListeners() {

        // A header click goes to onClick, which acts on the container_mine_mobile id.
        if (mineMobileContainer != null) {
            mineMobileContainer.setOnClickListener(this);
        }

        mRecyclerView.setOnRecyclerScrollListener(new CWrapRecyclerView.OnRecyclerScrollListener() {
            @Override
            public void onPositionScrolled(int firstVisibleItemPosition) {

                // A null item, for example when nothing sits at that position, leaves the selected
                // letter unchanged.
                GetContactsList.Contacts dataItem = mAdapter.getDataItem(firstVisibleItemPosition);
                if (dataItem != null) {
                    mLetterView.setSelection(dataItem.getInitial());
                }
            }
        });

        mAdapter.setOnItemClickListener(new WrapRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                GetContactsList.Contacts contacts = mAdapter.getDataItem(position);
                // In select-phone mode the whole contact object is returned and the screen closes.
                if (selectPhoneMode) {
                    Intent intent = new Intent();
                    intent.putExtra("com.fintech.receipt.extra.CONTACTS", contacts);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    returnContact(contacts);
                }
            }
        });

        mLetterView.setOnContactsLetterListener(new CContactsLetterView.OnContactsLetterListener() {
            @Override
            public void onLetterSelected(String letter) {

                // The centre hint shows the chosen letter again and replays its animation on each
                // selection.
                mTvLetterCenter.setVisibility(View.VISIBLE);
                mTvLetterCenter.setText(letter);
                mTvLetterCenter.startAnimation(mAnimLetter);

                final int dataCount = mAdapter.getDataCount();

                // A linear scan where the first match wins: with initials A, B, B, choosing B
                // scrolls to index 1, and a letter with no match does not scroll.
                for (int i = 0; i < dataCount; i++) {
                    GetContactsList.Contacts dataItem = mAdapter.getDataItem(i);
                    if (dataItem == null) {
                        continue;
                    }
                    if (letter.equals(dataItem.getInitial())) {
                        mRecyclerView.scrollToItem(i);
                        break;
                    }
                }
            }
        });
    }

    protected ContactsPresenter createContactsPresenter() {
        return new ContactsPresenter();
    }

    /**
     * 返回选中的代存收件人
     */
    private void returnContact(GetContactsList.Contacts contacts) {

        // When the contact has no addresses, the result is still RESULT_OK but with no ADDRESS
        // extra.
        Intent intent = new Intent();

        List<LinkAddress> addresses = contacts.getShowcaseArr();
        if (addresses != null && !addresses.isEmpty()) {

            // Only the first address is used; it is given the contact's nickname as its real name
            // before it goes back.
            LinkAddress address = addresses.get(0);
            address.setRealName(contacts.getFriendNickname());

            intent.putExtra("com.fintech.receipt.extra.ADDRESS", address);
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {

        // A null view maps to id 0, which matches no case, so nothing happens.
        int id = v == null ? 0 : v.getId();
        switch (id) {
            case R.id.container_mine_mobile:
                // mineContacts is set only in showContacts, so a header click before data arrives
                // does nothing.
                if (mineContacts != null && selectPhoneMode) {
                    Intent intent = new Intent();
                    intent.putExtra("com.fintech.receipt.extra.CONTACTS", mineContacts);
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (mineContacts != null) {
                    returnContact(mineContacts);
                }
                break;
        }
    }
}
