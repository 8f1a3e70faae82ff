/*
 * Changes the price of an existing sell order named by sell_id, through MODIFY_PRODUCT_SELL_ORDER;
 * the response carries no fields.
 */
package com.fintech.receipt.product.sell.manager;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ModifyProductSellOrder extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.MODIFY_PRODUCT_SELL_ORDER;
    }

    public static final class Parameter implements IParameter {

        /**
         * price and sell_id both default to 0, so both setters need calling, while desc has no
         * setter and keeps its initial value.
         */
        private int price;
        private String desc = "";
        private int sell_id;

        public final void setSellId(int sell_id) {
            this.sell_id = sell_id;
        }

        public final void setPrice(int price) {
            this.price = price;
        }
    }
}
