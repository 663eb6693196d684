/*
 * Contract that each ad provider implements; YWRewardAdControl creates one through its no-argument
 * constructor and calls init before play, extraFunction or destroy.
 */
package com.ixlefen.game.base.api.rewardad;

import android.app.Activity;

import org.json.JSONObject;

public interface IYWRewardVideoAdLoader {

    void init(Activity activity, JSONObject adInfoJson);

    void play(Activity activity, JSONObject params, IRewardVideoPlayCallback playCallback);

    void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback playCallback);

    void destroy();
}
