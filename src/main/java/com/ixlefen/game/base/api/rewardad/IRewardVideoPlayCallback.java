/*
 * Receives a reward video play's outcome: the reward granted, an error, or a named intermediate
 * event.
 */
package com.ixlefen.game.base.api.rewardad;

public interface IRewardVideoPlayCallback {

    void onSuccess(float amount, String rewardName);

    void onError(int status, String message);

    void onEvent(String eventName, int status);

}
