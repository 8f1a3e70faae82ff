package unnamed;

/**
 * showGuideButton receives the presenter's isReady result.
 */
public interface GuideView extends BaseView {
    void showGuideButton(boolean isVisible);
}
