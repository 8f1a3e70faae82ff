/*
 * Drives the contact reply screen: it sends requests to load the reply list, verify a reply, fetch
 * friend info and delete a notice, then routes each success or failure to ContactsReplyView by its
 * ApiEndpoint. A verify success notifies the view, reloads the list and, when the response carries
 * data, fetches that friend's info. A delete success notifies the view and reloads the list. The
 * last list received is kept only to decide whether a load calls beginRequest.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.contacts.reply.DeleteFriendNotice;
import com.fintech.receipt.user.contacts.reply.GetContactsReplyList;
import com.fintech.receipt.user.contacts.reply.GetFriendInfo;
import com.fintech.receipt.user.contacts.reply.ReplyVerify;

public final class ContactsReplyPresenter extends BasePresenter<ContactsReplyView> {
    private GetContactsReplyList contactsReplyList;

    public final void loadContactsReplyList() {
        // beginRequest runs only while no list has been received, so the first load goes through
        // it and reloads after verify or delete do not.
        if (contactsReplyList == null) {
            beginRequest(ApiEndpoint.GET_CONTACTS_REPLY_LIST);
        }
        new GetContactsReplyList().send(this);
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int action) {
        if (requestInfo == ApiEndpoint.GET_CONTACTS_REPLY_LIST) {
            // A failed list load hands the view null; every failure then goes to the base handler,
            // whose result is returned.
            getView().showContactsReplyList(null);
        }
        return super.onRequestError(requestInfo, result, action);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int action) {
        if (requestInfo == ApiEndpoint.GET_CONTACTS_REPLY_LIST) {
            GetContactsReplyList contactsReplyList = (GetContactsReplyList) result;
            getView().showContactsReplyList(contactsReplyList);
            // Stored after the view has shown it; from then on loadContactsReplyList skips
            // beginRequest.
            this.contactsReplyList = contactsReplyList;
        } else if (requestInfo == ApiEndpoint.REQUEST_REPLY_VERIFY) {
            ReplyVerify replyVerify = (ReplyVerify) result;
            getView().onReplyVerified();
            // The reload and the friend-info request are sent back to back, and their results
            // arrive through this same method under their own endpoints.
            loadContactsReplyList();
            ReplyVerify.Data data = replyVerify.getData();
            if (data != null) {
                getFriendInfo(data.getFriendId());
            }
        } else if (requestInfo == ApiEndpoint.GET_FRIEND_INFO) {
            getView().showFriendInfo((GetFriendInfo) result);
        } else if (requestInfo == ApiEndpoint.DELETE_FRIEND_NOTICE) {
            getView().onFriendNoticeDeleted();
            loadContactsReplyList();
        }
    }

    public final void verifyReply(int noticeId) {
        beginRequest(ApiEndpoint.REQUEST_REPLY_VERIFY);
        ReplyVerify.Parameter parameter = new ReplyVerify.Parameter();
        parameter.setNoticeId(noticeId);
        new ReplyVerify().send(parameter, this);
    }

    public final void getFriendInfo(int friendId) {
        beginRequest(ApiEndpoint.GET_FRIEND_INFO);
        GetFriendInfo.Parameter parameter = new GetFriendInfo.Parameter();
        parameter.setFriendId(friendId);
        new GetFriendInfo().send(parameter, this);
    }

    public final void deleteFriendNotice(int noticeId) {
        beginRequest(ApiEndpoint.DELETE_FRIEND_NOTICE);
        DeleteFriendNotice.Parameter parameter = new DeleteFriendNotice.Parameter();
        parameter.setNoticeId(noticeId);
        new DeleteFriendNotice().send(parameter, this);
    }
}
