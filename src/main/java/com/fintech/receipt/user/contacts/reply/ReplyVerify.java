/*
 * Request mode that answers a contact request: getApiType names REQUEST_REPLY_VERIFY, Parameter
 * carries the id of the notice being answered, and the response's Data exposes the friend id that
 * results.
 */
package com.fintech.receipt.user.contacts.reply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 回复联系人请求
 */
public final class ReplyVerify extends BaseMode {
    /**
     * 获取模式类型
     * @return                      获取模式类型
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.REQUEST_REPLY_VERIFY;
    }

    /**
     * 获取数据信息
     * @return                      数据信息
     */
    public final Data getData() {
        return data;
    }

    /**
     * 解析参数
     */
    public static final class Parameter implements IParameter {
        /**
         * 设置请求通知标识
         * @param id                请求通知标识
         */
        public final void setNoticeId(int id) {
            // Only the notice id can be set; desc has no setter and starts as an empty string
            // rather than null.
            notice_id = id;
        }

        /* 通知标识 */
        private int notice_id;
        /* 描述 */
        private String desc = "";
    }

    /**
     * 解析数据
     */
    public static final class Data implements SerializableEntity {
        /**
         * 获取好友标识
         * @return                  好友标识
         */
        public final int getFriendId() {
            // Returns 0 when no friend id has been stored.
            return friend_id;
        }

        /* 好友标识 */
        private int friend_id;
    }

    /* 数据 */
    private Data data;
}
