package unnamed;

/**
 * openNextScreen receives the presenter's isReady result.
 */
public interface GuideView extends BaseView {
    void openNextScreen(boolean loggedIn);
}
