package unnamed;

import com.fintech.receipt.user.contacts.append.CheckIdentifyByMobile;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

import java.util.List;

public interface ContactsListView extends BaseView {

    /**
     * Shows the contacts list.
     * @param contactsList the loaded contacts list
     */
    void showContactsList(GetContactsList contactsList);

    /**
     * Receives the result of checkIdentifyMobile.
     */
    void showIdentifyResult(CheckIdentifyByMobile result);

    /**
     * Receives the records of a CheckMobile request.
     */
    void showCheckedMobiles(List<String> checked);

}
