package unnamed;

import com.fintech.receipt.product.launch.UpdatePathGet;
import com.fintech.receipt.user.setting.about.GetCopyRight;
import com.fintech.receipt.widget.CItemBar;

/**
 * showUpdatePath receives the response (null on error) and whether an update is flagged.
 */
public interface AboutView extends CItemBar.OnItemBarClickListener, BaseView {

    void showUpdatePath(UpdatePathGet updatePathGet, boolean b);

    void showCopyRight(GetCopyRight copyRight);
}
