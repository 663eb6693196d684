/*
 * Holds the fixed names used to read the game's ini configuration. This includes the configuration
 * file name and the group names for game id, release flag, channel id, splash settings, SDK
 * version, API and report hosts and the Galileo settings, plus two further key strings. The class
 * only declares public static final Strings.
 */
package com.ixlefen.game.tools;

/**
 * 描述: ini常量key
 */
public class IniConstant {
    /**
     * 配置文件名
     */
    public static final String STR_CONFIG_FILE = "game_config.ini";

    /**
     * 基础设置 GroupName
     */
    public static final String CONFIG_INI_GROUP_GAME = "BaseSetting";

    /**
     * 游戏id GroupName
     */
    public static final String CONFIG_INI_GROUP_YW_GAME_ID = "YW_GAME_ID";

    /**
     * 游戏是否是正式版本 GroupName
     */
    public static final String CONFIG_INI_GROUP_GAME_RELEASE = "YW_GAME_RELEASE";

    /**
     * 渠道id GroupName
     */
    public static final String CONFIG_INI_GROUP_CHANNEL_ID = "YW_CHANNEL_ID";

    /**
     * 是否展示启动页
     */
    public static final String CONFIG_INI_GROUP_IS_SPLASH_SHOW = "YW_IS_SPLASH_SHOW";

    /**
     * 启动页配置
     */
    public static final String CONFIG_INI_GROUP_SPLASH = "YW_GAME_SPLASH";

    /**
     * sdk 版本号
     */
    public static final String CONFIG_INI_GROUP_SDK_VERSION = "YW_GAME_SDK_VERSION";

    /**
     * sdk api host
     */
    public static final String CONFIG_INI_GROUP_API_HOST = "YW_API_HOST";

    /**
     * sdk report host
     */
    public static final String CONFIG_INI_GROUP_REPORT_HOST = "YW_REPORT_HOST";

    /**
     * Galileo 配置 GroupName
     */
    public static final String CONFIG_INI_GROUP_GALILEO = "GalileoConfig";
    public static final String CONFIG_INI_GROUP_GALILEO_TARGET = "TARGET_NAME";
    public static final String CONFIG_INI_GROUP_GALILEO_RELEASE = "IS_RELEASE";
}
