/*
 * Presenter for BlankView that adds nothing beyond what BasePresenter supplies.
 */
package unnamed;

public final class BlankPresenter extends BasePresenter<BlankView> {

}
