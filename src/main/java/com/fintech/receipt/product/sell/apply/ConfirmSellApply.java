/*
 * Request for a merchant to confirm a sell application. Parameter gathers price, title and the ids
 * and taoids strings, and getApiType points at MERCHANT_CONFIRM_SELL_APPLY. The response itself
 * carries no fields.
 */
package com.fintech.receipt.product.sell.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ConfirmSellApply extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.MERCHANT_CONFIRM_SELL_APPLY;
    }

    public static final class Parameter implements IParameter {
        private int shop_uid;
        /**
         * setPrice stores any int, zero or negative included, with no check here.
         */
        private int price;
        private String title;
        private String ids;
        private String taoids;
        /**
         * No setter exists for desc, so it keeps its initialiser; unlike title it is never null.
         */
        private String desc = "";

        public final void setPrice(int price) {
            this.price = price;
        }

        public final void setTitle(String title) {
            this.title = title;
        }

        public final void setIds(String ids) {
            this.ids = ids;
        }

        public final void setTaoids(String taoids) {
            this.taoids = taoids;
        }
    }
}
