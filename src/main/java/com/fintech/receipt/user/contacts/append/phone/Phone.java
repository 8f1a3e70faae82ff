/*
 * Mutable holder for one phone contact: a display name, a mobile number and an initial. It has
 * plain getters and setters and does no validation, so any field may be null.
 */
package com.fintech.receipt.user.contacts.append.phone;

import unnamed.SerializableEntity;

public final class Phone implements SerializableEntity {

    private String initial;
    private String mobile;
    private String name;

    public final String getInitial() {
        return initial;
    }

    public final void setInitial(String initial) {
        this.initial = initial;
    }

    public final String getMobile() {
        return mobile;
    }

    public final void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }
}
