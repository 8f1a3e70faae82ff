/*
 * A presenter with no requests or handlers of its own, bound to a plain BaseView.
 */
package unnamed;

public final class EmptyPresenter extends BasePresenter<BaseView> {
    public EmptyPresenter() {
    }
}
