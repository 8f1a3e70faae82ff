/*
 * Screen contract that receives the contacts list and the user's real name.
 */
package unnamed;

import com.fintech.receipt.user.contacts.mine.GetContactsList;

public interface ContactsView extends BaseView {
    void showContacts(GetContactsList contactsList);

    void showRealName(String realName);
}
