/*
 * Presenter for TrusteeshipBlankView that adds nothing beyond what BasePresenter supplies.
 */
package unnamed;

public final class TrusteeshipBlankPresenter extends BasePresenter<TrusteeshipBlankView> {

}
