/*
 * Marker view contract that adds nothing beyond BaseView.
 */
package unnamed;

public interface PledgeActivityView extends BaseView {
}
