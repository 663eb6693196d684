/*
 * Drives YWCommonSDK and the heartbeat task directly under Robolectric, after the start helper
 * launches MainActivity through JobHost and runs initSdk, and login when asked, through XSdk.
 * Every test records listener answers and callback results as strings in the shared got list, then
 * asserts on its exact contents or size, so the order in which answers arrive matters.
 * Asynchronous work is awaited with JobHost.waitFor or by idling the main looper. Private members,
 * LoginControl's heartBateTask field and HeartBateTask.showTipDialog, are reached by reflection.
 * The last test checks the application holder filled at start and launches nothing.
 */
package com.ixlefen.game.unionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixlefen.game.base.api.life.ApplicationUtil;
import com.ixlefen.game.base.api.rewardad.IRewardVideoPlayCallback;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.unionsdk.channel.control.LoginControl;
import com.ixlefen.game.unionsdk.net.HeartBateTask;
import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.seldenix.JobHost;
import com.seldenix.XSdk;
import com.seldenix.base.UserInfo;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.unity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The game's calls straight into YWCommonSDK, the heartbeat task and the
 * application start.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkTest {

    /**
     * Collects every answer in arrival order; a CopyOnWriteArrayList so the test thread can read
     * it while waitFor polls and listener callbacks add to it.
     */
    private final List<String> got = new CopyOnWriteArrayList<>();

    /** Launches to MainActivity and inits the SDK (and logs in) as the game does. */
    private MainActivity start(boolean login) throws Exception {
        // The listeners must be set before initSdk is called, or the init answer would go
        // unrecorded and the wait below would fail.
        MainActivity main = JobHost.launchToMain();
        XSdk.getInstance().setInitListener(new InitListener() {
            public void onFailed(String m, String ext) { got.add("initFailed"); }
            public void onSuccess(String result) { got.add("init"); }
        });
        XSdk.getInstance().setLoginListener(new LoginListener() {
            public void onAgree(boolean agree) { }
            public void onCancel() { }
            public void onFailed(String m, String ext) { got.add("loginFailed"); }
            public void onSuccess(UserInfo u) { got.add("login"); }
        });
        // Init must succeed before login is tried, so each step waits for its own marker; an
        // initFailed answer leaves waitFor returning false and the assertTrue fails the test.
        XSdk.getInstance().CallSDKFunc("initSdk", new JSONObject());
        assertTrue(JobHost.waitFor(() -> got.contains("init")));
        if (login) {
            XSdk.getInstance().CallSDKFunc("login", new JSONObject());
            assertTrue(JobHost.waitFor(() -> got.contains("login")));
        }
        return main;
    }

    @Test
    public void gmStoreAnswersATopUpAndMapsTheType() throws Exception {
        // Starts without login, so got begins as just "init".
        start(false);
        // Each store call answers through the callback with an empty string, which gives the two
        // "" entries checked below.
        YWCommonSDK.otherFunction("openGMStore", null, got::add);
        YWCommonSDK.otherFunction("openGMStoreWithType", new JSONObject("{\"type\":\"ResourcesStore\"}"), got::add);
        assertTrue(JobHost.waitFor(() -> got.size() == 3));
        assertEquals(List.of("init", "", ""), got);
        // lastFunctionType records the type the store was last opened with; the JSON string
        // "ResourcesStore" maps to FunctionType.ResourcesStore.
        assertEquals(FunctionType.ResourcesStore, GMHelper.geApi().lastFunctionType);
        // An unknown type string still opens a store and answers once, and is recorded as
        // FunctionType.SuperDiscount.
        YWCommonSDK.otherFunction("openGMStoreWithType", new JSONObject("{\"type\":\"other\"}"), got::add);
        YWCommonSDK.otherFunction("openGMStoreWithType", new JSONObject(), got::add); // no type: no store
        // Idling the main looper runs the posted work now, so a size of 4 shows the typeless call
        // never answered rather than answering late.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, got.size());
        assertEquals(FunctionType.SuperDiscount, GMHelper.geApi().lastFunctionType);
    }

    @Test
    public void heartbeatReportsTheLoggedInPlayerAndSkipsWithoutOne() throws Exception {
        start(true);
        // heartBateTask is private in LoginControl, so the test reads it by reflection from the
        // LoginControl singleton.
        Field f = LoginControl.class.getDeclaredField("heartBateTask");
        f.setAccessible(true);
        HeartBateTask task = (HeartBateTask) f.get(LoginControl.getInstance());
        YWUserInfo player = YWUserInfo.getUserInfo();
        String openId = player.getOpenId();
        // Marks how many requests the stub already holds, so received(path, from) only sees
        // requests made after this point.
        int from = JobHost.receivedCount();
        // With no openId the run must send nothing; the finally restores the id even if run
        // throws, so the second run reports the real player.
        player.setOpenId(null);
        try {
            task.run();
        } finally {
            player.setOpenId(openId);
        }
        task.run();
        // Exactly one heartbeat may arrive, from the second run, because the first run without an
        // openId skipped the request.
        assertTrue(JobHost.waitFor(() -> !JobHost.received("/realname/v1/heartbeat", from).isEmpty()));
        List<String> beats = JobHost.received("/realname/v1/heartbeat", from);
        assertEquals(1, beats.size());
        // A received entry holds a prefix up to its first space and the JSON body after it.
        JSONObject body = new JSONObject(beats.get(0).substring(beats.get(0).indexOf(' ') + 1));
        assertEquals(openId, body.getString("open_id"));
        assertEquals(player.getChannelUserId(), body.getString("channel_user_id"));
    }

    /** The anti-addiction tip an official channel shows on code 20020020: its button logs out. */
    @Test
    public void indulgeTipShowsTheServersTextAndItsButtonLogsOut() throws Exception {
        start(true);
        XSdk.getInstance().setLogoutListener(new LogoutListener() {
            public void onFailed(String m, String ext) { }
            public void onSuccess(String switchAccount) { got.add("logout " + switchAccount); }
            public void setLogout() { }
        });
        Field f = LoginControl.class.getDeclaredField("heartBateTask");
        f.setAccessible(true);
        // showTipDialog is private and takes the tip text; invoking it directly shows the dialog
        // without a heartbeat answer from the server.
        Method tip = HeartBateTask.class.getDeclaredMethod("showTipDialog", String.class);
        tip.setAccessible(true);
        tip.invoke(f.get(LoginControl.getInstance()), "play time is over");
        // ShadowDialog keeps the most recently shown dialog, which is the tip just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("play time is over", ((TextView) dialog.findViewById(R.id.tv_alert_text)).getText().toString());
        // Clicking bt_sure must both log out, answering the listener with "success", and dismiss
        // the dialog.
        dialog.findViewById(R.id.bt_sure).performClick();
        assertTrue(JobHost.waitFor(() -> got.contains("logout success")));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void appStartHoldsTheApplicationAndItsStartTime() {
        // The holder is filled when Robolectric starts the application, so this test launches
        // nothing; the start time must lie in the past and less than 60 seconds ago.
        assertSame(RuntimeEnvironment.getApplication(), ApplicationUtil.getInstance().getApplication());
        long age = System.currentTimeMillis() - ApplicationUtil.getInstance().getGameStartTime();
        assertTrue(age >= 0 && age < 60_000);
    }

    @Test
    public void unionCallsAnswerAsCodedForBt2() throws Exception {
        // Only init runs, so got must end as exactly "init" plus the reward error.
        MainActivity main = start(false);
        JSONObject log = new JSONObject();
        // reportGalileo writes into the JSONObject passed in, setting event to game_log and stage
        // to the given value.
        YWCommonSDK.reportGalileo(log, "c1");
        assertEquals("game_log", log.getString("event"));
        assertEquals("c1", log.getString("stage"));
        // The update cancel callback is never invoked here, as the exact got list below shows.
        YWCommonSDK.taptapUpdateGame(main, () -> got.add("updateCancel"));
        // rewardExtraFunction answers onError with status -1 and gives no reward.
        YWCommonSDK.rewardExtraFunction(main, new JSONObject(), new IRewardVideoPlayCallback() {
            public void onSuccess(float amount, String rewardName) { got.add("reward"); }
            public void onError(int status, String message) { got.add("rewardError " + status); }
            public void onEvent(String eventName, int status) { }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("init", "rewardError -1"), got);
        assertTrue(YWCommonSDK.isOpenRewardAd());
        // The channel id 1035 matches the first part of "1035-1-0" that GameJobsTest reads through
        // GetValueBySdk.
        assertEquals(1035, YWCommonSDK.getChannelId(main));
        assertTrue(YWCommonSDK.hasLogout(main));
    }
}
