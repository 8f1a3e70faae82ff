package unnamed;

import com.fintech.receipt.widget.CItemBar;

/**
 * View for the Sina pay check; onSinaPayOpened receives the request code the check was sent with.
 */
public interface SinaPayView extends CItemBar.OnItemBarClickListener, BaseView {

    void onSinaPayOpened(int requestCode);
}
