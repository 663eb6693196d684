/*
 * One callback; every outcome, whether it succeeded or not, arrives as JSON text.
 */
package com.seldenix.base.listener;

/**
 * Result of CallSDKFunc("playRewardedVideo") as JSON text: {"retCode":0|1|-1,"message":...}.
 */
public interface RewardedVideoListener {
    void onResult(String json);
}
