package unnamed;

/**
 * Screen callback that receives the user's real name.
 */
public interface UserNameView2 extends BaseView {
    void showRealName(String realName);
}
