/*
 * Response model for the GET_PRODUCT_MESSAGE_LIST endpoint. getApiType names the endpoint, and
 * records holds one Message per entry. UserMessageActivity hands getRecords to its list adapter. A
 * tapped item's order id, order type, nick name and to_uid go to WebTool.openProductMessage.
 * Neither class assigns its own fields or offers setters, so values arrive from outside and are
 * read only through the getters.
 */
package com.fintech.receipt.user.message;

import com.fintech.receipt.mode.BaseMode;

import java.util.List;

import unnamed.ApiEndpoint;
import unnamed.SerializableEntity;

public final class GetProductMessageList extends BaseMode {

    private List<Message> records;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PRODUCT_MESSAGE_LIST;
    }

    public final List<Message> getRecords() {
        return records;
    }

    public static final class Message implements SerializableEntity {

        private String to_uid;

        private String nick_name;

        private String pic;

        private String msg_content;

        private int order_id;

        private int order_type;

        private long time;

        private int nw;


        public final String getPic() {
            return pic;
        }

        public final String getNickName() {
            return nick_name;
        }

        public final String getMsgContent() {
            return msg_content;
        }

        public final String getToUid() {
            return to_uid;
        }

        public final int getOrderId() {
            return order_id;
        }

        public final int getOrderType() {
            return order_type;
        }

        public final long getTime() {
            return time;
        }

        public final int getUnreadCount() {
            return nw;
        }
    }

}
