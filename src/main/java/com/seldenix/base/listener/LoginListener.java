/*
 * Four outcomes of a login: the agreement answer, a cancel, a failure with extra info, or the
 * user.
 */
package com.seldenix.base.listener;

import com.seldenix.base.UserInfo;

/**
 * Result of CallSDKFunc("login").
 */
public interface LoginListener {
    void onAgree(boolean isAgree);

    void onCancel();

    void onFailed(String message, String extInfo);

    void onSuccess(UserInfo userInfo);
}
