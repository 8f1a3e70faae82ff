/*
 * Loads the user's contacts list when registered and shows the user's real name from stored
 * preferences. A successful reply is shown and then cached, so later register calls skip the
 * request; a failed one shows null and leaves the cache empty, so the next register tries again.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

public final class ContactsPresenter extends BasePresenter<ContactsView> {

    /**
     * Set only on success; while null each register call issues a new request.
     */
    private GetContactsList contactsList;

    private void loadContacts() {

        if (contactsList == null) {

            beginRequest(ApiEndpoint.GET_CONTACTS_LIST);

            new GetContactsList().send(this);
        }
    }

    @Override
    public void register() {
        super.register();

        // The request is started before the real name is shown.
        loadContacts();

        Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
        UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            // The user's real name is passed to showRealName only when user info exists.
            ContactsView view = getView();
            Intrinsics.checkExpressionValueIsNotNull(userInfo.real_name, "userInfo.real_name");
            view.showRealName(userInfo.real_name);
        }
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int position) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_CONTACTS_LIST) {

            GetContactsList taskList = (GetContactsList) result;
            getView().showContacts(taskList);

            // Caching here is what stops loadContacts from requesting again.
            this.contactsList = taskList;
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int position) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");

        if (requestInfo == ApiEndpoint.GET_CONTACTS_LIST) {
            // A failed load reaches the view as a null list.
            getView().showContacts(null);
        }

        return super.onRequestError(requestInfo, result, position);
    }


}
