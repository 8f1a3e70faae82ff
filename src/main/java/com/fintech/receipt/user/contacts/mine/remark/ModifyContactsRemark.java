/*
 * Request mode for updating a contact's remark: getApiType names the MODIFY_CONTACTS_REMARK
 * endpoint, and the nested Parameter carries the friend id, nickname and description set through
 * its setters.
 */
package com.fintech.receipt.user.contacts.mine.remark;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 更新用户的联系人备注
 */
public final class ModifyContactsRemark extends BaseMode {
    /**
     * 获取模式类型
     * @return                      获取模式类型
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.MODIFY_CONTACTS_REMARK;
    }

    /**
     * 模式参数
     */
    public static final class Parameter implements IParameter {
        /**
         * 设置联系人标识
         * @param id                联系人标识
         */
        public final void setFriendId(int id) {
            // Any field not set keeps its Java default: friend_id 0, nickname and desc null.
            friend_id = id;
        }

        /**
         * 设置联系人昵称
         * @param name             联系人昵称
         */
        public final void setNickname(String name) {
            nickname = name;
        }

        /**
         * 设置描述
         * @param desc              描述
         */
        public final void setDesc(String desc) {
            this.desc = desc;
        }

        /* 联系人标识 */
        private int friend_id;
        /* 联系人昵称 */
        private String nickname;
        /* 描述 */
        private String desc;
    }
}
