/*
 * Two outcomes, failure or success, plus setLogout, a third call that takes no arguments.
 */
package com.seldenix.base.listener;

/**
 * Result of CallSDKFunc("logout").
 */
public interface LogoutListener {
    void onFailed(String message, String extInfo);

    void onSuccess(String switchAccount);

    void setLogout();
}
