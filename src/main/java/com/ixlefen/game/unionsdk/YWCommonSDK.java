/*
 * Static entry point that games call for every union SDK feature. Nearly every method passes its
 * arguments unchanged to a singleton and returns that singleton's result. Account, payment,
 * lifecycle and notice calls go to YWUnionSDK; reporting, channel id, ad event tracking, reward
 * video and web pages go to their own helpers. The class keeps no state of its own, and its
 * lifecycle methods only relay what the host activity passes in; nothing here registers for those
 * events itself.
 */
package com.ixlefen.game.unionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.base.api.rewardad.YWRewardAdControl;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.activity.WebViewActivity;
import com.ixlefen.game.unionsdk.ui.webview.WebParams;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * usage: all union sdk api in here
 */
public class YWCommonSDK {

    public static void setCallBack(YWUnionHandler unionHandler) {
        // The handler goes straight to YWUnionSDK; this class keeps no copy.
        YWUnionSDK.getInstance().setUnionHandler(unionHandler);
    }

    public static void init(Activity activity, JSONObject jb) {
        // Logs the whole config object at debug level before forwarding, as pay and setExtraData
        // also do, so these payloads reach logcat while LogUtil.showLog is true.
        LogUtil.d("init " + jb);
        YWUnionSDK.getInstance().init(activity, jb);
    }

    public static void login(Activity activity, JSONObject jb) {
        YWUnionSDK.getInstance().login(activity, jb);

    }

    public static void pay(Activity activity, JSONObject jb) {
        LogUtil.d("pay " + jb);
        YWUnionSDK.getInstance().pay(activity, jb);
    }

    /**
     * 设置额外数据
     *
     * @param activity
     * @param data
     */
    public static void setExtraData(Activity activity, HashMap<String, Object> data) {
        LogUtil.d("setExtraData " + data);
        YWUnionSDK.getInstance().setExtraData(activity, data);
    }

    public static void logout(Activity activity, JSONObject jb) {
        YWUnionSDK.getInstance().logout(activity, jb);
    }

    public static void exitGame(Activity activity, JSONObject jb) {
        YWUnionSDK.getInstance().exit(activity, jb);
    }

    public static void onCreate(Activity activity) {
        YWUnionSDK.getInstance().onCreate(activity);
    }

    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        // The overload without a Bundle reaches a separate YWUnionSDK method; it does not pass
        // null to this one.
        YWUnionSDK.getInstance().onCreate(activity, savedInstanceState);
    }

    public static void onStart(Activity activity) {
        YWUnionSDK.getInstance().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        YWUnionSDK.getInstance().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        YWUnionSDK.getInstance().onResume(activity);
    }

    public static void onPause(Activity activity) {
        YWUnionSDK.getInstance().onPause(activity);
    }

    public static void onStop(Activity activity) {
        YWUnionSDK.getInstance().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        YWUnionSDK.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        YWUnionSDK.getInstance().onNewIntent(activity, intent);
    }

    public static void onSaveInstanceState(Activity activity, Bundle outState) {
        YWUnionSDK.getInstance().onSaveInstanceState(activity, outState);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        YWUnionSDK.getInstance().onConfigurationChanged(activity, newConfig);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWUnionSDK.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YWUnionSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void reportGameEvent(Activity activity, int type, JSONObject jb) {
        LogUtil.d("reportGameEvent type:" + type + " json:" + jb);
        // Report events go past YWUnionSDK to UnionReportUtils.
        UnionReportUtils.getInstance().GameReportEvent(activity, type, jb);
    }

    /**
     * Unlike the other lifecycle relays, these three take no activity argument.
     */
    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        YWUnionSDK.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
        YWUnionSDK.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns YWUnionSDK's answer unchanged, so the host can return it from its own onKeyDown
        // to tell whether the key was used.
        return YWUnionSDK.getInstance().onKeyDown(keyCode, event);
    }

    public static int getChannelId(Activity activity) {
        // Worked out by ChannelSDKUtils from the activity, not by YWUnionSDK.
        return ChannelSDKUtils.getChannelId(activity);
    }


    /**
     * 判断未登录.
     */
    public static boolean hasLogout(Activity activity) {
        return YWUnionSDK.getInstance().hasLogout(activity);
    }

    /**
     * 获取公告列表
     */
    public static void getNoticeList(JSONObject info) {
        YWUnionSDK.getInstance().getNotice(info);
    }

    /**
     * 获取基础信息
     */
    public static void getBaseInfo(Activity activity, JSONObject info) {
        YWUnionSDK.getInstance().getBaseInfo(activity, info);
    }


    /**
     * 打点事件
     * <p>
     * eventId    事件ID
     * <p>
     * custom      自定义参数（sceneId）
     * <p>
     * extras      选填 自定义事件参数，以字符串形式上报
     */
    public static void trackingEvent(String sceneId, String eventId, JSONObject extras) {
        // Builds one event object; e.g. sceneId "s1", eventId "e1", extras {"a":1} give
        // {"eventId":"e1","custom":"s1","extras":"{\"a\":1}"}, with extras as a string and not a
        // nested object.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("eventId", eventId);
            jsonObject.put("custom", sceneId);

            if (extras != null) {
                jsonObject.put("extras", extras.toString());
            }

        } catch (JSONException e) {
            // Any JSONException from put is rethrown unchecked, so the ad controls below are not
            // called.
            throw new RuntimeException(e);
        }
        // The same jsonObject instance goes to all three ad controls in this order; if one throws,
        // the later ones are not called.
        YWAdControl.getInstance().setCustomEvent(jsonObject);
        YWRYAdControl.get().setCustomEvent(jsonObject);
        YWSolarAdControl.get().setCustomEvent(jsonObject);
    }

    public static void loadWebView(Activity activity, JSONObject obj) {
        try {
            // Reads the URL under WebParams.WEB_URL. A missing key throws a JSONException that is
            // rethrown unchecked, and the activity is not started.
            WebViewActivity.showActivity(activity, obj.getString(WebParams.WEB_URL));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 伽利略上报
     *
     * @param categoryList 上报数据
     * @param content   内容
     */
    public static void reportGalileo(JSONObject categoryList, String content) {
        // The second argument is always game_log; only categoryList and content vary.
        YWReportAction.getInstance().reportLogGalileo(categoryList, "game_log", content);
    }

    public static void taptapUpdateGame(Activity activity, OnTapTapUpdateCallback taptapUpdateCallback){
        YWUnionSDK.getInstance().taptapUpdateGame(activity, taptapUpdateCallback);
    }

    public static void rewardAdPlay(Activity activity,JSONObject params, IRewardVideoPlayCallback callBack){
        // Both reward methods pass the caller's callback unchanged to YWRewardAdControl.
        YWRewardAdControl.getInstance().play(activity,params,callBack);
    }


    /**
     * 额外接口统一接入
     * @param adExtraParams
     * @param callBack
     */
    public static void rewardExtraFunction(Activity activity,JSONObject adExtraParams, IRewardVideoPlayCallback callBack){
        YWRewardAdControl.getInstance().extraFunction(activity,adExtraParams,callBack);
    }

    public static boolean isOpenRewardAd(){
        // Answered by YWGameTools, not by the reward ad control.
        return YWGameTools.getInstance().isOpenRewardAd();
    }

    public static void deleteAccount(Activity activity){
        YWUnionSDK.getInstance().deleteAccount(activity);
    }

    /**
     * 其它功能按名称调用
     * @param callBack
     */
    public static void otherFunction(String name, JSONObject params, OnOtherFuncCallback callBack){
        // The name is matched inside YWUnionSDK; this class does not check it.
        YWUnionSDK.getInstance().otherFunction(name,params,callBack);
    }
}
