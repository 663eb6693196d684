package com.ixlefen.game.base.api.net;

/**
 * 功能：HTTP常量
 */

public class HttpConstant {
    public static final String HTTP_DEBUG_TYPE = "HTTP_SERVER_DEBUG";
    public static final String HTTP_RELEASE_TYPE = "HTTP_SERVER_RELEASE";
    public static final String GAME_ID_DOUPO = "10000001";
    public static final String GAME_ID_DAFENG = "10000002";
    public static final String GAME_ID_KD_DOU_LUO = "10000003";
    public static final String GAME_ID_SJQIYUE = "10000007";
    public static final String GAME_ID_KAPDP = "10000008";
    public static final String GAME_ID_TSXK = "10000009";
    public static final String CONFIG_INI_GROUP_GAME = "packConfig";
    public static final String CONFIG_INI_GROUP_YW_GAME_ID = "YW_GAME_ID";

    /**
     * Not the HTTP status, which the request classes test as HttpURLConnection.HTTP_OK. These
     * fields are static but not final.
     */
    public static int HTTP_OK = 0;

    /**
     * Passed to error for IOExceptions so it never collides with a server status code.
     */
    public static int HTTP_ERROR = -9999;
}
