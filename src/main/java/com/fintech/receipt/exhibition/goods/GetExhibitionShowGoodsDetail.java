/*
 * Response model for the goods-detail endpoint. getApiType names the endpoint, Parameter carries
 * the goods id for the request, and Data holds the fields that ExhibitionGoodsActivity displays.
 */
package com.fintech.receipt.exhibition.goods;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetExhibitionShowGoodsDetail extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXHIBITION_SHOW_GOODS_DETAIL;
    }

    /**
     * May be null; ExhibitionGoodsActivity checks getData for null before it reads any field.
     */
    private GetExhibitionShowGoodsDetail.Data data;

    public Data getData() {
        return data;
    }

    public static final class Parameter implements IParameter {
        /**
         * Set only through setGoodsId; the class exposes no getter for it.
         */
        private long goods_id;

        public void setGoodsId(long goodsId) {
            this.goods_id = goodsId;
        }
    }

    /**
     * Its string fields may be null or empty: ExhibitionGoodsActivity replaces an empty age or
     * cert_org with placeholder text and makes the size row visible only when size is non-empty.
     */
    public final static class Data implements SerializableEntity {
        private String name;
        private int view_num;
        private String age;
        private String category;
        private String cert_org;
        private String size;
        private String v_url;
        private String avatarurl;
        private String nickname;
        private List<String> imgs;
        /**
         * This is the value that the owner-row tap passes on to ExhibitionExpertActivity.
         */
        private String group_uid;
        private long goods_id;

        public String getName() {
            return name;
        }

        public int getViewNum() {
            return view_num;
        }

        public String getAge() {
            return age;
        }

        public String getCategory() {
            return category;
        }

        public String getCertOrg() {
            return cert_org;
        }

        public String getSize() {
            return size;
        }

        public String getVUrl() {
            return v_url;
        }

        public String getAvatarurl() {
            return avatarurl;
        }

        public String getNickname() {
            return nickname;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public String getGroupUid() {
            return group_uid;
        }
    }

    public final static class DiscussDetail implements SerializableEntity {
    }

}
