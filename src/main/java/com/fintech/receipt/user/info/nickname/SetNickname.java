/*
 * Describes the request that changes the user's nickname: getApiType names the SET_NICKNAME
 * endpoint, and Parameter carries the new nickname string, with no length or empty check here.
 */
package com.fintech.receipt.user.info.nickname;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 接口：修改昵称<br>
 */
@SuppressWarnings("unused")
public final class SetNickname extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.SET_NICKNAME;
    }

    /**
     * 请求参数
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Parameter implements IParameter {

        /**
         * 昵称
         */
        private String nickname;

        /**
         * 【函数】设置昵称
         *
         * @param nickname 昵称
         */
        public void setNickname(String nickname) {
            this.nickname = nickname;
        }
    }
}
