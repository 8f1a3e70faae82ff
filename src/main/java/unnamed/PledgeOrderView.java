/*
 * Marker view contract that adds nothing to BaseView.
 */
package unnamed;

public interface PledgeOrderView extends BaseView {
}
