/*
 * Bridges a page's JavaScript and the XSdk object that owns this view. The constructor creates the
 * WebView on the owner's activity, and the caller places the view that GetWebView returns. init
 * must run before a page loads, so that the page can find the "XSdk" object. Calls from the page
 * arrive through JsBridge and reach the owner, and replies go back through sendMessage.
 */
package com.seldenix;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.seldenix.base.utils.LogUtil;

import org.json.JSONObject;

/**
 * The web game of XSdk ("openWebview" with type "openGame"). The page reaches the SDK through the
 * JavaScript object "XSdk":
 * XSdk.CallSDKFunc(name, json) and XSdk.GetValueBySdk(name, json), json being JSON object text.
 * The SDK answers the page by calling its global function onSdkMessage(message) with a JSON
 * object, e.g. {"msgtype":5,"result":0,...} for a pay result.
 */
public class GameWebView {
    private final XSdk owner;
    private final Activity activity;
    private final WebView webView;

    public GameWebView(XSdk owner) {
        this.owner = owner;
        this.activity = owner.getActivity();
        // A WebView is created with the activity as its context, so the constructor has to run on
        // the UI thread.
        this.webView = new WebView(activity);
    }

    public WebView GetWebView() {
        return webView;
    }

    public void init() {
        webView.getSettings().setJavaScriptEnabled(true);
        // Links open inside this web view, not in the browser.
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new JsBridge(), "XSdk");
    }

    /**
     * Calls onSdkMessage(json) in the page, on the UI thread.
     */
    public void sendMessage(final String json) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // json is spliced into the script text as it is, so it must be valid JavaScript,
                // such as JSON object text; the null callback means the script's result is not
                // read.
                webView.evaluateJavascript("onSdkMessage(" + json + ")", null);
            }
        });
    }

    public void onDestroy() {
        webView.destroy();
    }

    /**
     * Text that is not a JSON object (or null) gives an empty object.
     */
    private static JSONObject toJson(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            LogUtil.w("GameWebView bad json:" + json);
            return new JSONObject();
        }
    }

    /**
     * The object the page sees as "XSdk". Its methods run on the web view's JavaScript thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void CallSDKFunc(final String name, final String json) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Posted to the UI thread, so the page's call returns at once and the owner
                    // runs on the activity's thread.
                    owner.CallSDKFunc(name, toJson(json));
                }
            });
        }

        @JavascriptInterface
        public String GetValueBySdk(String name, String json) {
            // Runs on the JavaScript thread and holds the page until the owner returns, because
            // the page needs the value as its result.
            return owner.GetValueBySdk(name, toJson(json));
        }
    }
}
