/*
 * Screen callbacks for the pay flow: the outcome of a cancel and the pay id of a completed
 * payment.
 */
package unnamed;

public interface PayView extends BaseView {
    void showCancelResult(boolean z);

    void showPayResult(String str, int i);
}
