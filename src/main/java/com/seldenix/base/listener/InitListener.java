/*
 * Two outcomes: a failure message with extra info, or the init result text.
 */
package com.seldenix.base.listener;

/**
 * Result of CallSDKFunc("initSdk").
 */
public interface InitListener {
    void onFailed(String message, String extInfo);

    void onSuccess(String initResult);
}
