package unnamed;

public final class GuidePresenter extends BasePresenter<GuideView> {
    public GuidePresenter() {
    }

    /**
     * Stores the version code first, then opens the next screen according to isReady.
     */
    public final void saveGuideIndex(int versionCode) {
        this.dataManager.setGuideVersionCode(versionCode);
        this.getView().openNextScreen(this.isReady());
    }
}
