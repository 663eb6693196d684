/*
 * Forwards tracking events to YWReportAction once initAdChannel has parsed its params and stored
 * the device id. That flag and that id gate and feed every later report. Order matters:
 * setCustomEvent and setLoginData called before a successful init send nothing, and the lifecycle
 * calls only log.
 */
package com.ixlefen.game.base.api.ad;

import android.app.Activity;

import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reyun tracking. No tracking SDK is in the project: its events go to the report server through
 * YWReportAction's reyun reports, with the device id as ryDeviceId. Before initAdChannel every
 * call does nothing.
 */
public class YWRYAdControl {

    private static final String TAG = "YWRYAdControl";
    private static YWRYAdControl instance;
    private boolean inited;
    private String deviceId;

    public static synchronized YWRYAdControl get() {
        if (instance == null) {
            instance = new YWRYAdControl();
        }
        return instance;
    }

    /**
     * jsonParams is the "reyun" object of the adInfo asset; its "appKey" is reported.
     */
    public void initAdChannel(Activity activity, String jsonParams) {
        try {
            // If jsonParams is not valid JSON, this throws before inited is set, so the object
            // stays uninitialised and every later call stays silent.
            JSONObject adParams = new JSONObject(jsonParams);
            // setLoginData reuses the device id stored here instead of reading it again.
            deviceId = DeviceUtil.getDeviceId(activity);
            inited = true;
            JSONObject params = new JSONObject();
            params.put("ryDeviceId", deviceId);
            // A missing appKey does not fail init, because optString falls back to an empty value.
            params.put("appKey", adParams.optString("appKey"));
            params.put("channelId", String.valueOf(GameData.get().getChannelId()));
            YWReportAction.getInstance().reyunInit(params);
        } catch (JSONException e) {
            LogUtil.e(TAG, "initAdChannel " + e);
        }
    }

    public void setCustomEvent(JSONObject event) {
        if (inited) {
            // The event object goes to the report action as is, with no device id added, unlike
            // the init and login reports.
            YWReportAction.getInstance().reyunCustom(event);
        }
    }

    /**
     * loginData is the union account answer; its openId is reported as the account id.
     */
    public void setLoginData(JSONObject loginData) {
        if (!inited) {
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("ryDeviceId", deviceId);
            // Only openId is read from loginData, and a missing openId is not treated as an error.
            params.put("accountId", loginData.optString("openId"));
            YWReportAction.getInstance().reyunLogin(params);
        } catch (JSONException e) {
            LogUtil.e(TAG, "setLoginData " + e);
        }
    }

    public void onResume(Activity activity) {
        if (inited) {
            LogUtil.d(TAG, "onResume");
        }
    }

    public void onPause(Activity activity) {
        if (inited) {
            LogUtil.d(TAG, "onPause");
        }
    }
}
