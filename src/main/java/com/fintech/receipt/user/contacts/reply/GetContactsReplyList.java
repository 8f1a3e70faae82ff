/*
 * Response mode for contact requests: getApiType names GET_CONTACTS_REPLY_LIST, and the result is
 * held as a new list and an old list of Contacts entries, read through getNewList and getOldList.
 * Each entry carries a notice id, friend id, sender name, greeting and an int status. Callers
 * compare that status with the request value (0) and finish value (1), which the shared Companion
 * instance and getStatusRequest expose.
 */
package com.fintech.receipt.user.contacts.reply;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

/**
 * 获取联系人请求信息
 */
public final class GetContactsReplyList extends BaseMode {
    /**
     * 联系人
     */
    public static final class Contacts implements SerializableEntity{
        /**
         * 获取通知标识
         * @return                  通知标识
         */
        public final int getNoticeId() {
            return notice_id;
        }

        /**
         * 获取联系人标识
         * @return                  联系人标识
         */
        public final int getFriendId() {
            return friend_id;
        }

        /**
         * 获取发送者实名
         * @return                  发送者实名
         */
        public final String getSenderRealName() {
            return sender_real_name;
        }

        /**
         * 获取请求语
         * @return                  请求语
         */
        public final String getGreeting() {
            return greeting;
        }

        /**
         * 获取当前状态
         * @return                  当前状态
         */
        public final int getStatus() {
            // A raw int; compare it with Companion.getRequestStatus(), which gives 0, or
            // getFinishStatus(), which gives 1.
            return status;
        }

        /* 通知标识 */
        private int notice_id;
        /* 联系人标识 */
        private int friend_id;
        /* 发送者手机号码 */
        private String sender_mobile;
        /* 发送者实名 */
        private String sender_real_name;
        /* 请求语 */
        private String greeting;
        /* 当前状态 */
        private int status;
    }

    /**
     * 获取模式类型
     * @return                      获取模式类型
     */
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_CONTACTS_REPLY_LIST;
    }

    /**
     * 获取新列表
     * @return                      新列表
     */
    public final List<Contacts> getNewList() {
        // Returns the stored list reference itself, not a copy, so changes a caller makes show up
        // in this object; this holds for getOldList too.
        return newlist;
    }

    /**
     * 获取旧列表
     * @return                      旧列表
     */
    public final List<Contacts> getOldList() {
        return oldlist;
    }

    /**
     * 伴随元素
     */
    public static final Companion Companion = new Companion();

    /**
     * 伴随元素
     */
    public static final class Companion {
        /**
         * 获取请求状态
         * @return                  请求状态
         */
        public final int getRequestStatus() {
            // Companion has a private constructor, so the static Companion field is its only
            // instance; its getters just return the two private status constants.
            return STATUS_REQUEST;
        }

        /**
         * 获取完成状态
         * @return                  完成状态
         */
        public final int getFinishStatus() {
            return STATUS_FINISH;

        }

        /**
         * 创建伴随元素
         */
        private Companion() {

        }
    }

    /* 请求状态 */
    private static final int STATUS_REQUEST = 0;

    /**
     * A static alternative to Companion.getRequestStatus(); both return 0.
     */
    public static int getStatusRequest() {
        return STATUS_REQUEST;
    }

    /* 完成状态 */
    private static int STATUS_FINISH = 1;

    /* 新列表 */
    private List<Contacts> newlist;
    /* 旧列表 */
    private List<Contacts> oldlist;
}
