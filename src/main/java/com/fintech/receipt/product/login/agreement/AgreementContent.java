/*
 * Model for the PROTOCOL_CONTENT endpoint, pairing a Parameter that carries an id with a response
 * that holds a single content string.
 */
package com.fintech.receipt.product.login.agreement;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class AgreementContent extends BaseMode {

    private String content;

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.PROTOCOL_CONTENT;
    }

    /**
     * SignAgreementActivity loads this string into its WebView as text/html in UTF-8.
     */
    public final String getContent() {
        return content;
    }

    public static final class Parameter implements IParameter {
        private String id;

        public final void setId(String id) {
            this.id = id;
        }
    }
}
