/*
 * Describes the DEPOSITORY_PLEDGE_APPLY request. The nested Parameter collects the inputs through
 * setters: card, quantity, chain address, time, label, target and amount. The outer class only
 * names the endpoint through getApiType and adds no response fields of its own.
 */
package com.fintech.receipt.depository.pledge.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class PledgeApply extends BaseMode {

    /**
     * Parameter has setters only, so a caller fills it field by field, and any field left unset
     * keeps the Java default of 0 or null.
     */
    public static final class Parameter implements IParameter {
        private int card_id;
        private int quantity;
        private String chain_addr;
        /**
         * Held as an int, so whatever time value is set must fit the int range.
         */
        private int datetime;
        private String lable_id;
        private int target_id;
        private int amount;
        public final void setQuantity(int quantity) {
            this.quantity = quantity;
        }
        public final void setChainAddr(String chain_addr) {
            this.chain_addr = chain_addr;
        }
        public final void setTargetId(int target_id) {
            this.target_id = target_id;
        }
        public final void setLableId(String lable_id) {
            this.lable_id = lable_id;
        }
        public final void setCardId(int card_id) {
            this.card_id = card_id;
        }
        public final void setAmount(int amount) {
            this.amount = amount;
        }
        public final void setDatetime(int datetime) {
            this.datetime = datetime;
        }
    }

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.DEPOSITORY_PLEDGE_APPLY;
    }
}
