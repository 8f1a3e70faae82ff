/*
 * Sends a contact application made of a mobile number and a remark. On registration, it fills the
 * view with the stored user's real name. Success reaches the view as a call with no payload.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.user.contacts.append.apply.ContactsApply;

public final class ContactsApplyPresenter extends BasePresenter<ContactsApplyView> {

    public final void applyContact(String mobile, String remark) {
        beginRequest(ApiEndpoint.CONTACTS_APPLY);
        ContactsApply.Parameter p = new ContactsApply.Parameter();
        p.setMobile(mobile);
        // The remark is sent in the request's greeting field.
        p.setGreeting(remark);
        new ContactsApply().send(p, this);
    }

    @Override
    public void register() {
        super.register();

        // When no user info is stored, setRealName is never called.
        final UserInfo userInfo = mUserPrefs.getUserInfo();
        if (userInfo != null) {
            getView().setRealName(userInfo.real_name);
        }
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int requestId) {
        if (requestInfo == ApiEndpoint.CONTACTS_APPLY) {
            getView().showApplySuccess();
        }
    }

}
