/*
 * Presenter for StationBlankView that adds nothing beyond what BasePresenter supplies.
 */
package unnamed;

public final class StationBlankPresenter extends BasePresenter<StationBlankView> {

}
