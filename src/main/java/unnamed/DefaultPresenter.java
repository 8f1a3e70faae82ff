/*
 * Presenter adding nothing to BasePresenter, typed for a plain BaseView.
 */
package unnamed;

public final class DefaultPresenter extends BasePresenter<BaseView> {
}
