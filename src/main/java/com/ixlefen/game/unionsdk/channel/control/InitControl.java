/*
 * Runs the SDK start-up sequence as a chain of asynchronous server calls and hands one final
 * outcome to a ControlResult. init registers logging-only push callbacks, then requests the server
 * time; on success it fires the switch request without waiting for it and starts the config
 * request. The config reply fills the reward map, then ad attribution SDKs are set up. For
 * official builds with a non-zero sub-channel, an ad-info request runs next. The chain ends in the
 * channel's own init, whose result becomes the outcome. Settings parsed along the way are written
 * into the shared YWGameTools and GameData singletons.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.push.DpPushCallback;
import com.ixlefen.game.base.api.push.DpPushUtil;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.net.HttpRequest;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InitControl {

    private static InitControl instance;

    /**
     * Lazily builds the one shared instance; synchronized so that two threads calling this first
     * at the same time cannot each create one.
     */
    public static synchronized InitControl getInstance() {
        if (instance == null) {
            instance = new InitControl();
        }
        return instance;
    }

    /**
     * Entry point of the start-up chain: controlResult gets onError if the server-time or config
     * request fails, otherwise whatever the channel's init reports.
     */
    public void init(Activity activity,IYWChannel iywChannel,ControlResult controlResult) {
        // Debug mode is the inverse of the release flag, and the same value is passed for both
        // push mode arguments.
        boolean isDebug = !YWGameTools.getInstance().isRelease();
        DpPushUtil.getInstance().setMode(isDebug,isDebug);
        // All three push events only log the message joined directly to its extra data, with no
        // separator.
        DpPushUtil.getInstance().setPushCallback(new DpPushCallback() {
            @Override
            public void onPassThrough(Context context, String msg, String extData) {
                LogUtil.d(msg+extData);
            }

            @Override
            public void onNotificationShowed(Context context, String msg, String extData) {
                LogUtil.d(msg+extData);
            }

            @Override
            public void onNotificationClicked(Context context, String msg, String extData) {
                LogUtil.d(msg+extData);
            }
        });
        // The server-time reply body is not read here; only success or failure decides whether
        // start-up goes on.
        HttpRequest.getInstance().getServerTime(new NetResponseCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // initSwitch is not awaited, so its switches may be stored before or after the
                // config request and channel init finish, and a switch failure never stops
                // start-up.
                initSwitch(activity);
                initConfig(activity,iywChannel,controlResult);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A server-time failure ends start-up with the request's own code and message; no
                // later step runs.
                controlResult.onError(errorCode,errorMsg);
            }
        });
    }

    /**
     * Second link of the chain: a config failure goes straight to controlResult, while any success
     * continues even if the body cannot be parsed.
     */
    private void initConfig(Activity activity,IYWChannel iywChannel,ControlResult controlResult) {
        HttpRequest.getInstance().initConfig(new NetResponseCallback() {
            @Override
            public void onSuccess(String jsonData) {
                // saveRewardConfig swallows its own errors, so initAdInfo always runs once the
                // request succeeds.
                saveRewardConfig(jsonData);
                initAdInfo(activity,iywChannel,controlResult);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                controlResult.onError(errorCode, errorMsg);
            }
        });
    }
    /**
     * 初始化SDK开关
     */
    private void initSwitch(Activity activity) {
        // Fetches a list of entries keyed by "k" and stores each known switch in YWGameTools; a
        // missing or empty "data" array changes nothing.
        HttpRequest.getInstance().initSDKSwitch(new NetResponseCallback() {
            @Override
            public void onSuccess(String jsonData) {
                LogUtil.d("initSwitch success"+jsonData);
                try {
                    JSONObject object = new JSONObject(jsonData);
                    JSONArray array = object.optJSONArray("data");
                    if (array != null  && array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.optJSONObject(i);
                            if (jsonObject != null) {
                                String k = jsonObject.optString("k");
                                // Keys not listed here fall to the empty default and are ignored,
                                // so new server keys are harmless.
                                switch (k) {
                                    case "scan_code_pay":
                                        YWGameTools.getInstance().setScanCodePayStatus(jsonObject.optInt("status"));
                                        break;
                                    case "customer_contact":
                                        parseCustomerData(activity, jsonObject);
                                        break;
                                    case "gromore_video_config":
                                        // Only status 1 turns this flag on; any other value, or a
                                        // missing status (read as 0), turns it off.
                                        YWGameTools.getInstance().setOpenCsjSdk(jsonObject.optInt("status") == 1);
                                        break;
                                    default:
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed body stops the loop at that point, so switches already applied
                    // stay set.
                    LogUtil.e("initSwitch failed "+e.getMessage());
                }

            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // A failed switch request is only logged; earlier stored values, if any, stay as
                // they were.
                LogUtil.e("initSwitch failed code "+errorCode+" msg "+errorMsg);
            }
        });
    }

    /**
     * Only for official builds: reads a JSON array held as a string in "value" and takes the
     * contact and hide status of the entry whose "channel" equals this app's channel id.
     */
    private void parseCustomerData(Activity activity, JSONObject jsonObject) {
        if (ChannelSDKUtils.isOfficial(activity)) {
            try {
                // getInt throws when "status" is missing or not a number; the catch below turns
                // that into a log line.
                if (jsonObject.getInt("status") == 1) {
                    String value = jsonObject.optString("value");
                    JSONArray valueArray = new JSONArray(value);
                    for (int i = 0; i < valueArray.length(); i++) {
                        JSONObject json = valueArray.getJSONObject(i);
                        // The first matching entry wins and the return skips the rest; with no
                        // match, nothing is stored.
                        if (json.getInt("channel") == ChannelSDKUtils.getChannelId(activity)) {
                            YWGameTools.getInstance().setCustomerNumber(json.optString("contact"));
                            // An entry without its own "status" is stored as -1.
                            YWGameTools.getInstance().setCustomerHideStatus(json.optInt("status", -1));
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("initSwitch failed "+e.getMessage());
            }

        }
    }

    /**
     * Reads the "iaa_config" array: the first entry alone sets the IAA channel and the
     * server-callback flag, and every entry is filed under its "position_id".
     */
    private void saveRewardConfig(String result) {
        try {
            JSONObject object = new JSONObject(result);
            JSONArray iaaConfig = object.getJSONArray("iaa_config");
            HashMap<String,JSONObject> rewardMap = new HashMap<>();
            for (int i = 0; i < iaaConfig.length(); i++) {
                JSONObject json = iaaConfig.optJSONObject(i);
                // The "extra" field holds JSON as a string, so it is parsed a second time to read
                // server_callback.
                if (i == 0) {
                    YWGameTools.getInstance().setIAAChannel(json.optInt("iaa_channel"));
                    String extra = json.optString("extra");
                    JSONObject extraObject = new JSONObject(extra);
                    YWGameTools.getInstance().setServerCallback(extraObject.optInt("server_callback"));
                }
                // Duplicate position ids overwrite earlier ones, so the last entry wins; for
                // example two entries with id "p1" leave only the second.
                rewardMap.put(json.getString("position_id"),json);
            }
            // The map is stored only after the whole loop succeeds; any error, including a missing
            // "iaa_config", leaves the previous map in place.
            YWGameTools.getInstance().setRewardMap(rewardMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Sets up attribution SDKs, optionally fetches ad info, then always continues to channelInit.
     */
    private void initAdInfo(Activity activity,IYWChannel iywChannel,ControlResult controlResult) {
        if (ChannelSDKUtils.isOfficial(activity) || ChannelSDKUtils.isHuaWei(activity)) {
            try {
                String reyunAppKey = AdChannelUtil.getReyunAppKey(activity);
                JSONObject solarParam = AdChannelUtil.getADParams(activity, "solar");
                JSONObject reyunParam = AdChannelUtil.getADParams(activity, "reyun");

                // Both the reyun and solar controls start only when the reyun app key is
                // non-empty, so the solar one depends on that key too.
                if (!TextUtils.isEmpty(reyunAppKey)) {
                    YWRYAdControl.get().initAdChannel(activity, reyunParam.toString());
                    YWSolarAdControl.get().initAdChannel(activity,solarParam.toString());
                }
            } catch (Exception e) {
                // Any setup error is printed and skipped, so ad problems never stop start-up.
                e.printStackTrace();
            }
        }

        // Ad info is fetched only for official builds that have a non-zero sub-channel id; all
        // other builds go straight to channel init.
        if (ChannelSDKUtils.isOfficial(activity) && YWGameTools.getInstance().getSubChannelId() != 0) {
            String adChannelID = YWAdControl.initInstance(activity).getADChannelId(activity);
            LogUtil.d("initAdInfo "+adChannelID);
            HttpRequest.getInstance().getAdInfo(adChannelID, new NetResponseCallback() {
                @Override
                public void onSuccess(String jsonData) {
                    // Success and failure both continue to channelInit, so the ad-info request can
                    // delay start-up but never fail it.
                    handleAdInfo(activity,0,jsonData,true);
                    channelInit(activity,iywChannel,controlResult);
                }
                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    handleAdInfo(activity,errorCode,errorMsg,false);
                    channelInit(activity,iywChannel,controlResult);
                }
            });
        } else {
            channelInit(activity,iywChannel,controlResult);
        }
    }

    /**
     * Runs the concrete channel's init and maps its outcome to code 0 on success or -1 on error
     * for the caller.
     */
    private void channelInit(Activity activity,IYWChannel iywChannel,ControlResult controlResult) {
        iywChannel.init(activity, new OnChannelInitedCallback() {
            @Override
            public void onSuccess(String result) {
                controlResult.onSuccess(0, result);
            }

            @Override
            public void onError(String result) {
                controlResult.onError(-1, result);
            }
        });
    }

    /**
     * 处理广告的配置
     * @param code
     * @param jsonData
     * @param success
     */
    private void handleAdInfo(Activity activity,int code,String jsonData, boolean success) {
        // On success, only Toutiao or GDT ad channels are configured; on failure, the code and
        // message are reported through reyunError.
        try {
            if (success) {
                if (AdChannelUtil.isToutiao(activity) || AdChannelUtil.isGdt(activity)) {
                    JSONObject json = new JSONObject(jsonData);
                    int subChannelId = json.optInt("sub_channel");
                    GameData.get().setSubChannelId(subChannelId);
                    String key = json.optString("key");
                    // The "key" field is JSON text; sub_channel is added to it, so
                    // {"sub_channel":12,"key":"{\"appId\":\"a\"}"} becomes
                    // {"appId":"a","sub_channel":12}.
                    JSONObject jsonKey = new JSONObject(key);
                    jsonKey.put("sub_channel", subChannelId);
                    YWAdControl.getInstance().initAdChannel(activity, jsonKey.toString());
                }
            } else {
                JSONObject params = new JSONObject();
                try {
                    params.put("code", code);
                    params.put("msg", jsonData);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                YWReportAction.getInstance().reyunError(params);
            }
        } catch (Exception e) {
            // Every parse or setup error ends up here and is only logged, so handleAdInfo never
            // throws to the start-up chain.
            Log.e("ad error","广告初始化错误:"+e);
        }
    }
}
