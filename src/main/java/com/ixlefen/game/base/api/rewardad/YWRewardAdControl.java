/*
 * Keeps one shared controller that picks a reward ad provider and forwards calls to it.
 * initInstance or getProvider reads the channel from AdChannelUtil, looks up its class name in the
 * class map and creates the provider by reflection. initRewardAdChannel then initializes that
 * provider and sets isInit. play, extraFunction and destroy reach the provider only after both
 * steps, and play also requires the reward ad switch from YWGameTools. A call that fails a check
 * returns without invoking the callback.
 */
package com.ixlefen.game.base.api.rewardad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONObject;

public class YWRewardAdControl {

    private static final String TAG = "YWRewardAdControl";
    private static YWRewardAdControl instance;
    private YWRewardAdClassMap classMap = new YWRewardAdClassMap();
    private IYWRewardVideoAdLoader iywRewardAdProvider; //广告回调控制器
    private boolean isInit = false;

    public static YWRewardAdControl getInstance() {
        if (instance == null) {
            synchronized (YWRewardAdControl.class) {
                if (instance == null) {
                    instance = new YWRewardAdControl();
                }
            }
        }
        return instance;
    }

    public static YWRewardAdControl initInstance(Context context) {

        if (instance == null) {
            synchronized (YWRewardAdControl.class) {
                if (instance == null) {
                    instance = new YWRewardAdControl();
                }
            }
        }
        // Runs on every call, not only the first, so each initInstance resolves the channel again
        // and replaces the provider whenever a class is found.
        instance.getProvider(context);
        return instance;

    }

    /**
     * Returns true when no provider is loaded, which tells the caller to stop.
     */
    private boolean checkApi() {
        return this.iywRewardAdProvider == null;
    }

    public void getProvider(Context context) {
        try {

            String rewardAdChannel = AdChannelUtil.getRewardAdChannel(context);
            String rewardAdClassName = this.classMap.get(rewardAdChannel);
            LogUtil.d("rewardAdClassName" + rewardAdClassName);
            // An unknown or null channel gets a null class name from the map, which leads to the
            // error log and leaves the provider unchanged.
            if (!TextUtils.isEmpty(rewardAdClassName)) {
                try {
                    Class<?> providerClass = Class.forName(rewardAdClassName);
                    // Needs a public no-argument constructor; a class that does not implement
                    // IYWRewardVideoAdLoader throws ClassCastException, which the outer handler
                    // catches.
                    this.iywRewardAdProvider = (IYWRewardVideoAdLoader) providerClass.newInstance();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.e(TAG, "cannot find rewardAdName:" + rewardAdChannel + " in AD ClassMap, Please Check!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initRewardAdChannel(Activity activity, JSONObject adInfoJson) {
        if (checkApi()) {
            return;
        }
        this.iywRewardAdProvider.init(activity, adInfoJson);
        // Set only after the provider's init returns, so an exception there leaves isInit false
        // and blocks play.
        this.isInit = true;
    }

    public void play(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        if (checkApi()) {
            return;
        }
        if (!isInit) {
            return;
        }
        if (!YWGameTools.getInstance().isOpenRewardAd()) {
            return;
        }
        this.iywRewardAdProvider.play(activity, params, callback);
    }

    public void extraFunction(Activity activity, JSONObject params, IRewardVideoPlayCallback callback) {
        if (checkApi()) {
            return;
        }
        if (!isInit) {
            return;
        }
        this.iywRewardAdProvider.extraFunction(activity, params, callback);
    }

    public void destroy() {
        if (checkApi()) {
            return;
        }
        if (!isInit) {
            return;
        }
        this.iywRewardAdProvider.destroy();
    }
}
