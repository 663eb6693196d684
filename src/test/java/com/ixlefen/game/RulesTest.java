/*
 * Runs under Robolectric and checks the union SDK through its public calls and, where needed, its
 * private fields and methods through reflection. Every test starts from the game ini that
 * ConfigManager loads. keepConfig saves YW_GAME_ID and YW_CHANNEL_ID from the BaseSetting section,
 * and restoreConfig puts them back and turns encryption off, so a test that changes them does not
 * affect the next one. The helpers at the end read and write that section directly and recompute
 * Base64 and MD5, so the envelopes can be checked by hand.
 */
package com.ixlefen.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.report.ReportTransform;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.EmulatorUtil;
import com.ixlefen.game.tools.RSAHelper;
import com.ixlefen.game.tools.constant.ChannelMap;
import com.ixlefen.game.unionsdk.net.HttpConfig;
import com.ixlefen.game.unionsdk.net.PreHandleCode;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;
import com.seldenix.JobHost;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The rules of the union SDK's own code that the jobs rest on: the ini config, the channel id, the
 * account path, the report envelopes, the skipped failure reports, server code handling, the
 * plain bodies while encryption is off, the POST read timeout and the emulator property checks.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * Robolectric's application, used wherever the SDK needs a Context.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private String gameId;
    private String channelId;

    @Before
    public void keepConfig() throws Exception {
        ConfigManager.getInstance().initGameConfig(app);
        // May be null when the ini lacks the key; restoring null through set then removes the key
        // again.
        gameId = base().getProperty("YW_GAME_ID");
        channelId = base().getProperty("YW_CHANNEL_ID");
    }

    @After
    public void restoreConfig() throws Exception {
        set("YW_GAME_ID", gameId);
        set("YW_CHANNEL_ID", channelId);
        // Some tests turn encryption on; resetting it keeps later tests on plain bodies.
        RSAHelper.isEncrypt = false;
    }

    @Test
    public void iniSplitsAtFirstEqualsDropsStrayPairsReplacesRepeatedSections() throws Exception {
        HashMap<String, Properties> sections = sections();
        // properties is the section that new lines go into; it is set to null so that lines before
        // the first header belong to no section.
        Field current = field(ConfigManager.class, "properties");
        Method parseLine = ConfigManager.class.getDeclaredMethod("parseLine", String.class);
        parseLine.setAccessible(true);
        // A copy of the parsed ini and of the current section, restored in finally so the other
        // tests keep their config.
        Map<String, Properties> saved = new HashMap<>(sections);
        Object savedCurrent = current.get(null);
        ConfigManager cm = ConfigManager.getInstance();
        try {
            sections.clear();
            current.set(null, null);
            // Trace: "stray=1" comes before any header and is dropped; " [A] " is trimmed to A and
            // takes gone=1; [B] takes the next four lines; the second [A] replaces A, so A ends up
            // holding only x.
            for (String line : new String[]{"stray=1", " [A] ", "gone=1", "[B]", "a = b=c", "empty=",
                    "no=yes", "t=TRUE", "[A]", "x=2"}) {
                parseLine.invoke(cm, line);
            }
            assertEquals(Set.of("A", "B"), sections.keySet());
            assertEquals(Collections.singleton("x"), sections.get("A").stringPropertyNames());
            // A line splits at its first = with no trimming, so "a = b=c" gives key "a " with
            // value " b=c", and the plain key "a" is absent.
            assertEquals(" b=c", cm.readProperties("B", "a "));
            assertNull(cm.readProperties("B", "a"));
            // An unknown section gives null rather than an exception.
            assertNull(cm.readProperties("C", "x"));
            // An empty value counts as missing and yields the given default. "yes" reads as false,
            // while "TRUE" reads as true, so case is ignored.
            assertTrue(cm.readPropertiesForBoolean("B", "empty", true));
            assertFalse(cm.readPropertiesForBoolean("B", "empty", false));
            assertTrue(cm.readPropertiesForBoolean("B", "missing", true));
            assertFalse(cm.readPropertiesForBoolean("B", "no", true));
            assertTrue(cm.readPropertiesForBoolean("B", "t", false));
            // The two-argument form uses false as its default.
            assertTrue(cm.readPropertiesForBoolean("B", "t"));
            assertFalse(cm.readPropertiesForBoolean("B", "missing"));
        } finally {
            // The same map object is cleared and refilled, because the static field still refers
            // to it.
            sections.clear();
            sections.putAll(saved);
            current.set(null, savedCurrent);
        }
    }

    @Test
    public void channelIdFromIniOverridesManifestUnlessMalformed() throws Exception {
        // With no usable ini value the id falls back to 1035, the value this test app has outside
        // the ini.
        assertEquals(1035, ChannelSDKUtils.getChannelId(app));
        set("YW_CHANNEL_ID", " 12 ");
        // " 12 " is trimmed and parsed to 12.
        assertEquals(12, ChannelSDKUtils.getChannelId(app));
        set("YW_CHANNEL_ID", "x1");
        // Unparseable and empty values fall back rather than throw.
        assertEquals(1035, ChannelSDKUtils.getChannelId(app));
        set("YW_CHANNEL_ID", "");
        assertEquals(1035, ChannelSDKUtils.getChannelId(app));
        // Unknown names and null both map to -1.
        assertEquals(-1, ChannelMap.getInstance().get("abc"));
        assertEquals(-1, ChannelMap.getInstance().get((String) null));
    }

    @Test
    public void accountPathFollowsGameId() throws Exception {
        HttpConfig.getInstance().init();
        String host = ConfigManager.getInstance().getYWApiHost();
        set("YW_GAME_ID", "10000001");
        // Only 10000001 gets the account path; the loop shows that 10000002, 10000009 and a
        // missing id all get the login path.
        assertEquals(host + "/account/v1/getAccount", HttpConfig.getInstance().getUserAccount());
        for (String id : new String[]{"10000002", "10000009", null}) {
            set("YW_GAME_ID", id);
            // The id is the assert message, so a failure names its case; null removes the key.
            assertEquals(id, host + "/login/v1/getAccount", HttpConfig.getInstance().getUserAccount());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void reportEnvelopesAreSignedBase64WithTraceParent() throws Exception {
        // The tracer and span ids are saved here and put back in finally, because GameData is
        // shared by all tests.
        GameData gd = GameData.get();
        String tracer = gd.getGalileoTracerId();
        String span = gd.getGalileoSpanId();
        String data = "{\"a\":1}";
        try {
            gd.setGalileoTracerIdAndSpanId("t1", "s1");
            set("YW_GAME_ID", "10000001");
            // For 10000001 the envelope holds params, the Base64 of data, along with time, sign
            // and traceParentHeader.
            JSONObject env = new JSONObject(ReportTransform.getInstance().transParam(data));
            String params = env.getString("params");
            // The key is read from the private keyMap so that the sign can be computed again here.
            String key = ((Map<String, String>) field(ReportTransform.class, "keyMap")
                    .get(ReportTransform.getInstance())).get("10000001");
            assertFalse(key.isEmpty());
            assertEquals(data, unbase64(params));
            // sign is the lowercase hex MD5 of params, key and time joined with no separator.
            assertEquals(md5(params + key + env.getString("time")), env.getString("sign"));
            // Built as 00-tracer-span-01 from the two ids set above.
            assertEquals("00-t1-s1-01", env.getString("traceParentHeader"));

            // 10000002 is Dafeng (HttpConstant) and signs with Dafeng's key.
            set("YW_GAME_ID", HttpConstant.GAME_ID_DAFENG);
            env = new JSONObject(ReportTransform.getInstance().transParam(data));
            String dafeng = (String) field(ReportTransform.class, "KEY_DAFENG").get(null);
            // Same envelope as before; only the key differs.
            assertEquals(md5(env.getString("params") + dafeng + env.getString("time")), env.getString("sign"));

            // Any other id (here one without a key) nests the signed raw data, all Base64 encoded.
            gd.setGalileoTracerIdAndSpanId(null, null);
            set("YW_GAME_ID", "10000099");
            JSONObject outer = new JSONObject(ReportTransform.getInstance().transParam(data));
            // The outer object holds nothing but params.
            assertEquals(1, outer.length());
            JSONObject inner = new JSONObject(unbase64(outer.getString("params")));
            assertEquals(data, inner.getString("data"));
            // The inner sign uses no key: it is the MD5 of data followed by time.
            assertEquals(md5(data + inner.getString("time")), inner.getString("sign"));
            // No trace header here; the ids were cleared just above.
            assertFalse(inner.has("traceParentHeader"));
        } finally {
            gd.setGalileoTracerIdAndSpanId(tracer, span);
        }
    }

    @Test
    public void game10000002SendsNoFailureNodes() throws Exception {
        // Starts the local servers that the reports go to; receivedCount and received read what
        // those servers got.
        JobHost.startServers();
        YWGameTools tools = YWGameTools.instance;
        // Set to null so that getInstance builds a fresh YWGameTools for this test; the old one is
        // put back in finally.
        YWGameTools.instance = null;
        try {
            YWGameTools.getInstance().init(app, 10000001, false, "1.0.0", 1035);
            // Taken before sending, so reports from earlier tests are ignored.
            int from = JobHost.receivedCount();
            UnionReportUtils r = UnionReportUtils.getInstance();
            set("YW_GAME_ID", "10000002");
            // The codes 4711 and 4712 tag the two rounds, so nodes() can tell which game id sent
            // each report.
            r.InitStartReport(UnionReportUtils.NODE_INIT_FAIL, 4711, false);
            r.LoginStartReport(UnionReportUtils.NODE_LOGIN_FAIL, 4711, false);
            r.ChargeStartReport(UnionReportUtils.NODE_CHARGE_FAIL, 4711, false);
            r.ChargeStartReport(UnionReportUtils.NODE_PAY_FAIL, 4711, false);
            r.LoginStartReport(UnionReportUtils.NODE_LOGIN_SUCCESS, 4711, true);
            set("YW_GAME_ID", "10000001");
            r.InitStartReport(UnionReportUtils.NODE_INIT_FAIL, 4712, false);
            r.ChargeStartReport(UnionReportUtils.NODE_PAY_FAIL, 4712, false);
            // Reports arrive asynchronously, so the test waits for the three expected nodes before
            // it asserts.
            assertTrue(JobHost.waitFor(() -> nodes(from, 4711).size() + nodes(from, 4712).size() >= 3));
            // Of the five 4711 reports only one node arrives, so under 10000002 none of the four
            // failure calls send a node.
            assertEquals(List.of(31000), nodes(from, 4711));
            // Under 10000001 both failure nodes arrive; they are compared as a set because the
            // order in which they arrive may vary.
            assertEquals(Set.of(20500, 81500), new HashSet<>(nodes(from, 4712)));
        } finally {
            YWGameTools.instance = tools;
        }
    }

    @Test
    public void onlyKnownServerCodesAreHandled() {
        // These server codes make handleErrorCode return false; each code also serves as its own
        // assert message.
        for (int code : new int[]{10030000, 10030001, 10030002, 10030110, 10030111, 10030112, 10030120,
                10030121, 10030122, 10030123, 10030131, 10030302, 10030303, 10030702, 10031301, 10031302}) {
            assertFalse(String.valueOf(code), PreHandleCode.handleErrorCode(code, 200, code));
        }
        // Any other code, including 0 and -1, returns true.
        for (int code : new int[]{0, -1, 10030003, 10030113, 20020020}) {
            assertTrue(String.valueOf(code), PreHandleCode.handleErrorCode(code, 200, code));
        }
    }

    @Test
    public void bodiesGoPlainWhileEncryptionIsOff() throws Exception {
        String body = "{\"a\":1}";
        // With encryption off, encrypting and then wrapping gives the body back unchanged.
        assertEquals(body, YWGameTools.getEncrypyJSON(YWGameTools.getRsaEncrypt(body)));
        RSAHelper.isEncrypt = true;
        // With encryption on, the text is wrapped under the key "es".
        assertEquals("{\"es\":\"abc\"}", YWGameTools.getEncrypyJSON("abc"));
        set("YW_GAME_ID", null);
        // Without a game id, getRsaEncrypt returns the body as it is, even with encryption on.
        assertEquals(body, YWGameTools.getRsaEncrypt(body));
    }

    @Test
    public void postEndsAtItsReadTimeoutWhenTheServerIsSilent() throws Exception {
        // A thread-safe list, because the callback runs on the post thread while the test thread
        // reads the list.
        List<Integer> codes = new CopyOnWriteArrayList<>();
        // Port 0 picks a free port. The socket is bound but never accepts or answers, so the
        // connect completes through the backlog and the read then waits.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            Thread post = new Thread(new ReportNetwork("http://127.0.0.1:" + silent.getLocalPort() + "/r", "{}",
                    new NetResponseCallback() {
                        public void onSuccess(String data) { codes.add(0); }
                        public void onFailed(int code, String message) { codes.add(code); }
                    }) {
                @Override
                public int readTimeOut() {
                    // A short read timeout keeps the test fast; 300 ms is well under the 5 s join.
                    return 300;
                }
            });
            post.start();
            // join bounds the wait; if the thread is still running, codes is empty and the assert
            // below fails.
            post.join(5000);
            // Exactly one failure with HTTP_ERROR and no success.
            assertEquals(List.of(HttpConstant.HTTP_ERROR), codes);
        }
    }

    @Test
    public void emulatorChecksReadAndroidSystemProperties() throws Exception {
        // checkAntiFiles is private and static, so it is reached through reflection and invoked
        // with a null target.
        Method antiFiles = EmulatorUtil.class.getDeclaredMethod("checkAntiFiles");
        antiFiles.setAccessible(true);
        assertEquals(0, antiFiles.invoke(null));
        // Setting ro.kernel.qemu to "1" changes the result from 0 to 2.
        ShadowSystemProperties.override("ro.kernel.qemu", "1");
        assertEquals(2, antiFiles.invoke(null));
    }

    /** Node ids of the lifecycle reports with the given code the servers' stand-in got. */
    private static List<Integer> nodes(int from, int code) {
        List<Integer> ids = new ArrayList<>();
        for (String line : JobHost.received("/report/v1/lifecycleReport", from)) {
            JSONObject body;
            try {
                // Each line has a prefix before its first space and the JSON body after it, so "x
                // {...}" parses "{...}". A line without a space is parsed whole, because indexOf
                // returns -1 and substring(0) keeps everything.
                body = new JSONObject(line.substring(line.indexOf(' ') + 1));
            } catch (JSONException e) {
                // An unparseable body fails the test, with the line as the message.
                throw new AssertionError(line, e);
            }
            // optInt gives 0 for a missing code or node_id, so such reports match neither test
            // code.
            if (body.optInt("code") == code) {
                ids.add(body.optInt("node_id"));
            }
        }
        return ids;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Properties> sections() throws Exception {
        // The static ini map from section name to its properties, read through reflection.
        return (HashMap<String, Properties>) field(ConfigManager.class, "sections").get(null);
    }

    private static Properties base() throws Exception {
        // BaseSetting holds the game and channel ids that the tests change.
        return sections().get("BaseSetting");
    }

    private static void set(String key, String value) throws Exception {
        // null removes the key, so the SDK sees it as missing rather than as empty.
        if (value == null) {
            base().remove(key);
        } else {
            base().setProperty(key, value);
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // getDeclaredField finds only fields declared on that class, including private ones, and
        // not inherited fields.
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static String unbase64(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, d) reads the digest as positive, and %032x pads it to 32 hex digits, so a
        // digest that starts with 0x0f keeps its leading 0.
        return String.format("%032x", new BigInteger(1, d));
    }
}
