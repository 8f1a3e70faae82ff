/*
 * Response model for the new-friend-notice check: getApiType ties it to
 * CHECK_NEW_FRIENDS_NOTICE_TIPS, and data holds the pending notices, each a friend's user id and
 * real name.
 */
package com.fintech.receipt.service;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public class CheckNewFriendNoticeTips extends BaseMode {

    /**
     * ProductService reads only the first entry.
     */
    public List<FriendNotice> data;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CHECK_NEW_FRIENDS_NOTICE_TIPS;
    }

    public static class FriendNotice implements SerializableEntity{

        public int friend_id;                 //用户好友user_id
        public String friend_real_name;       //用户好友姓名
    }
}
