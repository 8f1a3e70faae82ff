/*
 * Response for GET_CONTACTS_LIST: data lists the user's contacts and self_data describes the user.
 * Contacts has setters because UserContactsMineActivity builds a Contacts for the user from Mine,
 * filling in a nickname, the mobile and the showcase list. That lets the user's own row open the
 * same detail screen as any contact. Mine has getters only, since it is just read and copied from.
 */
package com.fintech.receipt.user.contacts.mine;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.LinkAddress;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetContactsList extends BaseMode {

    /**
     * Null or empty when there are no contacts; the screen keeps its old list in that case.
     */
    private List<Contacts> data;
    private Mine self_data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_CONTACTS_LIST;
    }

    public final List<Contacts> getData() {
        return data;
    }

    public final Mine getSelfData() {
        return self_data;
    }

    /**
     * One contact row; the screen groups and finds rows by initial and passes the whole object to
     * the detail screen.
     */
    public static final class Contacts implements SerializableEntity {

        private String friends_uid;
        private int friend_id;
        private String friend_mobile;
        private String friend_real_name;
        private String friend_nickname;
        private String desc;
        /**
         * The letter index matches this with String.equals, so it must match the index letters
         * exactly, case included.
         */
        private String initial;
        private List<LinkAddress> showcase_arr;

        public final String getDesc() {
            return desc;
        }

        public final void setDesc(String desc) {
            this.desc = desc;
        }

        public final void setShowcaseArr(List<LinkAddress> showcase_arr) {
            // Stores the given list reference without copying, so later changes to that list show
            // through here.
            this.showcase_arr = showcase_arr;
        }

        /**
         * Returns 0 for a Contacts built from Mine, because nothing sets friend_id there.
         */
        public final int getFriendId() {
            return friend_id;
        }

        public final void setFriendMobile(String friend_mobile) {
            this.friend_mobile = friend_mobile;
        }

        public final String getFriendMobile() {
            return friend_mobile;
        }

        public final void setFriendRealName(String friend_real_name) {
            this.friend_real_name = friend_real_name;
        }

        public final String getFriendRealName() {
            return friend_real_name;
        }

        public final void setFriendNickname(String friend_nickname) {
            this.friend_nickname = friend_nickname;
        }

        public final String getFriendNickname() {
            return friend_nickname;
        }

        public final String getInitial() {
            return initial;
        }

        public final List<LinkAddress> getShowcaseArr() {
            return showcase_arr;
        }
    }

    public static final class Mine implements SerializableEntity {

        private String mobile;
        private List<LinkAddress> showcase_arr;

        public final String getMobile() {
            return mobile;
        }

        public final List<LinkAddress> getShowcaseArr() {
            return showcase_arr;
        }
    }
}
