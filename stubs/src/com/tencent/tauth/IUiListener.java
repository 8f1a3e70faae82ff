/*
 * Stand-in for the QQ open SDK (com.tencent.tauth), which no package registry serves. Only the
 * members this app calls; written from the app's calls.
 */
package com.tencent.tauth;

/**
 * Result of a QQ request: exactly one of the three is called.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
