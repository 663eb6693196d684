/*
 * Exercises the XSdk entry points the game calls on MainActivity, answered by a stub server whose
 * received requests JobHost lists. setUp launches the activity and sets one listener of each kind
 * that appends a tagged line to got, and call sends one request and returns the first line added
 * after it, so tests read answers strictly in order. Requests are counted with
 * JobHost.receivedCount before a step and filtered by path with received(path, from), whose
 * entries carry a JSON body after the first space. Tests that change shared state (the
 * ConfigManager host, the player's openId, the default Locale, AppCfg values) restore it in
 * finally blocks, and tearDown resets SuperHelper's paid flag.
 */
package com.seldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.unionsdk.YWCommonSDK;
import com.ixlefen.game.unionsdk.channel.control.LoginControl;
import com.ixlefen.game.unionsdk.net.HeartBateTask;
import com.ixlefen.game.unionsdk.net.HttpConfig;
import com.seldenix.base.AppCfg;
import com.seldenix.base.UserInfo;
import com.seldenix.base.XSdkBase;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.unity.MainActivity;
import com.sun.net.httpserver.HttpServer;
import com.supersdk.presenter.SuperHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.UnionServerStub;

/**
 * The game's calls through XSdk on the MainActivity, answered to this
 * test's own listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

    /**
     * Role fields shared by order and the reportData test; the string closes the JSON object, so
     * it must always come last in a built request.
     */
    private static final String ROLE = "\"serverName\":\"S\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"professionId\":\"1\","
            + "\"profession\":\"mage\",\"gender\":\"m\",\"roleLevel\":\"2\",\"roleCTime\":\"1\",\"power\":\"1\",\"vip\":\"0\","
            + "\"roleLevelIMTime\":\"1\",\"roleCoin\":\"0\",\"coinName\":\"gold\",\"partyId\":\"\",\"partyName\":\"\","
            + "\"partyRoleId\":\"\",\"partyRoleName\":\"\",\"friends\":[]}";

    private final List<String> got = new CopyOnWriteArrayList<>();
    /**
     * user and notices are set on listener threads and read by the test thread, hence volatile.
     */
    private volatile UserInfo user;
    private volatile List<QueryNoticesListener.Notice> notices;
    private MainActivity main;
    private final XSdk sdk = XSdk.getInstance();

    @Before
    public void setUp() throws Exception {
        main = JobHost.launchToMain();
        sdk.setInitListener(new InitListener() {
            public void onFailed(String m, String ext) { got.add("initFailed " + m + " " + ext); }
            public void onSuccess(String result) { got.add("init " + result); }
        });
        sdk.setLoginListener(new LoginListener() {
            public void onAgree(boolean agree) { }
            public void onCancel() { got.add("loginCancel"); }
            public void onFailed(String m, String ext) { got.add("loginFailed " + m); }
            public void onSuccess(UserInfo u) { user = u; got.add("login " + u.getUserId()); }
        });
        sdk.setLogoutListener(new LogoutListener() {
            public void onFailed(String m, String ext) { got.add("logoutFailed " + m); }
            public void onSuccess(String s) { got.add("logout " + s); }
            public void setLogout() { }
        });
        sdk.setPayListener(new PayListener() {
            public void onSuccess(String o, String cp, String ext, String raw) { got.add("paid " + raw); }
            public void onFailed(String cp, String m, String ext, String raw) { got.add("payFailed " + m); }
        });
        sdk.setQueryNoticesListener(new QueryNoticesListener() {
            public void onSuccess(List<Notice> list, String raw) { notices = list; got.add("notices " + raw); }
            public void onFailed(String m, String raw) { got.add("noticesFailed " + raw); }
        });
        sdk.setExitListener(() -> got.add("exit"));
    }

    @After
    public void tearDown() {
        // setPaidForTest(true) makes the channel pay succeed; resetting it leaves the next test's
        // first pay failing at the channel as it expects.
        SuperHelper.setPaidForTest(false);
    }

    /** Calls the SDK as the game does; returns the next answer a listener got. */
    private String call(String name, String params) throws Exception {
        // Remembers the size before the call, so the answer is the first line added afterwards;
        // any further lines stay in got for later reads.
        int n = got.size();
        sdk.CallSDKFunc(name, new JSONObject(params));
        // Fails the test, naming the call, if no listener answers before waitFor gives up.
        assertTrue(name + " answered", JobHost.waitFor(() -> got.size() > n));
        return got.get(n);
    }

    private void initAndLogin() throws Exception {
        assertTrue(call("initSdk", "{}").startsWith("init "));
        assertTrue(call("login", "{}").startsWith("login "));
    }

    /**
     * Builds a pay request for the given price; the price goes in as a raw JSON number, so "0.29"
     * stays a decimal, and ROLE supplies the closing brace.
     */
    private static String order(String price) {
        return "{\"price\":" + price + ",\"orderId\":\"cp1\",\"sdkProductId\":\"p1\",\"productName\":\"gold\","
                + "\"serverId\":\"1\",\"productDesc\":\"d\",\"extension\":\"x\"," + ROLE;
    }

    /**
     * Parses the JSON body after the first space of a received stub entry.
     */
    private static JSONObject body(String line) throws Exception {
        return new JSONObject(line.substring(line.indexOf(' ') + 1));
    }

    /**
     * Reads a private field by reflection; owner is null for a static field, as with
     * ConfigManager's sections.
     */
    private static Object field(Class<?> type, Object owner, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void initReadsTheUnionServerAndAnswersCode0() throws Exception {
        // Requests before this point are ignored, so the counts below belong to this init only.
        int from = JobHost.receivedCount();
        String answer = call("initSdk", "{}");
        // The init answer is "init " followed by JSON whose code must be 0.
        assertEquals(0, new JSONObject(answer.substring("init ".length())).getInt("code"));
        assertEquals(1, JobHost.received("/init/v1/initialize", from).size());
        // The sdkSwitch request may come after init has answered, so it is awaited rather than
        // checked at once.
        assertTrue(JobHost.waitFor(() -> !JobHost.received("/init/v1/sdkSwitch", from).isEmpty()));
    }

    @Test
    public void unreachableServerOrFailedConfigFailsInitAndNotices() throws Exception {
        // initGameConfig loads the config sections, so the BaseSetting properties can be read and
        // their API host replaced in place.
        ConfigManager.getInstance().initGameConfig(main);
        @SuppressWarnings("unchecked")
        Properties base = ((HashMap<String, Properties>) field(ConfigManager.class, null, "sections")).get("BaseSetting");
        String host = base.getProperty("YW_API_HOST");
        int closed;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so requests to it fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        base.setProperty("YW_API_HOST", "http://127.0.0.1:" + closed);
        try {
            String answer = call("initSdk", "{}");
            // With nothing listening, init fails with HttpConstant.HTTP_ERROR as its code followed
            // by a JSON detail, and the notice query fails as well.
            assertTrue(answer, answer.startsWith("initFailed code:" + HttpConstant.HTTP_ERROR + " {"));
            assertTrue(call("queryNotices", "{\"serverId\":\"1\"}").startsWith("noticesFailed "));

            // The server time comes, then the config request fails: init fails with its code.
            HttpServer configFails = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            configFails.createContext("/", exchange -> {
                // The time is sent in whole seconds: for example 1,234,567 ms becomes 1234.
                byte[] time = ("{\"code\":0,\"data\":{\"time\":" + System.currentTimeMillis() / 1000 + "}}").getBytes();
                boolean isTime = exchange.getRequestURI().getPath().equals("/init/v1/serverTime");
                // Only the serverTime path gets 200 with the time JSON; every other path gets 500,
                // and the length -1 means no response body.
                exchange.sendResponseHeaders(isTime ? 200 : 500, isTime ? time.length : -1);
                exchange.getResponseBody().write(isTime ? time : new byte[0]);
                exchange.close();
            });
            configFails.start();
            base.setProperty("YW_API_HOST", "http://127.0.0.1:" + configFails.getAddress().getPort());
            try {
                answer = call("initSdk", "{}");
                // The 500 from the config request becomes the failure code in the init answer.
                assertTrue(answer, answer.startsWith("initFailed code:500 "));
            } finally {
                configFails.stop(0);
            }
        } finally {
            // Restores the host, then calls HttpConfig.init again, so later tests start from the
            // restored setting.
            base.setProperty("YW_API_HOST", host);
            HttpConfig.getInstance().init();
        }
    }

    @Test
    public void loginGivesTheOpenIdTheServerMappedAndSchedulesTheHeartbeat() throws Exception {
        call("initSdk", "{}");
        int from = JobHost.receivedCount();
        assertTrue(call("login", "{}").startsWith("login "));
        // The channel user id is read from the getAccount request this login sent.
        String channelUserId = body(JobHost.received("/account/v1/getAccount", from).get(0)).getString("channel_user_id");
        UUID openId = UUID.nameUUIDFromBytes(channelUserId.getBytes(StandardCharsets.UTF_8)); // as the server maps it
        // The expected user id is "yw" plus that UUID with its dashes removed, 32 hex digits after
        // the prefix.
        assertEquals("yw" + openId.toString().replace("-", ""), user.getUserId());
        // The raw data carries the token, the channel user id and a nested sdkbaseinfo JSON string
        // whose subChannelId is 0.
        JSONObject raw = new JSONObject(user.getRawData());
        assertFalse(user.getToken().isEmpty());
        assertEquals(user.getToken(), raw.getString("token"));
        assertEquals(channelUserId, raw.getString("channelUserId"));
        assertEquals(0, new JSONObject(raw.getString("sdkbaseinfo")).getInt("subChannelId"));
        // isRun true shows the login started the heartbeat.
        assertTrue(((HeartBateTask) field(LoginControl.class, LoginControl.getInstance(), "heartBateTask")).isRun);
    }

    @Test
    public void logoutAnswersSuccessAndALaterLoginWaitsUntilTheGameAsks() throws Exception {
        initAndLogin();
        // After logout, a new sign-in on the channel's side must not reach the game until the game
        // calls login.
        assertEquals("logout success", call("logout", "{}"));
        int n = got.size();
        // XSdk's loginListener field holds a HookLoginListener, which keeps a channel sign-in in
        // cacheUserInfo until the game asks.
        XSdkBase.HookLoginListener hook = (XSdkBase.HookLoginListener) field(XSdkBase.class, sdk, "loginListener");
        YWCommonSDK.login(main, new JSONObject()); // the player signs in again on the channel's side
        assertTrue(JobHost.waitFor(() -> hook.cacheUserInfo != null));
        UserInfo cached = hook.cacheUserInfo;
        // No listener has answered yet: got has not grown.
        assertEquals(n, got.size());
        int from = JobHost.receivedCount();
        // CallSDKFunc is called directly, not through call, because the cached user is answered at
        // once: the next line reads got without waiting.
        sdk.CallSDKFunc("login", new JSONObject());
        assertEquals("login " + cached.getUserId(), got.get(n));
        assertSame(cached, user);
        // Handing over the cached user clears the cache and sends no new getAccount request.
        assertNull(hook.cacheUserInfo);
        assertTrue(JobHost.received("/account/v1/getAccount", from).isEmpty());
    }

    @Test
    public void payPreOrdersInCentsThenTheChannelPays() throws Exception {
        initAndLogin();
        int from = JobHost.receivedCount();
        // With the paid flag off the channel fails with code -1, yet the pre-order still reaches
        // the server.
        assertEquals("payFailed code:-1", call("pay", order("0.29")));
        JSONObject sent = body(JobHost.received("/charge/v1/preNativeOrder", from).get(0));
        // The price 0.29 is sent in cents: 0.29 × 100 = 29.
        assertEquals(29, sent.getInt("amount"));
        assertEquals(user.getUserId(), sent.getString("open_id"));
        // With the paid flag set, the channel reports success and the answer starts with "paid ".
        SuperHelper.setPaidForTest(true);
        assertTrue(call("pay", order("6")).startsWith("paid "));
    }

    @Test
    public void payWithAMissingKeySendsNothingAndWithoutLoginGetsTheServersCode() throws Exception {
        initAndLogin();
        int from = JobHost.receivedCount();
        // This request lacks coinName and is sent directly, without waiting for an answer.
        JSONObject missing = new JSONObject(order("6"));
        missing.remove("coinName");
        sdk.CallSDKFunc("pay", missing);
        String openId = YWUserInfo.getUserInfo().getOpenId();
        // Without an openId the stub answers its not-logged-in code, and pay passes it on as the
        // failure code; finally restores the id.
        YWUserInfo.getUserInfo().setOpenId(null);
        try {
            assertEquals("payFailed code:" + UnionServerStub.CODE_NOT_LOGIN, call("pay", order("6")));
        } finally {
            YWUserInfo.getUserInfo().setOpenId(openId);
        }
        // Only the second pay reached the pre-order path: the one missing coinName sent nothing.
        assertEquals(1, JobHost.received("/charge/v1/preNativeOrder", from).size());
    }

    @Test
    public void reportDataMapsDataTypesToRoleTypesAndTheUnionKeepsTheRole() throws Exception {
        // Each case pairs a dataType with the role_type the channel gets; the string "null" means
        // dataType 19 still reports, with role_type null, while a Java null means dataType 5
        // reports nothing.
        String[][] cases = {{"1", "enterserver"}, {"2", "createrole"}, {"3", "levelup"}, {"19", "null"}, {"5", null}};
        for (String[] c : cases) {
            // Clears the last role so each case sees only its own report.
            SuperHelper.geApi().lastGameInfor = null;
            sdk.CallSDKFunc("reportData", new JSONObject("{\"dataType\":" + c[0] + ",\"serverId\":\"s" + c[0] + "\"," + ROLE));
            if (c[1] == null) {
                assertNull(SuperHelper.geApi().lastGameInfor);
            } else {
                // serverId is "s" plus the dataType, so the text also proves which report arrived.
                assertTrue(c[0], SuperHelper.geApi().lastGameInfor.toString().contains("service_id=s" + c[0] + ", role_type=" + c[1] + ","));
            }
        }
        // The union keeps the serverId of the last report that went through, s19, because dataType
        // 5 changed nothing.
        assertEquals("s19", YWUserInfo.getUserInfo().getServerId());
        assertEquals("r1", YWUserInfo.getUserInfo().getRoleId());
    }

    @Test
    public void exitAndTheBackKeyReachTheExitListener() throws Exception {
        call("initSdk", "{}");
        assertEquals("exit", call("exit", "{}"));
        int n = got.size();
        // onKeyDown returns true for the back key and leads to the same exit answer as the exit
        // call.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(JobHost.waitFor(() -> got.size() > n));
        assertEquals("exit", got.get(n));
    }

    @Test
    public void noticesGiveTheCurrentOnes() throws Exception {
        call("initSdk", "{}");
        int from = JobHost.receivedCount();
        String answer = call("queryNotices", "{\"serverId\":\"7\"}");
        // The serverId from the call is sent as server_id.
        assertEquals("7", body(JobHost.received("/sdk/v1/notice", from).get(0)).getString("server_id"));
        // Only the current notice comes back: one notice titled Welcome, and the raw answer holds
        // its text but not the old one.
        assertEquals(1, notices.size());
        assertEquals("Welcome", notices.get(0).title);
        assertTrue(answer.contains("Servers are open.") && !answer.contains("Old maintenance"));
    }

    @Test
    public void eventReportType1GoesToTheGameReportOtherwiseToTheBehaviourReport() throws Exception {
        initAndLogin();
        int from = JobHost.receivedCount();
        String head = "{\"eventType\":\"click\",\"event\":\"e\",";
        // Three events: type 3, type 1 and no type; type 1 goes to the SDK report, no type to the
        // behavior report, and type 3 to neither, as the last check shows.
        sdk.CallSDKFunc("eventReport", new JSONObject(head + "\"type\":3,\"data\":{\"event\":\"ev3\"}}"));
        sdk.CallSDKFunc("eventReport", new JSONObject(head + "\"type\":1,\"data\":{\"event\":\"ev1\"}}"));
        sdk.CallSDKFunc("eventReport", new JSONObject(head + "\"data\":{\"event\":\"ev2\",\"jsons\":\"{}\"}}"));
        assertTrue(JobHost.waitFor(() -> !JobHost.received("/report/v1/sdk/report", from).isEmpty()
                && !JobHost.received("/report/v1/behavior/report", from).isEmpty()));
        // The SDK report carries the logged-in user's id and channel user id.
        JSONObject game = body(JobHost.received("/report/v1/sdk/report", from).get(0));
        assertEquals("ev1", game.getString("event"));
        assertEquals(user.getUserId(), game.getString("open_id"));
        assertEquals(new JSONObject(user.getRawData()).getString("channelUserId"), game.getString("channel_user_id"));
        assertEquals("ev2", body(JobHost.received("/report/v1/behavior/report", from).get(0)).getString("event"));
        // Every request sent since the starting count is in this sublist, and none may mention
        // ev3.
        assertFalse(UnionServerStub.received().subList(from, JobHost.receivedCount()).toString().contains("ev3"));
    }

    @Test
    public void valuesAnswerTheGame() throws Exception {
        // Each name with what GetValueBySdk returns; an unknown name returns an empty string and
        // leaves CallHandled false, while all others set it true.
        String[][] values = {{"getVersion", "1.3"}, {"getSdkVersion", "1.2.22"}, {"getChannelId", "1035-1-0"},
                {"hasLogout", "true"}, {"hasExit", "true"}, {"hasGameCenter", "true"}, {"hasDeleteAccount", "true"},
                {"hasRewardedVideo", "true"}, {"noSuchValue", ""}};
        for (String[] v : values) {
            assertEquals(v[0], v[1], sdk.GetValueBySdk(v[0], new JSONObject()));
            assertEquals(v[0], !v[0].equals("noSuchValue"), sdk.CallHandled());
        }
        Locale locale = Locale.getDefault();
        // getSysLang lowers the script: zh-Hans-CN becomes zh-hans-CN, while getDeviceInfo's lang
        // holds the language alone.
        Locale.setDefault(Locale.forLanguageTag("zh-Hans-CN"));
        try {
            assertEquals("zh-hans-CN", sdk.GetValueBySdk("getSysLang", null));
            assertEquals("zh", new JSONObject(sdk.GetValueBySdk("getDeviceInfo", null)).getString("lang"));
        } finally {
            Locale.setDefault(locale);
        }
        // packageInstalled is true if any listed package is installed: the app's own package is,
        // no.such is not.
        assertEquals("true", sdk.GetValueBySdk("packageInstalled", new JSONObject("{\"packages\":[\"no.such\",\"" + main.getPackageName() + "\"]}")));
        assertEquals("false", sdk.GetValueBySdk("packageInstalled", new JSONObject("{\"packages\":[\"no.such\"]}")));
        // getCDN follows cdn_append_plat in this object: false leaves "res/" as is, true gives
        // "res_plat1/"; the old value is put back afterwards.
        JSONObject cfg = AppCfg.getCfg(main);
        boolean append = cfg.optBoolean("cdn_append_plat");
        try {
            cfg.put("cdn_append_plat", false);
            assertEquals("res/", sdk.getCDN("res/"));
            cfg.put("cdn_append_plat", true);
            assertEquals("res_plat1/", sdk.getCDN("res/"));
        } finally {
            cfg.put("cdn_append_plat", append);
        }
    }

    @Test
    public void rewardedVideoNotifiesTheUnionServer() throws Exception {
        call("initSdk", "{}");
        int from = JobHost.receivedCount();
        // The placement is sent to the server as ad_code in an iaa notify request.
        sdk.CallSDKFunc("playRewardedVideo", new JSONObject("{\"placement\":\"place1\"}"));
        assertTrue(JobHost.waitFor(() -> !JobHost.received("/iaa/v1/notify", from).isEmpty()));
        assertEquals("place1", body(JobHost.received("/iaa/v1/notify", from).get(0)).getString("ad_code"));
    }

    @Test
    public void closeKeyboardHidesItAndDeleteAccountDoesNothing() throws Exception {
        InputMethodManager imm = (InputMethodManager) main.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Shows the soft keyboard on the decor view first, so closeKeyboard has something to hide.
        imm.showSoftInput(main.getWindow().getDecorView(), 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        sdk.CallSDKFunc("closeKeyboard", new JSONObject());
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // deleteAccount changes nothing visible but still counts as handled.
        sdk.CallSDKFunc("deleteAccount", new JSONObject());
        assertTrue(sdk.CallHandled());
    }

    @Test
    public void pauseStopsTheHeartbeatAndResumeRestartsIt() throws Exception {
        initAndLogin();
        HeartBateTask task = (HeartBateTask) field(LoginControl.class, LoginControl.getInstance(), "heartBateTask");
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        // Pausing the activity stops the heartbeat (isRun false), and resuming restarts it.
        instrumentation.callActivityOnPause(main);
        assertFalse(task.isRun);
        instrumentation.callActivityOnResume(main);
        assertTrue(task.isRun);
    }
}
