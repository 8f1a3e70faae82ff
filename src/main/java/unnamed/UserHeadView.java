/*
 * Callback UserHeadPresenter makes after a head image update succeeds.
 */
package unnamed;

public interface UserHeadView extends BaseView {
    void onHeadSaved();
}
