/*
 * Describes the pledge folder list call: getApiType names the GET_PLEDGE_FOLDER_LIST endpoint,
 * records holds the returned folders, and the nested Parameter carries the request fields.
 */
package com.fintech.receipt.product.pledge.append;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import java.util.List;

import unnamed.SerializableEntity;
import unnamed.ApiEndpoint;

public class GetPledgeFolderList extends BaseMode {

    public List<FolderItem> records;
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.GET_PLEDGE_FOLDER_LIST;
    }

    /**
     * Request fields are public and have no accessors, so callers assign them directly.
     */
    public static class Parameter implements IParameter {
        public String lable_id;
        public String bianhaofour_msg;
        public String score_msg;
        public String chain_addr;
    }

    public static class FolderItem implements SerializableEntity {
        public String folder_id;
        public String folder_name;
        public int folder_num;
        private int folder_type;
    }
}
