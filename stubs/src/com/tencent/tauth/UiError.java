/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no package registry serves. Only the
 * members this app calls; written from the app's calls.
 */
package com.tencent.tauth;

/**
 * Why a QQ request failed.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
