/*
 * View contract with no callbacks beyond those that TrusteeshipBlankView inherits from BaseView.
 */
package unnamed;

public interface TrusteeshipBlankView extends BaseView {

}
