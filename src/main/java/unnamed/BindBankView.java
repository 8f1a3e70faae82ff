package unnamed;

/**
 * View for binding a bank card. It shows the real name and can navigate to login.
 */
public interface BindBankView extends BaseView {
	void goToLogin();

	void showRealName(String str);
}
