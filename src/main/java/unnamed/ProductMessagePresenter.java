/*
 * Shows product notices and message lists taken first from user preferences, then from the
 * network, and saves network results back to preferences on request. attachView displays whatever
 * is stored, and loadProductNotices sends both requests. Each success is shown and held as
 * pending. savePendingData writes the pending values and clears them, so results reach storage
 * only if it is called after they arrive.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.message.GetProductMessageList;
import com.fintech.receipt.user.message.GetProductNotice;

public final class ProductMessagePresenter extends BasePresenter<ProductMessageView> {

    /**
     * Pending responses, non-null only between a successful request and the next savePendingData.
     */
    private GetProductNotice notice;
    private GetProductMessageList messageList;

    @Override
    public void attachView(ProductMessageView view, Intent savedInstanceState) {
        super.attachView(view, savedInstanceState);

        Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
        GetProductNotice notice = mUserPrefs.getNotice();
        // Nothing is shown for a type that has never been saved.
        if (notice != null) getView().showNotice(notice);

        Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
        GetProductMessageList messageList = mUserPrefs.getMessageList();
        if (messageList != null) getView().showMessageList(messageList);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int code) {
        Intrinsics.checkParameterIsNotNull(result, "result");

        // A null endpoint is dropped here because a switch on a null enum would throw.
        if (requestInfo == null) return;

        switch (requestInfo) {

            case GET_PRODUCT_NOTICE:
                GetProductNotice notice = (GetProductNotice) result;

                getView().showNotice(notice);

                this.notice = notice;
                break;
            case GET_PRODUCT_MESSAGE_LIST:
                GetProductMessageList messageList = (GetProductMessageList) result;

                getView().showMessageList(messageList);

                this.messageList = messageList;
                break;
        }
    }

    public final void loadProductNotices() {
        new GetProductNotice().send(this);
        new GetProductMessageList().send(this);
    }

    public final void savePendingData() {
        if (this.notice != null) {
            Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
            mUserPrefs.setNotice(this.notice);

            // Cleared after saving, so a repeated call does not write the same value again.
            this.notice = null;
        }

        if (this.messageList != null) {
            Intrinsics.checkExpressionValueIsNotNull(mUserPrefs, "mUserPrefs");
            mUserPrefs.setMessageList(this.messageList);

            this.messageList = null;
        }
    }
}
