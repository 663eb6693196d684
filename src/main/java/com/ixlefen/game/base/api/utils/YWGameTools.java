/*
 * Holds SDK-wide settings in a lazily created instance and offers static helpers for request
 * wrapping, RSA encryption, channel parameters and result JSON. init must run before the getters
 * are used. It sets up LogUtil, stores the application context, game id, release flag, SDK version
 * and channel id, and then initialises the two report singletons. Before init the getters return
 * field defaults: 0, null or false, true for openRewardAd, and -1 for customerHideStatus. The
 * static encryption helpers depend on RSAHelper.isEncrypt and on ConfigManager having loaded
 * game_config.ini.
 */
package com.ixlefen.game.base.api.utils;

import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.report.YWReportLife;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.RSAHelper;
import com.ixlefen.game.tools.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWGameTools {

    private HashMap rewardMap;

    private int channelId;
    private int subChannelId;

    private String sdkVersion;
    private String customerNumber;

    private int scanCodePayStatus;
    /**
     * -1 means no caller has set it yet.
     */
    private int customerHideStatus = -1;//在线客服hide的状态

    private int gameId;

    private boolean isRelease;


    private Context context;

    /**
     * True by default. Only setOpenCsjSdk changes it.
     */
    private boolean openRewardAd = true;

    public static final String APP_SDK_VERSION = "v1.0.0";
    private static final String TAG = "YWGameTools";
    private int iaaChannel;
    private int serverCallback;

    /**
     * The instance is created on the first call and reused after that.
     */
    public static YWGameTools getInstance() {
        if (instance == null) {
            instance = new YWGameTools();
        }
        return instance;
    }

    public static YWGameTools instance;


    /**
     * 对消息体进行加密
     *
     * @param body 消息体。
     * @return 已加密或未加密的消息。
     */
    public static String getEncrypyJSON(String body) {
        if (!RSAHelper.isEncrypt) {
            return body;
        }
        // The body is placed verbatim as the single "es" string field, so a body of abc gives
        // {"es":"abc"}.
        return "{\"es\":" + "\"" + body + "\"}";
    }

    /**
     * RSA加密
     *
     * @param content 待加密字符串
     * @return 加密后字符串
     */
    public static String getRsaEncrypt(String content) {
        if (RSAHelper.isEncrypt) {
            String id = ConfigManager.getInstance().getYWGameId();
            // Without YW_GAME_ID in the BaseSetting section, the content is returned unencrypted.
            // So ConfigManager.initGameConfig must run before this for encryption to happen.
            if (id == null) return content;
            content = RSAHelper.getRsaEncryptNative(content, id);
        }
        return content;
    }

    public static JSONObject getChannelGameInfo(Context context) {
        // Reads the raw resource named channel_params as text.
        String paramsStr =
                Utils.getRawString(context, "channel_params");
        JSONObject params = new JSONObject();
        // An empty or missing text, or malformed JSON, leaves the empty object in place. The
        // method therefore returns an empty JSONObject rather than null when there is no usable
        // data.
        if (!TextUtils.isEmpty(paramsStr)) {
            try {
                params = new JSONObject(paramsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }


    public static String generateResultMsg(int resultCode, String resultDesc) {

        JSONObject result = new JSONObject();

        try {
            result.put("resultCode", resultCode);
            // Code 6003 always gets the fixed network-error text. For example, (6003, "timeout")
            // ignores "timeout", while any other code keeps resultDesc as given.
            if (resultCode == 6003) {
                result.put("resultDesc", "网络异常，请稍后重试...");

            } else {
                result.put("resultDesc", resultDesc);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public void init(Context appContext, int gameId, boolean isRelease, String sdkVersion,
                     int channelId
    ) {
        // LogUtil is set up first so that later steps can log.
        LogUtil.init(appContext);
        this.context = appContext;
        this.gameId = gameId;
        this.isRelease = isRelease;
        this.sdkVersion = sdkVersion;
        this.channelId = channelId;
        // The report singletons are initialised last, after every field above holds its value.
        YWReportLife.getInstance().init();
        YWReportAction.getInstance().init();
    }


    public int getGameId() {
        return gameId;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public int getScanCodePayStatus() {
        return scanCodePayStatus;
    }

    public void setScanCodePayStatus(int scanCodePayStatus) {
        this.scanCodePayStatus = scanCodePayStatus;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public int getCustomerHideStatus() {
        return customerHideStatus;
    }

    public void setCustomerHideStatus(int customerHideStatus) {
        this.customerHideStatus = customerHideStatus;
    }

    public Context getContext() {
        return context;
    }

    public boolean isRelease() {
        return isRelease;
    }


    public boolean isOpenRewardAd() {
        return openRewardAd;
    }


    /**
     * Sets the flag that isOpenRewardAd returns.
     */
    public void setOpenCsjSdk(boolean openRewardAd) {
        this.openRewardAd = openRewardAd;
    }

    public String getTraceParentHeader(String parentId, String traceId) {
        // If either id is empty, it returns "" instead of a partial header.
        if (TextUtils.isEmpty(parentId) || TextUtils.isEmpty(traceId)) return "";
        // Follows the W3C traceparent layout: version, trace id, parent id, flags. For example,
        // traceId "abc" and parentId "def" give "00-abc-def-01".
        String s = String.format("00-%s-%s-%s", traceId, parentId, "01");
        LogUtil.e(TAG, " getTraceParentHeader is " + s);
        return s;
    }

    public void setRewardMap(HashMap map) {
        this.rewardMap = map;
    }

    /**
     * Returns the raw map from setRewardMap under the generic type without checking it. It is null
     * until set.
     */
    public HashMap<String, JSONObject> getRewardMap() {
        return rewardMap;


    }

    public void setIAAChannel(int iaaChannel) {
        this.iaaChannel = iaaChannel;
    }

    public int getIAAChannel() {
        return iaaChannel;
    }

    public void setServerCallback(int serverCallback) {
        this.serverCallback = serverCallback;
    }

    public int getServerCallback() {
        return serverCallback;
    }
}
