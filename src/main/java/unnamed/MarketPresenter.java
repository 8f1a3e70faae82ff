/*
 * Most load methods send one request with this presenter as the callback; the home advertisement
 * load, the first sell-list page, the search find note and both link-password checks call
 * beginRequest first. Scene lists, scene details and find notes are sent with an extra int, and
 * their handlers pass objectKey back to the view. The home advertisement result is cached in a
 * field, so later loads send nothing. Sina pay is a two-step chain: a CHECK_SINA_PAY error with a
 * non-zero key and a positive error_code calls requestUserIdentity, and that outcome picks the
 * dialog flag.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import com.fintech.receipt.exhibition.GetExhibitionExpertList;
import com.fintech.receipt.exhibition.GetExhibitionShowList;
import com.fintech.receipt.merchant.auction.GetAuctionRecentlyDealList;
import com.fintech.receipt.merchant.auction.GetAuctionStationDetail;
import com.fintech.receipt.merchant.auction.GetAuctionStationList;
import com.fintech.receipt.merchant.auction.GetPublishSceneDetail;
import com.fintech.receipt.merchant.auction.GetPublishSceneList;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.CheckLinkAddressPasswordValidity;
import com.fintech.receipt.product.GetHomeAdvertisementList;
import com.fintech.receipt.product.GetMessageStatus;
import com.fintech.receipt.product.GetMineAuctionInfo;
import com.fintech.receipt.product.GetMineRepositorySummary;
import com.fintech.receipt.product.GetQueryUrl;
import com.fintech.receipt.product.GetUserShowStatus;
import com.fintech.receipt.product.sell.GetProductSellList;
import com.fintech.receipt.product.sell.GetSellSearchFindNote;
import com.fintech.receipt.product.sell.GetTradeSellType;
import com.fintech.receipt.user.setting.cipher.modify.CheckLinkAddressPassword;
import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Presenter for the market screen. It sends market, auction, account and link-password requests
 * and routes each result by ApiEndpoint to the matching ProductSellListView callback.
 */
public final class MarketPresenter extends BasePresenter<ProductSellListView> {
    /**
     * Cached home advertisement result; a failure leaves it null, so the next
     * loadHomeAdvertisements call retries.
     */
    private GetHomeAdvertisementList homeAdvertisement;

    public MarketPresenter() {
    }

    /**
     * The prefs' user-info-modified flag: set when the identity was saved, cleared when fresh user
     * info is stored.
     */
    public final boolean isUserInfoModified() {
        Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
        return this.mUserPrefs.isUserInfoModified();
    }

    public final void loadHomeAdvertisements() {
        // Example: the first call calls beginRequest and sends; after a success, later calls
        // return without any request.
        if (this.homeAdvertisement == null) {
            this.beginRequest(ApiEndpoint.GET_HOME_ADVERTISEMENT_LIST);
            (new GetHomeAdvertisementList()).send(this);
        }

    }

    /**
     * The result goes to onRecentlyDealList; a failure has no case in onRequestError and gets only
     * the base handling.
     */
    public final void loadAuctionRecentlyDeal() {
        (new GetAuctionRecentlyDealList()).send(this);
    }

    /**
     * tabIndex goes to send as its extra argument; both the success and error handlers hand the
     * view an objectKey with the result.
     */
    public final void loadPublishSceneList(int tabIndex) {
        (new GetPublishSceneList()).send(this, tabIndex);
    }

    /**
     * uid and state go into the parameter, and tabIndex comes back as objectKey in
     * onPublishSceneDetail; a failure has no case in onRequestError, so the view is not told from
     * here.
     */
    public final void loadPublishSceneDetail(String uid, String state, int tabIndex) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        Intrinsics.checkParameterIsNotNull(state, "state");
        GetPublishSceneDetail.Parameter parameter = new GetPublishSceneDetail.Parameter();
        parameter.setUid(uid);
        parameter.setState(state);
        (new GetPublishSceneDetail()).send(parameter, this, tabIndex);
    }

    /**
     * Success reaches onAuctionStationList, and so does a failure, as null.
     */
    public final void loadAuctionStationList() {
        (new GetAuctionStationList()).send(this);
    }

    /**
     * Only success reaches the view; a failure gets only the base handling.
     */
    public final void loadAuctionStationDetail(String uid) {
        Intrinsics.checkParameterIsNotNull(uid, "uid");
        GetAuctionStationDetail.Parameter parameter = new GetAuctionStationDetail.Parameter();
        parameter.setUid(uid);
        (new GetAuctionStationDetail()).send(parameter, this);
    }

    /**
     * Only success reaches onTradeSellType; a failure gets only the base handling.
     */
    public final void loadTradeSellType() {
        (new GetTradeSellType()).send(this);
    }

    /**
     * Only the first page calls beginRequest; later pages send without it. Success and failure
     * both reach onProductSellList, failure as null.
     */
    public final void loadProductSellList(GetProductSellList.Parameter parameter, boolean firstPage) {
        Intrinsics.checkParameterIsNotNull(parameter, "parameter");
        if (firstPage) {
            this.beginRequest(ApiEndpoint.GET_PRODUCT_SELL_LIST);
        }

        (new GetProductSellList()).send(parameter, this);
    }

    /**
     * objectKey comes back with the find-note result in onSellSearchFindNote; a failure gets only
     * the base handling.
     */
    public final void loadSearchFindNote(int classType, int objectKey) {
        this.beginRequest(ApiEndpoint.GET_SELL_SEARCH_FIND_NOTE);
        GetSellSearchFindNote.Parameter parameter = new GetSellSearchFindNote.Parameter();
        parameter.setClassType(classType);
        (new GetSellSearchFindNote()).send(parameter, this, objectKey);
    }

    /**
     * Success and failure both reach onQueryUrl, failure as null.
     */
    public final void loadQueryUrl(String path) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        GetQueryUrl.Parameter parameter = new GetQueryUrl.Parameter();
        parameter.setPath(path);
        (new GetQueryUrl()).send(parameter, this);
    }

    /**
     * linkAddress is sent as the showcase number. Success calls onLinkPasswordChecked; a failure
     * goes only to the base handler.
     */
    public final void checkLinkAddressPassword(String linkAddress, String password) {
        Intrinsics.checkParameterIsNotNull(linkAddress, "linkAddress");
        Intrinsics.checkParameterIsNotNull(password, "password");
        this.beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD);
        CheckLinkAddressPassword.Parameter parameter = new CheckLinkAddressPassword.Parameter();
        parameter.setShowcaseNo(linkAddress);
        parameter.setPassword(password);
        (new CheckLinkAddressPassword()).send(parameter, this);
    }

    public final void loadMessageStatus() {
        (new GetMessageStatus()).send(this);
    }

    /**
     * The summary, auction-info, balance and show-status requests report success only; their
     * failures go straight to the base handler.
     */
    public final void loadMineRepositorySummary() {
        (new GetMineRepositorySummary()).send(this);
    }

    public final void loadMineAuctionInfo() {
        (new GetMineAuctionInfo()).send(this);
    }

    public final void loadPayBalance() {
        (new GetPayBalance()).send(this);
    }

    public final void loadUserShowStatus() {
        (new GetUserShowStatus()).send(this);
    }

    /**
     * Success reports the password as valid; a failure with a positive error_code reports it as
     * not valid.
     */
    public final void checkLinkAddressPasswordValidity() {
        this.beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY);
        (new CheckLinkAddressPasswordValidity()).send(this);
    }

    @Override
    public void register() {
        // super.register runs first, then any cached user info is shown right away; a null user
        // info means no onUserInfo call here.
        super.register();
        Intrinsics.checkExpressionValueIsNotNull(this.mUserPrefs, "mUserPrefs");
        UserInfo userInfo = this.mUserPrefs.getUserInfo();
        if (userInfo != null) {
            this.getView().onUserInfo(userInfo);
        }

    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Endpoints with no case here fall to default and are ignored.
        switch (requestInfo) {
            case GET_PRODUCT_TRADE_SELL_TYPE:
                this.getView().onTradeSellType((GetTradeSellType) result);
                break;
            case GET_PRODUCT_SELL_LIST:
                this.getView().onProductSellList((GetProductSellList) result);
                break;
            case GET_PRODUCT_MESSAGE_STATUS:
                // The view gets true only when the flag equals 1; any other flag gives false.
                this.getView().onMessageStatus(((GetMessageStatus) result).getFlag() == 1);
                break;
            case GET_MINE_REPOSITORY_SUMMARY:
                this.getView().onMineRepositorySummary((GetMineRepositorySummary) result);
                break;
            case GET_MINE_AUCTION_INFO:
                this.getView().onMineAuctionInfo((GetMineAuctionInfo) result);
                break;
            case GET_SELL_SEARCH_FIND_NOTE:
                this.getView().onSellSearchFindNote((GetSellSearchFindNote) result, objectKey);
                break;
            case GET_HOME_ADVERTISEMENT_LIST:
                // Storing the result here is what makes loadHomeAdvertisements skip later
                // requests.
                this.homeAdvertisement = (GetHomeAdvertisementList) result;
                this.getView().onHomeAdvertisementList(this.homeAdvertisement);
                break;
            case GET_AUCTION_RECENTLY_DEAL_LIST:
                this.getView().onRecentlyDealList((GetAuctionRecentlyDealList) result);
                break;
            case GET_PUBLISH_SCENE_LIST:
                this.getView().onPublishSceneList((GetPublishSceneList) result, objectKey);
                break;
            case GET_PUBLISH_SCENE_DETAIL:
                this.getView().onPublishSceneDetail((GetPublishSceneDetail) result, objectKey);
                break;
            case GET_AUCTION_STATION_LIST:
                this.getView().onAuctionStationList((GetAuctionStationList) result);
                break;
            case GET_AUCTION_STATION_DETAIL:
                this.getView().onAuctionStationDetail((GetAuctionStationDetail) result);
                break;
            case GET_EXHIBITION_SHOW_LIST:
                this.getView().onExhibitionShowList((GetExhibitionShowList) result);
                break;
            case GET_EXHIBITION_EXPERT_LIST:
                this.getView().onExhibitionExpertList((GetExhibitionExpertList) result);
                break;
            case GET_QUERY_URL:
                this.getView().onQueryUrl((GetQueryUrl) result);
                break;
            case GET_USER_SHOW_STATUS:
                this.getView().onUserShowStatus((GetUserShowStatus) result);
                break;
            // Sina pay is recorded in the user prefs before it is reported as opened.
            case CHECK_SINA_PAY:
                this.mUserPrefs.setSinaPay();
                // objectKey is passed back so the view can match the result to the check it
                // started.
                this.getView().onSinaPayChecked(true, objectKey);
                break;
            case CHECK_USER_IDENTITY_INFO:
                // A successful identity check shows the dialog with false; a failure with a
                // positive error_code shows it with true.
                this.getView().showOpenSinaPayDialog(false);
                break;
            case GET_PAY_BALANCE:
                this.getView().onPayBalance((GetPayBalance) result);
                break;
            case CHECK_LINK_ADDRESS_PASSWORD:
                this.getView().onLinkPasswordChecked();
                break;
            case CHECK_LINK_ADDRESS_PASSWORD_VALIDITY:
                this.getView().onLinkPasswordValidity(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int objectKey) {
        Intrinsics.checkParameterIsNotNull(requestInfo, "requestInfo");
        Intrinsics.checkParameterIsNotNull(result, "result");
        // Each list-type failure listed here passes null in place of a result, then breaks out to
        // the base handler.
        switch (requestInfo) {
            case GET_PRODUCT_SELL_LIST:
                this.getView().onProductSellList((GetProductSellList) null);
                break;
            case GET_HOME_ADVERTISEMENT_LIST:
                this.getView().onHomeAdvertisementList((GetHomeAdvertisementList) null);
                break;
            case GET_PUBLISH_SCENE_LIST:
                this.getView().onPublishSceneList((GetPublishSceneList) null, objectKey);
                break;
            case GET_AUCTION_STATION_LIST:
                this.getView().onAuctionStationList((GetAuctionStationList) null);
                break;
            case GET_EXHIBITION_SHOW_LIST:
                this.getView().onExhibitionShowList((GetExhibitionShowList) null);
                break;
            case GET_EXHIBITION_EXPERT_LIST:
                this.getView().onExhibitionExpertList((GetExhibitionExpertList) null);
                break;
            case GET_QUERY_URL:
                this.getView().onQueryUrl((GetQueryUrl) null);
                break;
            case CHECK_SINA_PAY:
                // objectKey 0 reports Sina pay as not opened. For any other key, a positive
                // error_code starts the identity check instead; a zero or negative code goes to
                // the base handler.
                if (objectKey == 0) {
                    this.getView().onSinaPayChecked(false, objectKey);
                    // Returning 0 in these branches skips the base handler. Example: key 0 gives
                    // onSinaPayChecked(false, 0); key 2 with error_code 3 calls
                    // requestUserIdentity; key 2 with code 0 breaks out to the base handler.
                    return 0;
                } else if (result.error_code > 0) {
                    this.requestUserIdentity();
                    return 0;
                }
                break;
            case CHECK_USER_IDENTITY_INFO:
                // Only a positive error_code shows the identity dialog and stops here.
                if (result.error_code > 0) {
                    this.getView().showOpenSinaPayDialog(true);
                    return 0;
                }
                break;
            case CHECK_LINK_ADDRESS_PASSWORD_VALIDITY:
                // Only a positive error_code reports the password as not valid; other codes go to
                // the base handler.
                if (result.error_code > 0) {
                    this.getView().onLinkPasswordValidity(false);
                    return 0;
                }
                break;
            default:
                break;
        }

        // Every case that breaks out, and every endpoint with no case, returns whatever the base
        // handler returns.
        return super.onRequestError(requestInfo, result, objectKey);
    }
}
