package unnamed;

import com.fintech.receipt.product.launch.GetAdvertisementList;
import com.fintech.receipt.product.launch.UpdatePathGet;

/**
 * The splash flow: advertisement, update prompt, countdown seconds and the final hand-off through
 * showSplash.
 */
public interface LaunchView extends BaseView {
    void showAdvertisement(GetAdvertisementList.Advertisement advertisement);

    void showUpdate(UpdatePathGet updatePath);

    void showSplash(boolean isCountdown, boolean isShow, long timeMillis);

    void showSkipCountdown(int second);
}
