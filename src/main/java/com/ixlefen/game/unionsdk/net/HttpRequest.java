/*
 * Builds the JSON body for each SDK endpoint and hands it to one of three senders. Almost every
 * body carries channel_header from HttpBaseApi, and URLs come from HttpConfig, so HttpConfig.init
 * must have run. unionPostRequest RSA-encrypts the body and wraps it, unionHeartPostRequest
 * transforms it through ReportTransform instead, and unionGetRequest sends no body; each attaches
 * app-sdk-version and app-id headers and passes everything to HttpFactory. An exception while
 * building or sending is turned into onFailed(404, "error") on the calling thread, losing the
 * cause; huaweiFillOrder only prints it. Callers must pass a non-null callback, except to
 * unionDeviceReport.
 */
package com.ixlefen.game.unionsdk.net;

import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.report.ReportTransform;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.DateUtil;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class HttpRequest {

    private static HttpRequest instance;

    private final String uid = "";

    /**
     * No-op callback that unionDeviceReport substitutes for a null one, so its error path can
     * still call onFailed.
     */
    private final NetResponseCallback defaultCallback = new NetResponseCallback() {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onFailed(int code, String message) {
        }
    };

    /**
     * The constructor is public as well, so other instances can exist; instances keep no
     * per-request state.
     */
    public static synchronized HttpRequest getInstance() {
        if (null == instance) {
            instance = new HttpRequest();
        }
        return instance;
    }

    public HttpRequest() {
    }


    /**
     * 获取服务器时间
     */
    public void getServerTime(NetResponseCallback callback) {
        // The only endpoint sent as a GET, with headers but no JSON body.
        unionGetRequest(HttpConfig.getInstance().getServerTime(), callback);
    }

    /**
     * 获取初始化配置信息
     */
    public void initConfig(NetResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getInitConfig(), callback);
        } catch (Exception e) {
            // Any failure, from building the head or sending, surfaces as code 404 with message
            // "error".
            callback.onFailed(404, "error");
        }
    }

    /**
     * SDK开关控制接口
     */
    public void initSDKSwitch(NetResponseCallback callback) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Fixed channel-group id sent with every switch request.
            jsonObject.put("groupId", "300009"); // 渠道组id
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getInitSdkSwitch(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 服务端获取用户信息接口
     *
     * @param channelUserInfo【String】
     */
    public void getUserAccount(String channelUserInfo, NetResponseCallback callback) {
        try {
            // Throws if channelUserInfo is not a JSON object, reported as 404. When channelUserId
            // is absent, opt returns null and put removes the key, so the body has no
            // channel_user_id; the raw string is still sent whole.
            JSONObject json = new JSONObject(channelUserInfo);
            JSONObject body = new JSONObject();
            body.put("channel_user_id", json.opt("channelUserId"));
            body.put("channel_user_info", channelUserInfo);
            body.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(body, HttpConfig.getInstance().getUserAccount(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 发送心跳
     */
    public void heartBeat(String logData, NetResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // All fields are read from YWUserInfo at send time; the logData argument is not put in
            // the body.
            jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            jsonObject.put("timestamp", DateUtil.timeStamp());
            jsonObject.put("server_id", YWUserInfo.getUserInfo().getServerId());
            jsonObject.put("role_id", YWUserInfo.getUserInfo().getRoleId());
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            // Heartbeats go through the ReportTransform path instead of RSA.
            unionHeartPostRequest(jsonObject, HttpConfig.getInstance().getHeartBeat(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 渠道CP下单
     *
     * @param orderInfo【String】
     */
    public void unionPay(String orderInfo, NetResponseCallback callback) {
        try {
            // optInt gives 0 and optString gives "" for missing or unconvertible keys; e.g.
            // {"amount":600} sets both amount and actual_amount to 600.
            JSONObject params = new JSONObject(orderInfo);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("amount", params.optInt("amount"));
            jsonObject.put("actual_amount", params.optInt("amount"));
            jsonObject.put("cp_order_id", params.optString("cpOrderId"));
            jsonObject.put("product_id", params.optString("productId"));
            jsonObject.put("product_name", params.optString("productName"));
            jsonObject.put("product_desc", params.optString("productDesc"));
            jsonObject.put("server_id", params.optString("serverId"));
            jsonObject.put("role_id", params.optString("roleId"));
            jsonObject.put("role_name", params.optString("roleName"));
            jsonObject.put("role_level", params.optString("roleLevel"));
            jsonObject.put("server_name", params.optString("serverName"));
            jsonObject.put("pay_way", "1");
            jsonObject.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonObject.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            // Milliseconds as a string, unlike created_time in the device report, which is seconds
            // as a number.
            jsonObject.put("time_stamp", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            jsonObject.put("charge_info", YWUserInfo.getUserInfo().getChannelUserInfo());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getUnionPay(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 渠道CP设备日志上报
     */
    public void unionDeviceReport(String oaId, NetResponseCallback callback) {
        if (null == callback) {
            // Makes the catch below safe to call onFailed when the caller passed null.
            callback = defaultCallback;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("device_id", DeviceUtil.getDeviceId(YWGameTools.getInstance().getContext()));
            jsonObject.put("oa_id", oaId);
            jsonObject.put("android_id", DeviceUtil.getAndroidId(YWGameTools.getInstance().getContext()));
            // Integer division drops milliseconds, e.g. 12345 ms becomes 12.
            jsonObject.put("created_time", System.currentTimeMillis() / 1000);
            jsonObject.put("channel", YWGameTools.getInstance().getChannelId());
            jsonObject.put("sub_channel", YWGameTools.getInstance().getSubChannelId());// 渠道子包标
            jsonObject.put("game_id", YWGameTools.getInstance().getGameId());
            jsonObject.put("idfa", "");
            // If the http.agent property is unset, put with null removes the key and no ua is
            // sent.
            jsonObject.put("ua", System.getProperty("http.agent"));
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getDeviceReport(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 游戏渠道上报SDK版本号
     *
     * @param extent   其他数据
     */
    public void unionNotice(JSONObject extent, NetResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Appending "" sends game_id, like mediaid below, as a string.
            jsonObject.put("game_id", YWGameTools.getInstance().getGameId() + "");
            jsonObject.put("ver", YWGameTools.getInstance().getSdkVersion());
            // A null extent throws here and is reported as 404; a missing zoneId sends "".
            jsonObject.put("server_id", extent.optString("zoneId"));
            jsonObject.put("mediaid", YWGameTools.getInstance().getChannelId() + "");
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getUnionNotice(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 获取广告监测信息
     */
    public void getAdInfo(String configChannel, NetResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("game_id", YWGameTools.getInstance().getGameId());
            jsonObject.put("channel", YWGameTools.getInstance().getChannelId());
            jsonObject.put("sub_channel", YWGameTools.getInstance().getSubChannelId());// 渠道子包标
            jsonObject.put("config_channel", configChannel);
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getInitAdInfo(), callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

    /**
     * 华为渠道补单接口
     */
    public void huaweiFillOrder(String appPurchaseList, NetResponseCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("app_purchase_list", appPurchaseList);// 华为获取的 appPurchaseList
            jsonObject.put("channel_header", HttpBaseApi.getCommonHead());
            unionPostRequest(jsonObject, HttpConfig.getInstance().getHuaweiFillOrder(), callback);
        } catch (Exception e) {
            // Unlike the other methods, a failure here only prints the trace and never reaches the
            // callback.
            e.printStackTrace();
        }
    }

    private void unionGetRequest(String path, NetResponseCallback callback) {
        // TreeMap keeps header names sorted, so headers go out in a fixed order.
        Map<String, String> headerData = new TreeMap<>();
        headerData.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        headerData.put("app-id", GameData.get().getAppId());
        HttpFactory.getInstance().getRequest(path, headerData, callback);
    }

    private void unionPostRequest(JSONObject jsonObject, String path, NetResponseCallback callback) {
        Map<String, String> headerData = new TreeMap<>();
        headerData.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        headerData.put("app-id", GameData.get().getAppId());
        try {
            // Logs the plaintext body before encryption.
            LogUtil.d("unionPostRequest params " + jsonObject);
            String content = jsonObject.toString();
            // Body is RSA-encrypted first, then wrapped by getEncrypyJSON into the string that is
            // posted.
            String encryContent = YWGameTools.getEncrypyJSON(YWGameTools.getRsaEncrypt(content));
            HttpFactory.getInstance().postReportRequest(path, encryContent, headerData, callback);
        } catch (Exception e) {
            // Encryption or send failures reach the callback as 404 "error", the same code used
            // for body-building failures.
            callback.onFailed(404, "error");
        }
    }

    private void unionHeartPostRequest(JSONObject jsonObject, String path, NetResponseCallback callback) {
        Map<String, String> headerData = new TreeMap<>();
        headerData.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        headerData.put("app-id", GameData.get().getAppId());
        try {
            String content = jsonObject.toString();
            // Same headers as unionPostRequest, but the body is transformed by ReportTransform
            // instead of RSA plus wrapping, and it is not logged.
            String encryContent = ReportTransform.getInstance().transParam(content);
            HttpFactory.getInstance().postReportRequest(path, encryContent, headerData, callback);
        } catch (Exception e) {
            callback.onFailed(404, "error");
        }
    }

}
