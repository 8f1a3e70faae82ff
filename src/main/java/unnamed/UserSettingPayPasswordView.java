package unnamed;

import com.fintech.receipt.widget.CItemBar;

/**
 * Class:  UserSettingPayPasswordView
 * <p>
 * The modify and forget item bars report their clicks here; the pages themselves open through
 * openWebPage.
 */
public interface UserSettingPayPasswordView extends CItemBar.OnItemBarClickListener, BaseView {
}
