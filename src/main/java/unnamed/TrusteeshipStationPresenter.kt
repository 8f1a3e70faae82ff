/*
 * Loads the trusteeship station list and passes it to the view, or null when the request fails.
 */
package unnamed

import com.fintech.receipt.depository.trusteeship.station.GetTrusteeshipStationList
import com.fintech.receipt.mode.BaseMode

class TrusteeshipStationPresenter : BasePresenter<TrusteeshipStationListView>()  {
    override fun onRequestError(requestInfo: ApiEndpoint?, errMsg: BaseMode?, errCode: Int): Int{
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_STATION_LIST) {
            // The view gets null so it can stop waiting; the base class still handles the error,
            // and its result is returned unchanged.
            view.onTrusteeshipStationListLoaded(null)
        }
        return super.onRequestError(requestInfo, errMsg, errCode)
    }

    override fun onRequestSuccess(requestInfo: ApiEndpoint?, result: BaseMode?, errCode: Int) {
        if (requestInfo == ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_STATION_LIST) {
            view.onTrusteeshipStationListLoaded(result as GetTrusteeshipStationList)
        }
    }

    fun loadStationList() {
        beginRequest(ApiEndpoint.GET_DEPOSITORY_TRUSTEESHIP_STATION_LIST)
        GetTrusteeshipStationList().send(this)
    }
}
