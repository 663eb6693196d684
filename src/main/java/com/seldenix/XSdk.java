/*
 * Connects the base SDK layer to YWCommonSDK. The singleton forwards activity lifecycle events,
 * login, pay, logout, exit, reporting and web view requests to YWCommonSDK. One YWUnionHandler,
 * registered in initSdk, turns the SDK's asynchronous results back into the base class's
 * listeners, so initSdk must run before calls that expect a result. The callbacks share the user
 * info, channelUserId, subchannel and baseinfo gathered during init and login. Once a game web
 * view is open, the pay, logout and exit results go to that view or to process shutdown instead of
 * to the listeners.
 */
package com.seldenix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.seldenix.base.AppCfg;
import com.seldenix.base.XSdkBase;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.utils.LogUtil;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.unionsdk.YWCommonSDK;
import com.ixlefen.game.unionsdk.YWUnionHandler;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.webview.WebParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XSdk extends XSdkBase {

    /**
     * The instance is created eagerly when the class loads, and the private constructor keeps it
     * the only one.
     */
    private static XSdk instance = new XSdk();

    /**
     * Stays null until openGameWebView creates it. Several callbacks check it for null to decide
     * whether results go to the listeners or to the embedded game page.
     */
    private GameWebView gameWebView;


    public static XSdk getInstance() {
        return instance;
    }

    private XSdk() {
        super();
    }

    @Override
    public boolean hasExit() {
        // Always true, so the base layer treats exit as supported. The back key also relies on
        // exit (see onKeyDown).
        return true;
    }

    @Override
    public boolean hasLogout() {
        // The answer comes from YWCommonSDK at call time, for the current activity, and is not
        // cached.
        boolean ret = YWCommonSDK.hasLogout(activity);
        LogUtil.d("hasLogout:"+ret);
        return ret;
    }

    @Override
    protected boolean hasGameCenter() {
        return true;
    }

    @Override
    protected boolean hasRewardedVideo() {
        // The same check guards playRewardedVideo, so a caller that skips this check still gets no
        // ad when the SDK has ads turned off.
        return YWCommonSDK.isOpenRewardAd();
    }

    @Override
    protected boolean hasDeleteAccount() {
        return true;
    }

    @Override
    public String getSdkVersion() {
        return "1.2.22";
    }

    @Override
    public String getChannelId() {
        // The result has the form sdkChannel-plat_id-subchannel. For example, SDK channel 12,
        // plat_id "3" and subchannel "0" give "12-3-0". Until onBaseInfoComplete arrives,
        // subchannel stays "0".
        JSONObject cfgObj = AppCfg.getCfg(activity);
        String plat_id = cfgObj.optString("plat_id");
        int sdk_channel = YWCommonSDK.getChannelId(activity);

        return Integer.toString(sdk_channel)+"-"+plat_id+"-"+subchannel;
    }

    @Override
    public String getCDN(String cdn) {
        JSONObject cfgObj = AppCfg.getCfg(activity);
        String plat_id = cfgObj.optString("plat_id");
        LogUtil.d("plat_id: "+ plat_id);
        // A plat_id that begins with ${ is treated as "1".
        if (plat_id.startsWith("${")) {
            plat_id = "1";
        }
        boolean cdn_append_plat = cfgObj.optBoolean("cdn_append_plat", false);
        LogUtil.d("cdn_append_plat: "+ cdn_append_plat);
        if(cdn_append_plat) {
            // Drops the last character of cdn, normally the trailing slash, and inserts the
            // platform suffix. For example, "res/v1/" with plat_id 3 becomes "res/v1_plat3/".
            return cdn.substring(0, cdn.length()-1)+"_plat"+plat_id+"/";
        }
        return cdn;
    }

    /**
     * Set from each successful login result. reportData and eventReport attach it to the data they
     * send.
     */
    private String channelUserId = "";

    /**
     * Defaults to "0". onBaseInfoComplete replaces it with subChannelId, and getChannelId uses it.
     */
    private String subchannel="0";
    /**
     * The raw base info string. Each successful login attaches it to the user's raw data as
     * "sdkbaseinfo".
     */
    private String baseinfo = "";
    /**
     * The last game page URL. onLoginComplete reloads it so a re-login refreshes the page with the
     * new credentials.
     */
    private String webGameUrl = "";


    /**
     * Builds the web view only once and makes it the activity's whole content. Later calls only
     * reload it with the current uid, token, channel and a millisecond time value, so each load
     * gets a different URL.
     */
    private void openGameWebView(String url) {
        webGameUrl = url;

        if (this.gameWebView == null) {
            gameWebView = new GameWebView(this);
            activity.setContentView(this.gameWebView.GetWebView());
            gameWebView.init();
        }

        this.gameWebView.GetWebView().loadUrl(url+"?uid="+userInfo.getUserId()+"&token="+userInfo.getToken()+"&channel="+getChannelId()+"&time="+System.currentTimeMillis());
        this.gameWebView.GetWebView().requestFocus();
    }

    /**
     * Rejects a second initSdk call while one is still pending. It is set just before
     * YWCommonSDK.init and cleared in onInitComplete, on success and on failure alike.
     */
    boolean initing = false;

    @Override
    public void initSdk() {
        //Entry to initialize the Channel SDK
        LogUtil.d("initSdk");

        if (initing) {
            LogUtil.d("正在初始化中。。。");
            return;
        }

        // The handler is registered before init so that no result from init or any later call is
        // missed.
        YWCommonSDK.setCallBack(new YWUnionHandler() {
            @Override
            public void onExitComplete(String json) {
                LogUtil.d("onExitComplete result:" + toSafeString(json));

                // With no game web view, the game's exit listener decides what happens next. With
                // one open, the activity finishes and the process ends at once.
                if (gameWebView == null) {
                    exitListener.onExit();
                } else {
                    activity.finish();
                    System.exit(0);
                }
            }

            @Override
            public void onInitComplete(int statusCode, String json) {

                // Reports 0 for status code 0 and -1 for any other code.
                CustomEvent.report(activity, "initialization", "sdkInitialization", 1, statusCode==0?0:-1);

                String msgRet = "";
                // Code, result and message are packed into one JSON string. If building it throws,
                // the string stays empty and the listeners get "".
                try {
                    JSONObject msg = new JSONObject();
                    msg.put("code", statusCode);
                    msg.put("result", toSafeString(json));
                    msg.put("message",  toSafeString(json));
                    msgRet = msg.toString();
                } catch (Exception e) {
                }
                LogUtil.d("onInitComplete code:" + statusCode + ", result:" + toSafeString(json));

                if (statusCode == 0) {
                    LogUtil.d(" YWCommonSDK.getBaseInfo");
                    //auto gen subchannel
                    YWCommonSDK.getBaseInfo(activity, new JSONObject());
                    initListener.onSuccess(msgRet);
                } else {
                    initListener.onFailed("code:"+statusCode, msgRet);
                }
                initing = false;
            }

            @Override
            public void onLoginComplete(int statusCode, String json) {
                LogUtil.d("onLoginComplete code:" + statusCode + ", result:" + toSafeString(json));

                String msgRet = "";
                try {
                    JSONObject msg = new JSONObject();
                    // plat_id is added so the login listener can see which platform config was in
                    // use.
                    String plat_id = AppCfg.getCfg(activity).optString("plat_id");
                    msg.put("code", statusCode);
                    msg.put("result", toSafeString(json));
                    msg.put("message",  toSafeString(json));
                    msg.put("plat_id", plat_id);
                    msgRet = msg.toString();
                } catch (Exception e)
                {
                }

                if (statusCode == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The login JSON is extended, not replaced. It keeps every SDK field and
                        // gains the base info string, and the whole object becomes the user's raw
                        // data.
                        jsonObject.put("sdkbaseinfo", baseinfo);

                        String openId = jsonObject.optString("openId");
                        String token = jsonObject.optString("token");
                        channelUserId = jsonObject.optString("channelUserId");
                        userInfo.setUserId(openId);
                        userInfo.setToken(token);
                        userInfo.setRawData(jsonObject.toString());
                        // The user info is filled in before the listener runs, so openGameWebView
                        // below uses the new openId and token.
                        loginListener.onSuccess(userInfo);
                        if (gameWebView != null) {
                            openGameWebView(webGameUrl);
                        }
                    } catch (Exception e) {
                        // An unparseable login result is reported as a login failure with the
                        // exception text, even though the SDK sent code 0.
                        loginListener.onFailed("exception:"+e.toString(), msgRet);
                    }
                } else {
                    loginListener.onFailed("code:"+statusCode, msgRet);
                }
            }

            @Override
            public void onLogoutComplete(String json) {
                LogUtil.d("onLogoutComplete result:" + toSafeString(json));
                // In web view mode, logging out starts a new login at once. That login's success
                // then reloads the game page through openGameWebView.
                if (gameWebView == null) {
                    logoutListener.onSuccess(toSafeString(json));
                } else {
                    login(new JSONObject());
                }
            }

            @Override
            public void onNoticeComplete(String response) {
                try {
                    LogUtil.v("get notice:" + response);
                    List<QueryNoticesListener.Notice> noticeList = new ArrayList<QueryNoticesListener.Notice>();
                    // A null response is not an error: it is reported as success with an empty
                    // list.
                    if (response != null) {
                        JSONArray arr = new JSONArray(response);
                        for(int i=0;i<arr.length();i++) {
                            QueryNoticesListener.Notice notice = new QueryNoticesListener.Notice();

                            // Missing fields default to 0 or "". A non-object array element
                            // throws, and the whole query is then reported as failed.
                            JSONObject one = arr.optJSONObject(i);
                            notice.id = one.optInt("id");
                            notice.category = one.optInt("category_id");
                            notice.title = one.optString("title");
                            notice.content = one.optString("content");
                            notice.is_top = one.optInt("is_top");
                            notice.start_date = one.optLong("start_date");
                            notice.end_date = one.optLong("end_date");
                            noticeList.add(notice);
                        }
                    }
                    queryNoticesListener.onSuccess(noticeList, response);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e("onNoticeComplete failed:"+ e.toString());
                    queryNoticesListener.onFailed(e.toString(), response);
                }
            }

            @Override
            public void onPayComplete(int statusCode, String json) {
                String msgRet = "";
                try {
                    JSONObject msg = new JSONObject();
                    msg.put("code", statusCode);
                    msg.put("result", toSafeString(json));
                    msg.put("message",  toSafeString(json));
                    msgRet = msg.toString();
                } catch (Exception e)
                {
                }

                LogUtil.d("onPayComplete code:" + statusCode + ", result:" + toSafeString(json));
                // Outside web view mode, the pay listener gets empty order fields and the packed
                // result JSON.
                if (gameWebView == null) {
                    if (statusCode == 0) {
                        payListener.onSuccess("", "", "", msgRet);
                    } else {
                        payListener.onFailed("", "code:"+statusCode, "", msgRet);
                    }
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject();
                        if (statusCode == 0) {
                            // Messages of type 5 carry the pay outcome to the game page: result 0
                            // on success, 1 on failure. Either way the packed result JSON goes in
                            // as rawData.
                            jsonObject.put("msgtype", 5);
                            jsonObject.put("result", 0);
                            jsonObject.put("order_id", "");
                            jsonObject.put("cp_order_id", "");
                            jsonObject.put("extras", "");
                            jsonObject.put("rawData", toSafeString(msgRet));
                        } else {
                            jsonObject.put("msgtype", 5);
                            jsonObject.put("result", 1);
                            jsonObject.put("cp_order_id", "");
                            jsonObject.put("rawData", toSafeString(msgRet));
                        }
                        gameWebView.sendMessage(jsonObject.toString());
                    } catch (Exception e){
                        LogUtil.w("send pay msg to game web view failed:"+e.toString());
                        e.printStackTrace();
                    }
                }
            }

            // 网页关闭时通知游戏（来源为问卷）
            @Override
            public void onWebCallBack(String s) {
                LogUtil.v("onWebCallBack: " + toSafeString(s));
                try {
                    // The argument s is only logged. The game always receives the same fixed
                    // onClose event with the source openQuestionnaire.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", "OnWebView");
                    jsonObject.put("event", "onClose");
                    jsonObject.put("from", "openQuestionnaire");
                    customListener.onResult(jsonObject.toString());
                }catch (Exception e){

                }
            }

            @Override
            public void onBaseInfoComplete(String s) {
                // 初始化的附带的subchannel
                baseinfo = toSafeString(s);
                LogUtil.d("onBaseInfoComplete:" + baseinfo);
                try {
                    // If baseinfo is not valid JSON, the exception is swallowed and subchannel
                    // keeps its previous value.
                    JSONObject jsonObject = new JSONObject(baseinfo);
                    subchannel = jsonObject.optString("subChannelId", "0");
                } catch (Exception e){

                }
            }

        });
        JSONObject jsonObject = new JSONObject();
        initing = true;
        YWCommonSDK.init(activity,jsonObject);
    }

    @Override
    protected void playRewardedVideo(JSONObject params) {
        if (YWCommonSDK.isOpenRewardAd()) {
            JSONObject jsonObject = new JSONObject();
            try {
                // A missing placement is only printed, and the ad still plays without an ad_id.
                jsonObject.put("ad_id", params.getString("placement"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            YWCommonSDK.rewardAdPlay(activity, jsonObject, new IRewardVideoPlayCallback() {
                // No reward is handed to the game here. Only errors are logged.
                @Override
                public void onSuccess(float rewardAmount, String rewardName) {
                }

                @Override
                public void onError(int code, String message) {
                    LogUtil.e("rewardAdPlay onError, code: " + code + ", message: " + message);

                }

                @Override
                public void onEvent(String action, int amount) {
                }

            });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        YWCommonSDK.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is destroyed and set to null, so later SDK callbacks fall back to the
        // listener paths.
        if( gameWebView != null) {
            this.gameWebView.onDestroy();
            gameWebView =null;
        }
        YWCommonSDK.onDestroy(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        YWCommonSDK.onNewIntent(activity, intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        YWCommonSDK.onPause(activity);
    }

    @Override
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        YWCommonSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        // Always returns 0, whatever the SDK does with the result.
        return 0;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        YWCommonSDK.onRestart(activity);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        JSONObject cfgObj = AppCfg.getCfg(activity);
        // The base class is skipped only when the config holds exactly the string "false". A
        // missing key gives "", so super still runs.
        if (!cfgObj.optString("call_super_onRestoreInstanceState").equals("false")) {
            super.onRestoreInstanceState(savedInstanceState);
        }
        YWCommonSDK.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        YWCommonSDK.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        JSONObject cfgObj = AppCfg.getCfg(activity);
        // Same rule as onRestoreInstanceState: only the exact string "false" skips the base class.
        if (!cfgObj.optString("call_super_onSaveInstanceState").equals("false")) {
            super.onSaveInstanceState(outState);
        }
        YWCommonSDK.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        YWCommonSDK.onStart(activity);
    }

    @Override
    public void onStop() {
        super.onStop();
        YWCommonSDK.onStop(activity);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and starts the SDK exit flow. The app closes only after
        // onExitComplete.
        if(keyCode ==KeyEvent.KEYCODE_BACK) {
            LogUtil.d("onKeyDown: KEYCODE_BACK");
            exit();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YWCommonSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        YWCommonSDK.onCreate(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YWCommonSDK.onCreate(activity, savedInstanceState);
    }

    @Override
    protected void login(JSONObject obj) {
        YWCommonSDK.login(activity, new JSONObject());
    }

    @Override
    public void logout()  {
        LogUtil.d("dologout");
        YWCommonSDK.logout(activity, new JSONObject());
    }

    @Override
    protected void deleteAccount()  {
        YWCommonSDK.deleteAccount(activity);
    }

    @Override
    public void exit() {
        LogUtil.d("doexit");
        YWCommonSDK.exitGame(activity, new JSONObject());
    }

    @Override
    public void pay(JSONObject payParams) {
        try {
            JSONObject orderInfo = new JSONObject();
            // The price is turned into integer cents. The small epsilon stops doubles that sit
            // just under a cent from truncating down. For example, 0.29 is stored as 0.28999…;
            // adding 0.00001 gives about 0.29001, and times 100 that is 29.001, so the result is
            // 29 rather than 28.
            int amount = (int) ((payParams.getDouble("price") + 0.00001) * 100);
            orderInfo.put("amount", amount);
            orderInfo.put("cpOrderId",  payParams.getString("orderId"));
            orderInfo.put("productId",  payParams.getString("sdkProductId"));
            orderInfo.put("productName", payParams.getString("productName"));
            orderInfo.put("serverId", payParams.getString("serverId"));
            orderInfo.put("roleId", payParams.getString("roleId"));
            orderInfo.put("productDesc", payParams.getString("productDesc"));
            // A missing key throws JSONException before pay is called, so no order reaches the
            // SDK and the game gets a pay failure with code -1.
            orderInfo.put("extend", payParams.getString("extension"));

            orderInfo.put("serverName", payParams.getString("serverName"));
            orderInfo.put("roleLevel", payParams.getString("roleLevel"));
            orderInfo.put("roleName", payParams.getString("roleName"));
            orderInfo.put("gameMoneyName", payParams.getString("coinName"));

            // This call only starts the payment. The outcome arrives later through onPayComplete.
            YWCommonSDK.pay(activity, orderInfo);
            LogUtil.d("dopay orderInfo:"+ orderInfo.toString());
        } catch (JSONException e) {
            LogUtil.e("dopay exception:");
            e.printStackTrace();
            // Sends -1 and the exception text to the union handler's onPayComplete, the same
            // callback that SDK pay results reach.
            YWUnionSDK.getInstance().getUnionHandler().onPayComplete(-1, e.toString());
        }
    }

    @Override
    public void reportData(JSONObject obj) {
        try {
            int dataType = obj.getInt("dataType");

            // Only data types 1, 2, 3 and 19 are forwarded, mapped to SDK types 0, 1, 2 and 3. Any
            // other type is silently ignored.
            if (dataType == 1 || dataType == 2 || dataType == 3 || dataType == 19) {
                HashMap<String, Object> extras = new HashMap<String, Object>();
                int type = 0;
                if (dataType == 2) {
                    type = 1;
                } else  if (dataType == 1) {
                    type = 0;
                } else if (dataType == 3) {
                    type = 2;
                } else if (dataType == 19) {
                    type = 3;
                }
                extras.put("type", type);
                // Every field except coinId is required. One missing key throws, the error is
                // logged, and nothing is sent to the SDK.
                extras.put("zoneId", obj.getString("serverId"));
                extras.put("zoneName", obj.getString("serverName"));
                extras.put("roleId", obj.getString("roleId"));
                extras.put("roleName", obj.getString("roleName"));
                extras.put("professionId", obj.getString("professionId"));
                extras.put("profession", obj.getString("profession"));
                extras.put("gender", obj.getString("gender"));
                extras.put("roleLevel", obj.getString("roleLevel"));
                extras.put("roleCTime", obj.getString("roleCTime"));
                extras.put("power", obj.getString("power"));
                extras.put("vip", obj.getString("vip"));
                // Reads the key roleLevelIMTime from the input but sends it as roleLevelMTime.
                extras.put("roleLevelMTime", obj.getString("roleLevelIMTime"));

                // balance and balanceNum both take their value from roleCoin. balanceId defaults
                // to "1".
                extras.put("balance", obj.getString("roleCoin"));
                extras.put("balanceId", obj.optString("coinId","1"));
                extras.put("balanceName", obj.getString("coinName"));
                extras.put("balanceNum", obj.getString("roleCoin"));


                extras.put("partyId", obj.getString("partyId"));
                extras.put("partyName", obj.getString("partyName"));
                extras.put("partyRoleId", obj.getString("partyRoleId"));
                extras.put("partyRoleName", obj.getString("partyRoleName"));
                extras.put("friendList", obj.getJSONArray("friends").toString());
                extras.put("channelUserid", channelUserId);
                YWCommonSDK.setExtraData(activity, extras);
                LogUtil.d("reportData complete");
            }
        } catch (JSONException e) {
            LogUtil.e("reportdata Exception:");
            e.printStackTrace();
        }
    }

    @Override
    protected void queryNotices(JSONObject obj) {
        try {
            // A missing serverId becomes an empty zoneId. The notices arrive later in
            // onNoticeComplete.
            String serverId = obj.optString("serverId");
            JSONObject jo = new JSONObject();
            jo.put("zoneId", serverId);
            YWCommonSDK.getNoticeList(jo);
            LogUtil.d("queryNotices");
        } catch (JSONException e) {
            LogUtil.e("queryNotices Exception:");
            e.printStackTrace();
        }
    }

    @Override
    protected void openGameCenter(JSONObject obj) {
        // An empty or missing url does nothing, and errors while opening the page are swallowed.
        String url = obj.optString("url", "");
        if (!url.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(WebParams.WEB_URL, url);
                YWCommonSDK.loadWebView(activity, jsonObject);
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void eventReport(JSONObject obj) {
        // The two blocks run independently, so one object can trigger both reports. This first one
        // runs only when eventType, event and data are all present, even though only data and type
        // are passed on.
        if (obj.has("eventType") && obj.has("event") && obj.has("data")) {
            try {
                JSONObject eventData = obj.getJSONObject("data");
                // The caller's nested data object is changed in place to carry the channel user id
                // and open id. The event type defaults to 2.
                eventData.put("channel_user_id", channelUserId);
                eventData.put("open_id", userInfo.getUserId());
                YWCommonSDK.reportGameEvent(activity, obj.optInt("type", 2), eventData);
            } catch (JSONException e) {
                LogUtil.e("eventReport Exception:");
                e.printStackTrace();
            }
        }

        if (obj.has("reyunData")) {
            JSONObject reyunData = obj.optJSONObject("reyunData");
            YWCommonSDK.trackingEvent(reyunData.optString("eventid"), reyunData.optString("token"), reyunData.optJSONObject("data"));
        }
    }

    @Override
    protected void openWebview(JSONObject obj) {
        try {
            String type = obj.optString("type");
            String url = obj.optString("url");
            // Only "openGame" loads the URL into the embedded game view, which replaces the
            // activity's content. Any other type opens the SDK's own web view.
            if (type.equals("openGame")) {
                openGameWebView(url);
            } else {
                JSONObject o = new JSONObject();
                o.put(WebParams.WEB_URL,  url);
                YWCommonSDK.loadWebView(activity, o);
            }
        } catch (Exception e){

        }
    }

    @Override
    protected void openQuestionnaire(JSONObject obj) {
        String url = obj.optString("url");
        try {
            JSONObject o = new JSONObject();
            o.put(WebParams.WEB_URL,  url);
            // The close event for this page reaches the game through onWebCallBack.
            YWCommonSDK.loadWebView(activity, o);
        } catch (Exception e){

        }
    }
}
