package com.fintech.receipt;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

/**
 * Request mode bound to the SET_USER_DEVICE endpoint; Parameter carries the device id and a device
 * type defaulting to 0.
 */
public class SetUserDevice extends BaseMode {
    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.SET_USER_DEVICE;
    }

    public static class Parameter implements IParameter {
        public String dev_id;
        public int dev_type = 0;
    }
}
