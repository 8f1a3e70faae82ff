/*
 * Screen contract that receives the user's real name to display.
 */
package unnamed;

public interface DepositoryContactsDetailView extends BaseView {
    void showRealName(String realName);
}
