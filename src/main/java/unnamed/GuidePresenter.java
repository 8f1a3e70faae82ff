package unnamed;

public final class GuidePresenter extends BasePresenter<GuideView> {
    public GuidePresenter() {
    }

    /**
     * Stores the version code first, then shows or hides the guide button according to isReady.
     */
    public final void saveGuideIndex(int versionCode) {
        this.dataManager.setGuideVersionCode(versionCode);
        this.getView().showGuideButton(this.isReady());
    }
}
