/*
 * Callbacks for the contacts screen: new notice count, the contact list (null on failure) and the
 * user's real name.
 */
package unnamed;

import com.fintech.receipt.user.contacts.mine.GetContactsList;

public interface MyContactsView extends BaseView {
    void showNewNoticeCount(int count);
    void showContactsList(GetContactsList contactsList);

    void showRealName(String realName);
}
