/*
 * Each flow reports its outcome here as text. Init, login and pay add a status code, while logout,
 * exit, notices and web close pass text only.
 */
package com.ixlefen.game.unionsdk;

/**
 * 功能：联运SDK结果回调，由游戏实现
 * <p>
 * Declares only these callbacks: the game implements it as an anonymous class, where any other
 * member would shadow the game's own names.
 */
public interface YWUnionHandler {
    /**
     * statusCode 0 means success.
     */
    void onInitComplete(int statusCode, String json);

    /**
     * statusCode 0 means success.
     */
    void onLoginComplete(int statusCode, String json);

    /**
     * Carries no status code, so a logout failure has no way to show here.
     */
    void onLogoutComplete(String json);

    /**
     * statusCode 0 means success.
     */
    void onPayComplete(int statusCode, String json);

    /**
     * Like logout, exit carries no status code.
     */
    void onExitComplete(String json);

    /**
     * A JSON array of notices on success, the error message on failure.
     */
    void onNoticeComplete(String response);

    /**
     * Called when the SDK web page closes.
     */
    void onWebCallBack(String s);

    /**
     * {"deviceId","channelId","subChannelId"}
     */
    void onBaseInfoComplete(String json);
}
