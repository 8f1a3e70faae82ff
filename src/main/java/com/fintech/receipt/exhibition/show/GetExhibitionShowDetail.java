/*
 * Response model for the show-detail endpoint. Parameter carries the group id for the request,
 * Data describes the show and its owner, and each GoodsDetail is one entry in the show's goods
 * list, which ExhibitionShowActivity's grid displays.
 */
package com.fintech.receipt.exhibition.show;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetExhibitionShowDetail extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXHIBITION_SHOW_DETAIL;
    }

    /**
     * May be null; ExhibitionShowActivity checks for that before it reads any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static final class Parameter implements IParameter {
        /**
         * Set only through setGroupId; there is no getter.
         */
        private long group_id;

        public void setGroupId(long groupId) {
            this.group_id = groupId;
        }
    }


    public final static class Data implements SerializableEntity {
        private String group_name;
        /**
         * Shown as received and never checked against the size of goods_detail.
         */
        private int goods_num;
        private int view_num;
        private String group_desc;
        private String v_url;
        private String avatarurl;
        private String nickname;
        private List<GoodsDetail> goods_detail;
        private long group_id;
        private long publish_time;
        /**
         * The owner-row tap passes uid, not group_id, to ExhibitionExpertActivity.
         */
        private String uid;

        public String getGroupName() {
            return group_name;
        }

        public int getGoodsNum() {
            return goods_num;
        }

        public int getViewNum() {
            return view_num;
        }

        public String getGroupDesc() {
            return group_desc;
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

        public List<GoodsDetail> getGoodsDetail() {
            return goods_detail;
        }

        public String getUid() {
            return uid;
        }
    }

    public final static class GoodsDetail implements SerializableEntity {
        /**
         * The id that is passed on when a grid item is tapped to open ExhibitionGoodsActivity.
         */
        private long goods_id;
        private String name;
        private List<String> imgs;
        private String age;

        public long getGoodsId() {
            return goods_id;
        }

        public String getName() {
            return name;
        }

        public String getAge() {
            return age;
        }

        public List<String> getImgs() {
            return imgs;
        }
    }

}
