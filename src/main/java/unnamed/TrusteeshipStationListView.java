/*
 * Callback that receives the trusteeship station list response once it has loaded.
 */
package unnamed;

import com.fintech.receipt.depository.trusteeship.station.GetTrusteeshipStationList;

public interface TrusteeshipStationListView extends BaseView {

    void onTrusteeshipStationListLoaded(GetTrusteeshipStationList result);
}
