/*
 * Describes the request that submits the user's head image: Parameter carries the image as a
 * base64 string, getApiType names the SET_USER_HEAD endpoint, and url holds the head image path
 * read through getUrl, though no code here assigns url.
 */
package com.fintech.receipt.user.info.head;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * 接口：提交用户头像<br>
 */
@SuppressWarnings("unused")
public final class SetUserHead extends BaseMode {

    /**
     * 请求参数
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Parameter implements IParameter {

        /**
         * 头像数据，base64格式
         */
        private String img;

        /**
         * 【函数】设置头像数据
         *
         * @param img 头像数据
         */
        public void setImg(String img) {
            this.img = img;
        }
    }

    /**
     * 头像路径
     */
    private String url;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.SET_USER_HEAD;
    }

    /**
     * 【属性】头像路径
     */
    public String getUrl() {
        return url;
    }
}
