/*
 * Stand-in for the "csj" reward-ad provider (YWRewardAdClassMap maps "csj" to this class name). It
 * is a stand-in, not the ad service: written from its callers (YWRewardAdControl,
 * IYWRewardVideoAdLoader) only. It shows no ad; a play counts as watched to the end.
 */
package com.game.yw.csj;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.base.api.rewardad.IYWRewardVideoAdLoader;
import com.ixlefen.game.base.api.rewardad.RewardAdConstant;
import com.ixlefen.game.base.api.rewardad.YWRewardRequest;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

public class CSJAdProvider implements IYWRewardVideoAdLoader {

    private static final String TAG = "CSJAdProvider";
    /**
     * The "csj" object of assets/adInfo: defaults for reward_name, amount and ad_id.
     */
    private JSONObject adInfo = new JSONObject();

    @Override
    public void init(Activity activity, JSONObject adInfoJson) {
        if (adInfoJson != null) {
            adInfo = adInfoJson;
        }
        YWRewardRequest.getInstance().init();
    }

    /**
     * Notifies the reward to the union server, then answers onSuccess, or onError with the
     * server's code.
     */
    @Override
    public void play(Activity activity, JSONObject params, final IRewardVideoPlayCallback playCallback) {
        final String rewardName = params.optString(RewardAdConstant.REWARD_NAME, adInfo.optString(RewardAdConstant.REWARD_NAME));
        final int amount = params.optInt(RewardAdConstant.REWARD_AMOUNT, adInfo.optInt(RewardAdConstant.REWARD_AMOUNT));
        String adId = params.optString(RewardAdConstant.AD_ID, adInfo.optString(RewardAdConstant.AD_ID));
        LogUtil.d(TAG, "play " + adId + " reward " + rewardName + " x" + amount);
        final Handler handler = new Handler(Looper.getMainLooper());
        YWRewardRequest.getInstance().rewardADNotify(rewardName, amount, adId, new NetResponseCallback() {
            @Override
            public void onSuccess(String data) {
                handler.post(() -> playCallback.onSuccess(amount, rewardName));
            }

            @Override
            public void onFailed(int code, String message) {
                handler.post(() -> playCallback.onError(code, message));
            }
        });
    }

    @Override
    public void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback playCallback) {
        playCallback.onError(-1, "not supported");
    }

    @Override
    public void destroy() {
    }
}
