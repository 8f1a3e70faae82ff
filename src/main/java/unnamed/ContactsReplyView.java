/*
 * Callbacks from ContactsReplyPresenter: the reply list (null when loading fails), verify and
 * delete confirmations, and fetched friend info.
 */
package unnamed;

import com.fintech.receipt.user.contacts.reply.GetContactsReplyList;
import com.fintech.receipt.user.contacts.reply.GetFriendInfo;

public interface ContactsReplyView extends BaseView {
    void showContactsReplyList(GetContactsReplyList replyList);

    void onReplyVerified();

    void showFriendInfo(GetFriendInfo friendInfo);

    void onFriendNoticeDeleted();
}
