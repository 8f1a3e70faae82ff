/*
 * Screen contract for the delivery weight flow. Each method receives one presenter result, and
 * showOverWeight receives a rejected transport confirmation.
 */
package unnamed;

import com.fintech.receipt.depository.common.appointment.GetAppointmentConfig;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightFee;
import com.fintech.receipt.depository.delivery.GetDeliveryWeightInfo;
import com.fintech.receipt.depository.delivery.TransportConfirm;

public interface DeliveryWeightView extends BaseView {
    void showOverWeight(TransportConfirm confirm);


    void showTransportConfirm(TransportConfirm confirm);

    /**
     * flag is the index the presenter received with this result.
     */
    void showAppointmentConfig(GetAppointmentConfig appointmentConfig, int flag);


    void showWeightFee(GetDeliveryWeightFee deliveryWeightFee);


    void showWeightInfo(GetDeliveryWeightInfo deliveryWeightInfo);
}
