/*
 * Request mode that looks up one friend by id: getApiType names GET_FRIEND_INFO, Parameter carries
 * friend_id, and getData returns the result as the same Contacts type that GetContactsList uses.
 */
package com.fintech.receipt.user.contacts.reply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;
import com.fintech.receipt.user.contacts.mine.GetContactsList;

import unnamed.ApiEndpoint;

/**
 * 通过标识查询好友信息
 */
public final class GetFriendInfo extends BaseMode {
    /**
     * 获取模式类型
     * @return                      获取模式类型
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_FRIEND_INFO;
    }

    /**
     * 获取数据
     * @return                       数据
     */
    public final GetContactsList.Contacts getData() {
        // Returns the stored Contacts reference as it is, with no copy and no null check.
        return data;
    }

    /**
     * 解析参数
     */
    public static final class Parameter implements IParameter {
        /**
         * 设置好友标识
         * @param id                好友标识
         */
        public final void setFriendId(int id) {
            friend_id = id;
        }

        /* 好友标识 */
        private int friend_id;
    }

    /* 联系人 */
    private GetContactsList.Contacts data;
}
