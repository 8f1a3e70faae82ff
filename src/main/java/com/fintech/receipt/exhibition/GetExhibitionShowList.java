/*
 * Response model for the exhibition show list endpoint. Its ExhibitionShow entries also make up
 * the data of GetExhibitionExpertDetail and are the rows that ExhibitionExpertActivity shows. Each
 * getter returns one snake_case field under a camelCase name.
 */
package com.fintech.receipt.exhibition;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetExhibitionShowList extends BaseMode {
    private List<ExhibitionShow> data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_EXHIBITION_SHOW_LIST;
    }

    /**
     * Implements SerializableEntity, the same type as the stations that the station picker puts in
     * Intent extras.
     */
    public static final class ExhibitionShow implements SerializableEntity {
        private long group_id;
        private String group_name;
        private List<String> group_imgs;
        private int goods_num;
        private long publish_time;
        private int view_num;
        private String v_url;
        private String avatarurl;
        private String nickname;

        /**
         * ExhibitionExpertActivity sends this id as the extra when a show row is tapped.
         */
        public long getGroupId() {
            return group_id;
        }

        public String getGroupName() {
            return group_name;
        }

        public List<String> getGroupImgs() {
            return group_imgs;
        }

        public int getGoodsNum() {
            return goods_num;
        }

        public int getViewNum() {
            return view_num;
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
    }
}
