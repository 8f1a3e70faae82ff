/*
 * Describes the request that saves one shipping address: getApiType binds it to the
 * SET_TRANSPORT_ADDRESS endpoint, and the nested Parameter holds the receiver, phone, region and
 * street fields sent with it, each written through its own setter.
 */
package com.fintech.receipt.user.setting.address.edit;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class SetTransportAddress extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.SET_TRANSPORT_ADDRESS;
    }

    public static final class Parameter implements IParameter {

        /**
         * Address id; the edit screen treats only ids above zero as an existing address and sends
         * 0 for a new one.
         */
        private int id;
        private String name;
        private String mobile;
        private String provance;
        private String city;
        private String area;
        private String detail;
        private int default_flag;

        public final void setId(int id) {
            this.id = id;
        }

        public final void setName(String name) {
            this.name = name;
        }

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public final void setProvance(String provance) {
            this.provance = provance;
        }

        public final void setCity(String city) {
            this.city = city;
        }

        public final void setArea(String area) {
            this.area = area;
        }

        public final void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
