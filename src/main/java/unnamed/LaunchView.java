package unnamed;

import com.fintech.receipt.product.launch.GetAdvertisementList;
import com.fintech.receipt.product.launch.UpdatePathGet;

/**
 * The splash flow: advertisement, update prompt, countdown seconds and the final hand-off through
 * leaveSplash.
 */
public interface LaunchView extends BaseView {
    void showAdvertisement(GetAdvertisementList.Advertisement advertisement);

    void showUpdate(UpdatePathGet updatePath);

    void leaveSplash(boolean showGuide, boolean loggedIn, long delayMillis);

    void showSkipCountdown(int second);
}
