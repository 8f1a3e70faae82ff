/*
 * Describes the collections-detail API call: Parameter carries the part_id request field, and the
 * public fields take the response's image addresses, goods name and certificate number.
 */
package com.fintech.receipt.product.web.share;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public class GetCollectionsDetail extends BaseMode {
    public String desc_img;   // 描述图片
    public String side_img;   // 侧面图片
    public String lable_img;  // 标签图片
    public String goods_name; // 商品
    public String cert_no;    // 证书号

    public static class Parameter implements IParameter {
        public String part_id;
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_COLLECTIONS_DETAIL;
    }
}
