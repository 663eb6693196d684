/*
 * Builds the full endpoint URLs the SDK posts to by joining one API host with fixed paths. init()
 * must run first: it reads the host from ConfigManager and throws when it is empty, and until then
 * every getter returns only the bare path because httpServer starts empty. The user-account path
 * is chosen per game id at call time. The heartbeat URL is the only one not built from this host;
 * it comes from YWReportAction. The instance is created lazily on first getInstance call.
 */
package com.ixlefen.game.unionsdk.net;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.tools.ConfigManager;

/**
 * <pre>
 *     desc   : Http相关配置
 * </pre>
 */
public class HttpConfig {

    /**
     * Joined verbatim in front of each path, so a host ending in "/" gives a double slash.
     */
    private String httpServer = "";

    private HttpConfig() {

    }

    private static HttpConfig instance;

    public static HttpConfig getInstance() {
        if (null == instance) {
            instance = new HttpConfig();
        }
        return instance;
    }

    /*------------------------------------API分割线------------------------------------*/
    /**
     * 服务器时间
     */
    private static final String SERVER_TIME = "/init/v1/serverTime";
    /**
     * 获取初始化配置
     */
    private static final String INIT_CONFIG = "/init/v1/initialize";
    /**
     * 获取渠道开关
     */
    private static final String INIT_SDK_SWITCH = "/init/v1/sdkSwitch";
    /**
     * 获取游戏的userId
     */
    private static final String USER_ACCOUNT = "/account/v1/getAccount";
    /**
     * 大风获取游戏的userId
     */
    private static final String USER_ACCOUNT_DAFENG = "/login/v1/getAccount";

    /**
     * 游戏渠道上报SDK版本号
     */
    private static final String UNION_NOTICE = "/sdk/v1/notice";

    /**
     * 渠道CP下单
     */
    private static final String UNION_PAY = "/charge/v1/preNativeOrder";

    /**
     * 渠道CP设备上报
     */
    private static final String DEVICE_REPORT = "/sdk/v1/device/report";

    /**
     * 获取广告监测信息
     */
    private static final String INIT_AD_INFO = "/init/v1/channelInfo";

    /**
     * 华为渠道补单接口
     */
    private static final String HUAWEI_FILL_ORDER = "/charge/v1/huaweiFillOrder";

    public void init() {
        httpServer = ConfigManager.getInstance().getYWApiHost();
        if (TextUtils.isEmpty(httpServer)) {
            // Fails fast instead of letting getters hand out host-less paths.
            throw new NullPointerException("YW_API_HOST is null!");
        }
    }

    /**
     * 服务器时间
     */
    public String getServerTime() {
        return httpServer + SERVER_TIME;
    }

    /**
     * 初始化配置
     */
    public String getInitConfig() {
        return httpServer + INIT_CONFIG;
    }

    /**
     * 获取渠道开关
     */
    public String getInitSdkSwitch() {
        return httpServer + INIT_SDK_SWITCH;
    }

    /**
     * 游戏的userId
     */
    public String getUserAccount() {
        final String ywGameId = ConfigManager.getInstance().getYWGameId();
        // Only the DOUPO game id uses /account/v1/getAccount; the DAFENG id and every other id get
        // /login/v1/getAccount.
        if (HttpConstant.GAME_ID_DAFENG.equals(ywGameId)) {
            return httpServer + USER_ACCOUNT_DAFENG;
        } else if (HttpConstant.GAME_ID_DOUPO.equals(ywGameId)) {
            return httpServer + USER_ACCOUNT;
        } else {
            return httpServer + USER_ACCOUNT_DAFENG;
        }
    }

    /**
     * 心跳
     */
    public String getHeartBeat() {
        // Does not use httpServer, so its result does not depend on init having run.
        return YWReportAction.getInstance().getHeartBeat();
    }

    /**
     * 渠道CP下单
     */
    public String getUnionPay() {
        return httpServer + UNION_PAY;
    }

    /**
     * 渠道CP SDK 版本号
     */
    public String getUnionNotice() {
        return httpServer + UNION_NOTICE;
    }

    /**
     * 渠道CP 设备日志上报
     */
    public String getDeviceReport() {
        return httpServer + DEVICE_REPORT;
    }

    /**
     * 获取广告监测信息
     */
    public String getInitAdInfo() {
        return httpServer + INIT_AD_INFO;
    }

    /**
     * 华为渠道补单接口
     */
    public String getHuaweiFillOrder() {
        return httpServer + HUAWEI_FILL_ORDER;
    }

}
