/*
 * Declares the callbacks through which a presenter hands loaded responses and check outcomes back
 * to a view, one method for each kind of result. The interface extends BaseView, so implementers
 * also provide its members. Most methods take a single response object, and a few carry a plain
 * flag or an extra int.
 */
package unnamed;

import com.fintech.receipt.exhibition.GetExhibitionExpertList;
import com.fintech.receipt.exhibition.GetExhibitionShowList;
import com.fintech.receipt.merchant.auction.GetAuctionRecentlyDealList;
import com.fintech.receipt.merchant.auction.GetAuctionStationDetail;
import com.fintech.receipt.merchant.auction.GetAuctionStationList;
import com.fintech.receipt.merchant.auction.GetPublishSceneDetail;
import com.fintech.receipt.merchant.auction.GetPublishSceneList;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.GetHomeAdvertisementList;
import com.fintech.receipt.product.GetMineAuctionInfo;
import com.fintech.receipt.product.GetMineRepositorySummary;
import com.fintech.receipt.product.GetQueryUrl;
import com.fintech.receipt.product.GetUserShowStatus;
import com.fintech.receipt.product.sell.GetProductSellList;
import com.fintech.receipt.product.sell.GetSellSearchFindNote;
import com.fintech.receipt.product.sell.GetTradeSellType;
import com.fintech.receipt.user.setting.pay.GetPayBalance;

/**
 * Callbacks a presenter uses to deliver loaded results and the Sina pay and link password checks
 * to a view.
 */
public interface ProductSellListView extends BaseView {

    void onExhibitionExpertList(GetExhibitionExpertList value);

    void onExhibitionShowList(GetExhibitionShowList value);

    void onRecentlyDealList(GetAuctionRecentlyDealList value);

    void onAuctionStationDetail(GetAuctionStationDetail value);

    void onAuctionStationList(GetAuctionStationList value);

    /**
     * The scene detail and scene list callbacks are the only ones here that also take a tab index.
     */
    void onPublishSceneDetail(GetPublishSceneDetail value, int tabIndex);

    void onPublishSceneList(GetPublishSceneList value, int tabIndex);

    void onUserInfo(UserInfo value);

    void onHomeAdvertisementList(GetHomeAdvertisementList value);

    void onMineAuctionInfo(GetMineAuctionInfo value);

    void onMineRepositorySummary(GetMineRepositorySummary value);

    void onQueryUrl(GetQueryUrl value);

    void onUserShowStatus(GetUserShowStatus value);

    void onProductSellList(GetProductSellList value);

    /**
     * The int comes with the find-note data; in ProductSellListFragment.onFindNoteLoaded the same
     * argument holds a request code plus a label id.
     */
    void onSellSearchFindNote(GetSellSearchFindNote value, int parameter);

    void onTradeSellType(GetTradeSellType value);

    void onPayBalance(GetPayBalance value);

    /**
     * Carries only a flag that says whether there is anything new, with no response object.
     */
    void onMessageStatus(boolean hasNew);

    /**
     * Reports whether Sina pay is opened, with the action code the check was sent with.
     */
    void onSinaPayChecked(boolean opened, int actionCode);

    /**
     * Link password results have two callbacks: this one with a validity flag, and
     * onLinkPasswordChecked with no argument.
     */
    void onLinkPasswordValidity(boolean valid);

    void onLinkPasswordChecked();
}
