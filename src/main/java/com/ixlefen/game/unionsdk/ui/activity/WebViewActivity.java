/*
 * Hosts a page for the union SDK. showActivity puts the url into the intent under
 * WebParams.WEB_URL, and onCreate reads it back, turns on JavaScript and loads it. The back arrow
 * and the system Back both go through goBack, so the page history is used up before the activity
 * finishes. onDestroy tells the handler first, then detaches the WebView and destroys it.
 */
package com.ixlefen.game.unionsdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixlefen.game.unionsdk.R;
import com.ixlefen.game.unionsdk.YWUnionHandler;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.webview.WebParams;

/**
 * Shows one url in a WebView. Back goes back in the page history and closes at the first page;
 * close closes at once. When it closes the union handler's onWebCallBack gets the url.
 */
public class WebViewActivity extends Activity {

    private WebView webView;
    private String url;

    public static void showActivity(Activity activity, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra(WebParams.WEB_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Kept in a field because onDestroy reports this same starting url, not the page shown at
        // close.
        url = getIntent().getStringExtra(WebParams.WEB_URL);
        webView = findViewById(R.id.cyw_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.iv_back).setOnClickListener(v -> goBack());
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        webView.loadUrl(url);
    }

    private void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Only a real close is reported, not a destroy for recreation.
        if (isFinishing()) {
            YWUnionHandler handler = YWUnionSDK.getInstance().getUnionHandler();
            // With no handler set, the close goes unreported and the activity still tears down
            // normally.
            if (handler != null) {
                handler.onWebCallBack(url);
            }
        }
        ((ViewGroup) findViewById(R.id.web_box)).removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
