/*
 * Holds the SDK's shared constants: numeric data-report codes for init and the login flow, key
 * names for the run mode, channel metadata, config files and config groups, share target codes,
 * and fixed game ids.
 */
package com.ixlefen.game.tools.constant;

/**
 * 常量值管理
 */

public class ConstantValue {
    /**
     * 数据上报提交初始化
     */
    public static final int REPORT_DATA_TYPE_INIT = 0;
    /**
     * 数据上报-登录拉起
     */
    public static final int REPORT_DATA_TYPE_LOGIN = 200;
    /**
     * 数据上报-登录拉起-自动登录入口开始
     */
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_BEGIN = 210;
    /**
     * 数据上报-登录拉起-自动登录（点击登录按钮）
     */
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_LOGIN = 220;
    /**
     * 数据上报-登录拉起-自动登录 预登录
     */
    public static final int REPORT_DATA_TYPE_LOGIN_AUTO_PRELOGIN = 230;
    /**
     * 数据上报-登录失败
     */
    public static final int REPORT_DATA_TYPE_LOGIN_FAIL = 400;
    /**
     * 数据上报-登录成功
     */
    public static final int REPORT_DATA_TYPE_LOGIN_SUCCESS = 500;

    /**
     * 正式测试环境运行标识
     */
    public static final String HTTP_RELEASE_TYPE = "HTTP_SERVER_RELEASE";
    public static final String HTTP_DEBUG_TYPE = "HTTP_SERVER_DEBUG";

    /**
     * 运行环境标识
     */
    public static final String META_DATA_RELEASE_MODE = "yw_release_mode";
    /**
     * The value is the lookup key itself, so it must match the entry name exactly as written.
     */
    public static final String META_DATA_CHANNEL_NAME = "CHANEL_NAME";
    /**
     * 渠道参数
     */
    public static final String RAW_CHANNEL_PARAMS = "channel_params";
    /**
     * App信息
     */
    public static final String ASSETS_YW_APP_INFO = "config.json";
    /**
     * 配置文件 分组类型
     */
    public static final String CONFIG_INI_GROUP_GAME = "packConfig";
    public static final String CONFIG_INI_GROUP_GAME_RELEASE = "YW_GAME_RELEASE";
    public static final String CONFIG_INI_GROUP_YW_GAME_ID="YW_GAME_ID";//game id 枚举（斗破、大奉）

    /**
     * Channel & ChannelId
     */
    public static final String ASSETS_CHANNEL_MAIN_CLASS_FILE = "ywgamechannels";
    /**
     * Both are asset file names without an extension, unlike config.json above.
     */
    public static final String ASSETS_CHANNEL_BUGLY_FILE = "ywbuglychannels";

    /**
     * 分享类型
     */
    public static final int YW_SHARE_WX = 1;
    /**
     * Share codes run in a row, from 1 for WX to 5 for WB.
     */
    public static final int YW_SHARE_MOMENTS = 2;
    public static final int YW_SHARE_QQ = 3;
    public static final int YW_SHARE_QZONE = 4;
    public static final int YW_SHARE_WB = 5;

    /**
     * Kept as a string, like the ids below, so comparisons must use equals and not numeric checks.
     */
    public static final String GAME_ID = "200657";

    public static final String GAME_ID_DOUPO ="10000001" ;
    public static final String GAME_ID_DAFENG ="10000002" ;
}
