/*
 * Callbacks that DeliveryPresenter calls with each delivery response. showDefaultTransportAddress
 * receives null on failure. showOverWeight carries the confirmation rejected with OVER_WEIGHT.
 * showTransportConfirm is called only on success. showExpress receives just the first express
 * record.
 */
package unnamed;

import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo;
import com.fintech.receipt.depository.delivery.TransportConfirm;
import com.fintech.receipt.depository.delivery.express.GetExpressList;
import com.fintech.receipt.mode.GetDefaultTransportAddress;

public interface DeliveryView extends BaseView {
    void showDeliveryWeightFee(GetDeliveryWeightFee getDeliveryWeightFee);

    void showDeliveryWeightInfo(GetDeliveryWeightInfo getDeliveryWeightInfo);

    void showOverWeight(TransportConfirm transportConfirm);

    void showTransportConfirm(TransportConfirm transportConfirm);

    void showDefaultTransportAddress(GetDefaultTransportAddress getDefaultTransportAddressList);

    void showExpress(GetExpressList.Express express);
}
