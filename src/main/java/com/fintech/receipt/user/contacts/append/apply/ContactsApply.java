/*
 * Request model for CONTACTS_APPLY, which sends a contact request. Parameter holds the target
 * mobile and the greeting text, and the response adds no fields beyond BaseMode.
 */
package com.fintech.receipt.user.contacts.append.apply;

import com.fintech.receipt.mode.BaseMode;
import com.fintech.receipt.mode.IParameter;

import unnamed.ApiEndpoint;

public final class ContactsApply extends BaseMode {

    @Override
    public ApiEndpoint getApiType() {
        return ApiEndpoint.CONTACTS_APPLY;
    }

    public static final class Parameter implements IParameter {

        private String mobile;
        /**
         * Free text sent with the request; Parameter does no length check, and the screen's editor
         * caps it instead.
         */
        private String greeting;

        public final void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public final void setGreeting(String greeting) {
            this.greeting = greeting;
        }
    }
}
