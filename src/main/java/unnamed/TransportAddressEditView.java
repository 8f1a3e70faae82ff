/*
 * Receives text changes from the address inputs and the save-succeeded signal.
 */
package unnamed;

import com.fintech.receipt.widget.CInputEditText;

public interface TransportAddressEditView extends CInputEditText.OnTextChangedListener, BaseView {

    void onAddressSaved();
}
