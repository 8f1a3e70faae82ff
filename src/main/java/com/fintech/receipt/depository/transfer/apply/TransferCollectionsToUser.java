/*
 * Models the transfer-to-user endpoint that getApiType names. The outer fields hold the result, of
 * which only send_id has a getter. The nested Parameter collects the request values through
 * setters, including two chain addresses, a password and a user name.
 */
package com.fintech.receipt.depository.transfer.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class TransferCollectionsToUser extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.TRANSFER_COLLECTIONS_TO_USER;
    }

    private String pno;

    private long last_paytime;

    private int send_id;

    private int send_self;

    /**
     * send_id is an int, so it reads 0 until something sets it.
     */
    public final int getSendId() {
        return send_id;
    }

    public static final class Parameter implements IParameter {

        private String ids;

        private String taoids;

        private String chain_addr;

        private String send_chain_addr;

        private String password;

        private String user_name;

        public final void setIds(String ids) {
            this.ids = ids;
        }

        public final void setTaoids(String taoids) {
            this.taoids = taoids;
        }

        public final void setChainAddr(String chain_addr) {
            this.chain_addr = chain_addr;
        }

        public final void setSendChainAddr(String send_chain_addr) {
            this.send_chain_addr = send_chain_addr;
        }

        /**
         * The password is kept as given in a plain String field.
         */
        public final void setPassword(String password) {
            this.password = password;
        }

        public final void setUserName(String user_name) {
            this.user_name = user_name;
        }
    }

}
