/*
 * Sends ModifyContactsRemark for a friend with a remark and description, and tells RemarkView when
 * it succeeds.
 */
package unnamed;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.user.contacts.mine.remark.ModifyContactsRemark;

public final class RemarkPresenter extends BasePresenter<RemarkView> {

    public final void modifyRemark(int friendId, String remark, String desc) {
        beginRequest(ApiEndpoint.MODIFY_CONTACTS_REMARK);
        ModifyContactsRemark.Parameter parameter = new ModifyContactsRemark.Parameter();
        parameter.setFriendId(friendId);
        // The remark is sent in the parameter's nickname field.
        parameter.setNickname(remark);
        parameter.setDesc(desc);
        new ModifyContactsRemark().send(parameter, this);
    }

    @Override
    protected void onRequestSuccess(ApiEndpoint requestInfo, BaseMode result, int action) {
        if (requestInfo == ApiEndpoint.MODIFY_CONTACTS_REMARK) {
            getView().onRemarkSaved();
        }
    }
}
