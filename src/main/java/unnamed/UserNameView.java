/*
 * Callback that receives the user's real name when the screen registers.
 */
package unnamed;

public interface UserNameView extends BaseView {
    void showRealName(String realName);
}
