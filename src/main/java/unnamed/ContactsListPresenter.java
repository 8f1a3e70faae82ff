/*
 * Drives the contacts list screen with three requests that share one success callback. Registering
 * fetches the contacts list. checkMobiles sends a batch of numbers as one string, and
 * checkIdentifyMobile checks a single number. onRequestSuccess tells the results apart by endpoint
 * and passes each one to the matching ContactsListView method.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.contacts.append.CheckIdentifyByMobile;
import com.fintech.receipt.user.contacts.append.phone.CheckMobile;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

public final class ContactsListPresenter extends BasePresenter<ContactsListView> {

    public final void checkIdentifyMobile(String mobile) {
        beginRequest(ApiEndpoint.CHECK_IDENTIFY_BY_MOBILE);
        CheckIdentifyByMobile.Parameter p = new CheckIdentifyByMobile.Parameter();
        p.setMobile(mobile);
        new CheckIdentifyByMobile().send(p, this);
    }

    @Override
    public void register() {
        super.register();

        // The list is requested as soon as the presenter registers, and no beginRequest call is
        // made before it.
        new GetContactsList().send(this);
    }

    /**
     * The numbers arrive as a single string and are passed on as is. Only the records list of the
     * response reaches the view.
     */
    public final void checkMobiles(String mobiles) {
        final CheckMobile.Parameter p = new CheckMobile.Parameter();
        p.setMobiles(mobiles);
        new CheckMobile().send(p, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int requestId) {
        if (requestInfo == ApiEndpoint.GET_CONTACTS_LIST) {
            getView().showContactsList((GetContactsList) result);

        } else if (requestInfo == ApiEndpoint.CHECK_MOBILE) {
            final CheckMobile r = (CheckMobile) result;
            getView().showCheckedMobiles(r.getRecords());

        } else if (requestInfo == ApiEndpoint.CHECK_IDENTIFY_BY_MOBILE) {
            getView().showIdentifyResult((CheckIdentifyByMobile) result);
        }
    }

}
