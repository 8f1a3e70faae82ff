/*
 * Runs the requests behind the auction entrust apply screen and turns their results into view
 * calls. Each public method fills a request parameter object and sends it with this presenter as
 * the callback. Three steps report back: the password validity check, the link address password
 * check, and the apply itself. When a view is attached, the stored user's showcase number is shown
 * right away if there is one. The only error handled here is a validity check with a positive
 * error_code; every other error goes to the base class.
 */
package unnamed;

import android.content.Intent;

import com.fintech.receipt.merchant.auction.entrust.apply.AuctionEntrustApply;
import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;
import com.fintech.receipt.mode.UserInfo;
import com.fintech.receipt.product.CheckLinkAddressPasswordValidity;
import com.fintech.receipt.user.setting.cipher.modify.CheckLinkAddressPassword;

/**
 * Each request is started with beginRequest under its ApiEndpoint. The results are routed back by
 * that same type in onRequestSuccess and onRequestError.
 */
public final class AuctionEntrustApplyPresenter extends BasePresenter<AuctionEntrustApplyView> {

    /**
     * This request sends no parameters. The view hears about it through showPasswordValidity, true
     * on success and false when the error path gets a positive error_code.
     */
    public void checkLinkAddressPasswordValidity() {
        beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY);

        new CheckLinkAddressPasswordValidity().send(this);
    }

    public void checkLinkAddressPassword(String linkAddress, String password) {
        beginRequest(ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD);

        // The link address is sent as the showcase number, together with the password the user
        // typed.
        CheckLinkAddressPassword.Parameter parameter = new CheckLinkAddressPassword.Parameter();
        parameter.setShowcaseNo(linkAddress);
        parameter.setPassword(password);
        new CheckLinkAddressPassword().send(parameter, this);
    }

    public void applyAuctionEntrust(String partId, String uid,
                                    String productToSaleId, int guaranteedPrice, String desc) {
        beginRequest(ApiEndpoint.MERCHANT_AUCTION_ENTRUST_APPLY);

        AuctionEntrustApply.Parameter parameter = new AuctionEntrustApply.Parameter();
        parameter.setPartId(partId);
        parameter.setUid(uid);
        parameter.setScenesId(productToSaleId);
        // The title does not come from the caller; a fixed value is sent with every apply. The
        // product to sale id goes in as the scenes id.
        parameter.setTitle("");
        parameter.setDesc(desc);
        parameter.setGuaranteedPrice(guaranteedPrice);
        new AuctionEntrustApply().send(parameter, this);
    }

    @Override
    public void attachView(AuctionEntrustApplyView mvpView, Intent intent) {
        super.attachView(mvpView, intent);

        // If there is no stored user, or the user has no showcase number, the view is simply not
        // given a link address.
        UserInfo userInfo = mUserPrefs.getUserInfo();
        String linkAddress = userInfo == null ? null : userInfo.showcase_no;
        if (linkAddress != null) getView().showLinkAddress(new LinkAddress(linkAddress));
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int extra) {
        // Each branch matches the ApiEndpoint given to beginRequest in one of the request methods
        // above. Any other endpoint does nothing here.
        if (requestInfo == ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY) {
            getView().showPasswordValidity(true);
        } else if (requestInfo == ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD) {
            // A successful password check lets the view open the collections picker.
            getView().openCollectionsPicker();
        } else if (requestInfo == ApiEndpoint.MERCHANT_AUCTION_ENTRUST_APPLY) {
            getView().showEntrustApplied();
        }
    }

    @Override
    protected int onRequestError(ApiEndpoint requestInfo, BaseMode result, int extra) {
        // An error_code of zero or below, and any error from the other two requests, falls through
        // to the base handler. The handled case returns 0 instead.
        if (requestInfo == ApiEndpoint.CHECK_LINK_ADDRESS_PASSWORD_VALIDITY && result.error_code > 0) {
            getView().showPasswordValidity(false);
            return 0;
        } else {
            return super.onRequestError(requestInfo, result, extra);
        }
    }
}
