/*
 * Loads the contacts screen: register shows the stored real name, then requests the contact list
 * and the new notice count. Results come back through onRequestSuccess and onRequestError keyed by
 * ApiEndpoint. The last contact list received is kept only to decide whether a load calls
 * beginRequest.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.contacts.mine.CheckContactsNewNotice;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

public final class MyContactsPresenter extends BasePresenter<MyContactsView> {
    private GetContactsList contactsList;

    @Override
    public void register() {
        super.register();
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            getView().showRealName(userInfo.real_name);
        }
        loadContactsList();
        loadNewNotice();
    }

    private void loadNewNotice() {
        // Sent without beginRequest; a failure for this endpoint reaches only the base error
        // handler.
        new CheckContactsNewNotice().send(this);
    }

    private void loadContactsList() {
        // beginRequest runs only until a contact list has been received.
        if (contactsList == null) {
            beginRequest(ApiEndpoint.GET_CONTACTS_LIST);
        }
        new GetContactsList().send(this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int action) {
        if (requestInfo == ApiEndpoint.GET_CONTACTS_LIST) {
            GetContactsList contactsList = (GetContactsList) result;
            getView().showContactsList(contactsList);
            this.contactsList = contactsList;
        } else if (requestInfo == ApiEndpoint.CHECK_CONTACTS_NEW_NOTICE) {
            CheckContactsNewNotice checkContactsNewNotice = (CheckContactsNewNotice) result;
            getView().showNewNoticeCount(checkContactsNewNotice.getNum());
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int action) {
        if (requestInfo == ApiEndpoint.GET_CONTACTS_LIST) {
            // The view gets null on a failed list load, and the base handler still processes the
            // error.
            getView().showContactsList(null);
        }
        return super.onRequestError(requestInfo, result, action);
    }
}
