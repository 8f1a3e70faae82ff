/*
 * Drives the collections-transfer screen: it asks the server for the fee on the chosen items,
 * submits the transfer to another user, and passes each parsed response to the view. attachView
 * must run before a transfer is sent, because it loads the stored user info whose showcase number
 * becomes the sending chain address. Both requests call beginRequest and then send the presenter
 * itself as the callback. Their results come back through onRequestSuccess, which routes them by
 * endpoint.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.depository.transfer.apply.GetCollectionsFee;
import com.fintech.receipt.depository.transfer.apply.TransferCollectionsToUser;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;

public final class CollectionsTransferPresenter extends BasePresenter<CollectionsTransferView> {

    /**
     * Read once in attachView. It is null when the preferences hold no user, and the chain address
     * is then sent as null.
     */
    private UserInfo userInfo;

    /**
     * ids and combinationIds pass through unchanged as the ids and taoids parameters. The response
     * arrives later in onRequestSuccess, not as a return value.
     */
    public void requestCollectionsFee(String ids, String combinationIds) {
        beginRequest(ApiEndpoint.GET_COLLECTIONS_FEE);

        GetCollectionsFee.Parameter parameter = new GetCollectionsFee.Parameter();
        parameter.setIds(ids);
        parameter.setTaoids(combinationIds);
        GetCollectionsFee request = new GetCollectionsFee();
        request.send(parameter, this);
    }

    public void transferCollectionsToUser(String ids, String combinationIds,
                                          String name, String contactsAddress) {
        beginRequest(ApiEndpoint.TRANSFER_COLLECTIONS_TO_USER);

        TransferCollectionsToUser.Parameter parameter = new TransferCollectionsToUser.Parameter();
        parameter.setIds(ids);
        parameter.setTaoids(combinationIds);
        parameter.setUserName(name);
        // Sender address comes from the cached user, while the receiving address is the
        // contactsAddress argument.
        parameter.setChainAddr(userInfo != null ? userInfo.showcase_no : null);
        parameter.setSendChainAddr(contactsAddress);
        parameter.setPassword("");
        TransferCollectionsToUser request = new TransferCollectionsToUser();
        request.send(parameter, this);
    }

    @Override
    public void attachView(CollectionsTransferView view, Intent intent) {
        super.attachView(view, intent);

        userInfo = mUserPrefs.getUserInfo();
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int sequence) {
        // Responses from any other endpoint are ignored here. Each cast relies on the endpoint
        // matching the response type.
        if (requestInfo == ApiEndpoint.GET_COLLECTIONS_FEE) {
            getView().onCollectionsFeeLoaded((GetCollectionsFee) result);
        } else if (requestInfo == ApiEndpoint.TRANSFER_COLLECTIONS_TO_USER) {
            getView().onTransferCollectionsSuccess((TransferCollectionsToUser) result);
        }
    }
}
