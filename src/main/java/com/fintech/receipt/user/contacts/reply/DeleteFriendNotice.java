/*
 * Request mode that deletes a contact request notice: getApiType names DELETE_FRIEND_NOTICE, and
 * Parameter carries only the notice id, which stays 0 if setNoticeId is never called.
 */
package com.fintech.receipt.user.contacts.reply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 删除联系人请求通知
 */
public final class DeleteFriendNotice extends BaseMode {
    /**
     * 获取模式类型
     * @return                      获取模式类型
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.DELETE_FRIEND_NOTICE;
    }

    /**
     * 模式参数
     */
    public static final class Parameter implements IParameter {
        /**
         * 设置联系人请求通知
         * @param id                联系人请求通知标识
         */
        public final void setNoticeId(int id) {
            notice_id = id;
        }

        /* 联系人请求通知标识 */
        private int notice_id;
    }
}
