package unnamed;

/**
 * View for binding a bank card. It shows the real name and hears when the card is bound.
 */
public interface BindBankView extends BaseView {
	void onBankBound();

	void showRealName(String str);
}
