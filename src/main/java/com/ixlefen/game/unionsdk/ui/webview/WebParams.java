package com.ixlefen.game.unionsdk.ui.webview;

/**
 * 功能：网页参数的键名
 */
public class WebParams {
    /**
     * Key of the page URL in the object passed to YWCommonSDK.loadWebView.
     */
    public static final String WEB_URL = "url";
}
