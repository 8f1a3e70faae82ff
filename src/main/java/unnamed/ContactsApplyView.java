/*
 * View contract for the contact application: it reports success and shows the current user's real
 * name.
 */
package unnamed;

public interface ContactsApplyView extends BaseView {

    void showApplySuccess();

    void setRealName(String realName);

}
