/*
 * Drives the SDK from the game side through XSdk.CallSDKFunc and checks the web screens it opens:
 * WebViewActivity pages with close and back buttons, and the web game that MainActivity hosts with
 * the login in its URL and a JavaScript bridge named XSdk. Every listener writes one line into
 * answers, and tests read those lines by position: init first, then login, then whatever follows.
 * closeGame resets XSdk and MainActivity's static field after each test.
 */
package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ixlefen.game.unionsdk.ui.activity.WebViewActivity;
import com.seldenix.base.UserInfo;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.unity.MainActivity;
import com.zalvaro.doupo.bt2aiqu.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's web page and the web game.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /**
     * openPage asserts that every page it opens loaded exactly this URL, so every test passes it
     * as url.
     */
    private static final String PAGE = "http://127.0.0.1:18765/page.html";

    /**
     * One line per listener callback, in arrival order; tests rely on index 0 being init and index
     * 1 the first login.
     */
    private final List<String> answers = new ArrayList<>();
    private MainActivity main;

    @After
    public void closeGame() {
        // The XSdk singleton and the static mActivity both outlive a test in the same process, so
        // they are ended and cleared here.
        XSdk.getInstance().onDestroy();
        MainActivity.mActivity = null;
    }

    private synchronized void answer(String text) {
        answers.add(text);
    }

    private synchronized boolean answered(String prefix) {
        // A prefix match lets a test wait for "login " without knowing the user id or token.
        return answers.stream().anyMatch(a -> a.startsWith(prefix));
    }

    /**
     * Launches to MainActivity and plays the game's start: init, then (if asked) login.
     */
    private XSdk startGame(boolean login) throws Exception {
        main = JobHost.launchToMain();
        XSdk sdk = XSdk.getInstance();
        // Listeners are set before initSdk so no callback arrives without one.
        sdk.setInitListener(new InitListener() {
            public void onFailed(String message, String extInfo) { answer("init failed " + message); }
            public void onSuccess(String initResult) { answer("init"); }
        });
        sdk.setLoginListener(new LoginListener() {
            public void onAgree(boolean isAgree) { }
            public void onCancel() { }
            public void onFailed(String message, String extInfo) { answer("login failed " + message); }
            public void onSuccess(UserInfo userInfo) { answer("login " + userInfo.getUserId() + " " + userInfo.getToken()); }
        });
        sdk.setCustomListener(json -> answer("custom " + json));
        sdk.CallSDKFunc("initSdk", new JSONObject());
        assertTrue(JobHost.waitFor(() -> answered("init")));
        // init must be the very first answer; a login line reads "login <userId> <token>", which
        // later tests split on spaces.
        assertEquals("init", answers.get(0));
        if (login) {
            sdk.CallSDKFunc("login", new JSONObject());
            assertTrue(JobHost.waitFor(() -> answered("login ")));
        }
        return sdk;
    }

    /**
     * The named call is expected to start WebViewActivity from main. Robolectric only records the
     * intent, so the page is built from it and checked to have loaded PAGE.
     */
    private ActivityController<WebViewActivity> openPage(String name, String params) throws Exception {
        XSdk.getInstance().CallSDKFunc(name, new JSONObject(params));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, started).setup();
        WebView web = page.get().findViewById(R.id.cyw_webview);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        return page;
    }

    @Test
    public void webPageShowsTheUrlAndItsCloseReachesTheGame() throws Exception {
        startGame(false);
        ActivityController<WebViewActivity> page = openPage("openQuestionnaire", "{\"url\":\"" + PAGE + "\"}");
        // Close finishes the page; after the full teardown the game must have received a custom
        // event with onClose and the name of the function that opened the page, here
        // openQuestionnaire.
        page.get().findViewById(R.id.iv_close).performClick();
        assertTrue(page.get().isFinishing());
        page.pause().stop().destroy();
        assertTrue(answers.contains("custom {\"type\":\"OnWebView\",\"event\":\"onClose\",\"from\":\"openQuestionnaire\"}"));

        page = openPage("openGameCenter", "{\"url\":\"" + PAGE + "\"}");
        // With no history to step back through, back finishes the page just as close does.
        page.get().findViewById(R.id.iv_back).performClick();
        assertTrue(page.get().isFinishing());
        // Type other still opens WebViewActivity, unlike type openGame, which loads inside
        // MainActivity.
        openPage("openWebview", "{\"type\":\"other\",\"url\":\"" + PAGE + "\"}");
    }

    @Test
    public void backStepsBackInThePageAndEmptyGameCenterUrlOpensNothing() throws Exception {
        startGame(false);
        // An empty url makes openGameCenter start no activity at all.
        XSdk.getInstance().CallSDKFunc("openGameCenter", new JSONObject("{\"url\":\"\"}"));
        assertNull(shadowOf(main).getNextStartedActivity());

        ActivityController<WebViewActivity> page = openPage("openWebview", "{\"url\":\"" + PAGE + "\"}");
        WebView web = page.get().findViewById(R.id.cyw_webview);
        // With history available, back steps the WebView back exactly once and the page stays
        // open.
        shadowOf(web).setCanGoBack(true);
        page.get().findViewById(R.id.iv_back).performClick();
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.get().isFinishing());
    }

    @Test
    public void webGameLoadsWithTheLoginAndTalksThroughItsBridge() throws Exception {
        XSdk sdk = startGame(true);
        sdk.CallSDKFunc("openWebview", new JSONObject("{\"type\":\"openGame\",\"url\":\"" + PAGE + "\"}"));
        // openGame starts no activity; its WebView becomes the first child of MainActivity's
        // content view.
        WebView web = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
        String login = answers.get(1);
        String[] user = login.split(" ");
        String url = shadowOf(web).getLastLoadedUrl();
        // For example, answers[1] "login 42 abc" gives user[1] 42 and user[2] abc. The URL must
        // then start with PAGE?uid=42&token=abc&channel=1035-1- and end with a numeric time
        // parameter.
        assertTrue(url, url.startsWith(PAGE + "?uid=" + user[1] + "&token=" + user[2] + "&channel=1035-1-"));
        assertTrue(url, url.matches(".*&time=\\d+"));

        // The page reaches the SDK through the interface registered under XSdk; calling its
        // methods directly acts as the page would.
        GameWebView.JsBridge bridge = (GameWebView.JsBridge) shadowOf(web).getJavascriptInterface("XSdk");
        assertEquals("1.2.22", bridge.GetValueBySdk("getSdkVersion", "{}"));
        bridge.CallSDKFunc("pay", "{\"price\":6,\"orderId\":\"cp1\",\"sdkProductId\":\"p6\",\"productName\":\"60 gold\","
                + "\"serverId\":\"1\",\"roleId\":\"r1\",\"productDesc\":\"60 gold\",\"extension\":\"x\",\"serverName\":\"S1\","
                + "\"roleLevel\":\"1\",\"roleName\":\"Hero\",\"coinName\":\"gold\"}");
        // The pay result comes back later as JavaScript evaluated in the WebView, so the test
        // waits for any evaluation.
        assertTrue(JobHost.waitFor(() -> shadowOf(web).getLastEvaluatedJavascript() != null));
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("onSdkMessage({"));
        // Strips "onSdkMessage(" and the closing parenthesis to parse the JSON argument; the pay
        // call must produce msgtype 5 with result 1.
        JSONObject message = new JSONObject(js.substring("onSdkMessage(".length(), js.length() - 1));
        assertEquals(5, message.getInt("msgtype"));
        assertEquals(1, message.getInt("result"));
    }

    @Test
    public void webGameLogoutLogsInAgainAndExitEndsTheApp() throws Exception {
        XSdk sdk = startGame(true);
        sdk.setLogoutListener(new LogoutListener() {
            public void onFailed(String message, String extInfo) { }
            public void onSuccess(String switchAccount) { answer("logout"); }
            public void setLogout() { }
        });
        sdk.setExitListener(new ExitListener() {
            public void onExit() { answer("exit"); }
        });
        sdk.CallSDKFunc("openWebview", new JSONObject("{\"type\":\"openGame\",\"url\":\"" + PAGE + "\"}"));
        WebView web = (WebView) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);

        sdk.CallSDKFunc("logout", new JSONObject());
        // Waits for exactly three answers; the third must be a new login, not a logout line, and
        // the game WebView must be reloaded with the new token.
        assertTrue(JobHost.waitFor(() -> answers.size() == 3));
        assertTrue(answers.get(2).startsWith("login "));
        String token = answers.get(2).split(" ")[2];
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("&token=" + token + "&"));

        // exit ends in System.exit(0), which the trap turns into "exit 0"; waitFor with a
        // condition that never holds keeps pumping the looper, so work posted by exit runs inside
        // the trap.
        assertEquals("exit 0", JobHost.exitOf(() -> {
            sdk.CallSDKFunc("exit", new JSONObject());
            JobHost.waitFor(() -> false);
        }));
        // On this path MainActivity finishes and the exit listener is never called.
        assertTrue(main.isFinishing());
        assertFalse(answered("exit"));
    }
}
