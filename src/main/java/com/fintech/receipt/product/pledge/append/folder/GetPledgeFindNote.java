/*
 * Describes the pledge folder find-note call, bound to GET_PLEDGE_FOLDER_FIND_NOTE; the response
 * holds three lists of id/name items and the request takes a single lable_id.
 */
package com.fintech.receipt.product.pledge.append.folder;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.ApiEndpoint;

public class GetPledgeFindNote extends BaseMode {


    public List<Item> sn_pre;
    public List<Item> sn_no;
    public List<Item> sort_msg;


    /**
     * One item shape shared by all three lists above.
     */
    public static class Item implements SerializableEntity {
        public String id;
        public String name;
    }
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_FOLDER_FIND_NOTE;
    }
    public static class Parameter implements IParameter{
        public String lable_id;
    }
}
