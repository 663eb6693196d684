/*
 * Runs one walk-through of the game's calls in order under Robolectric: launch to MainActivity,
 * set one listener of each kind on XSdk, then initSdk, login, reportData, queryNotices, pay,
 * eventReport and exit, printing each request and the answer it got. Every listener funnels into
 * answer, and call clears that field before each request and waits until a listener sets it, so
 * each printed answer belongs to the call just made. Nothing is asserted; it shows the flow and
 * the text each listener receives.
 */
package com.seldenix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.seldenix.base.UserInfo;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.unity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The README's start: the app runs under Robolectric, its Android host, from the launcher; this
 * class then plays the game's part (the Unity game is not in the project) and prints each answer.
 * Run with: mvn -B test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /**
     * Last answer text from any listener, null while a call waits; written by the synchronized
     * answer method and polled by call.
     */
    private String answer;

    @Test
    public void play() throws Exception {
        MainActivity main = JobHost.launchToMain();
        System.out.println("launch -> " + main.getClass().getName());

        XSdk sdk = XSdk.getInstance();
        sdk.setInitListener(new InitListener() {
            public void onFailed(String message, String extInfo) { answer("init failed " + message + " " + extInfo); }
            public void onSuccess(String initResult) { answer("init " + initResult); }
        });
        sdk.setLoginListener(new LoginListener() {
            public void onAgree(boolean isAgree) { }
            public void onCancel() { answer("login cancelled"); }
            public void onFailed(String message, String extInfo) { answer("login failed " + message); }
            public void onSuccess(UserInfo userInfo) { answer("login userId=" + userInfo.getUserId() + " token=" + userInfo.getToken()); }
        });
        sdk.setLogoutListener(new LogoutListener() {
            public void onFailed(String message, String extInfo) { answer("logout failed " + message); }
            public void onSuccess(String switchAccount) { answer("logout " + switchAccount); }
            public void setLogout() { }
        });
        sdk.setPayListener(new PayListener() {
            public void onSuccess(String orderId, String cpOrderId, String extras, String rawData) { answer("pay success " + rawData); }
            public void onFailed(String cpOrderId, String message, String extras, String rawData) { answer("pay failed " + message + " " + rawData); }
        });
        sdk.setQueryNoticesListener(new QueryNoticesListener() {
            public void onSuccess(List<Notice> notices, String raw) { answer("notices " + notices.size() + " " + raw); }
            public void onFailed(String message, String raw) { answer("notices failed " + message); }
        });
        sdk.setExitListener(new ExitListener() {
            public void onExit() { answer("exit"); }
        });

        call("initSdk", "{}");
        call("login", "{}");
        // This call answers no listener; the role it sends is printed afterwards from
        // SuperHelper's lastGameInfor.
        call("reportData", "{\"dataType\":2,\"serverId\":\"1\",\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\","
                + "\"professionId\":\"1\",\"profession\":\"mage\",\"gender\":\"m\",\"roleLevel\":\"1\",\"roleCTime\":\"1700000000\","
                + "\"power\":\"100\",\"vip\":\"0\",\"roleLevelIMTime\":\"1700000000\",\"roleCoin\":\"0\",\"coinName\":\"gold\","
                + "\"partyId\":\"\",\"partyName\":\"\",\"partyRoleId\":\"\",\"partyRoleName\":\"\",\"friends\":[]}");
        System.out.println("reportData -> the channel has role " + com.supersdk.presenter.SuperHelper.geApi().lastGameInfor);
        call("queryNotices", "{\"serverId\":\"1\"}");
        call("pay", "{\"price\":6,\"orderId\":\"cp1\",\"sdkProductId\":\"p6\",\"productName\":\"60 gold\",\"serverId\":\"1\","
                + "\"roleId\":\"r1\",\"productDesc\":\"60 gold\",\"extension\":\"x\",\"serverName\":\"S1\",\"roleLevel\":\"1\","
                + "\"roleName\":\"Hero\",\"coinName\":\"gold\"}");
        // eventReport answers no listener, so the example marks the stub's request count and waits
        // for a behavior report request after it.
        int from = JobHost.receivedCount();
        call("eventReport", "{\"eventType\":\"click\",\"event\":\"open_bag\",\"data\":{\"event\":\"open_bag\",\"jsons\":\"{}\"}}");
        JobHost.waitFor(() -> !JobHost.received("/report/v1/behavior/report", from).isEmpty());
        System.out.println("eventReport -> the report server got it");
        call("exit", "{}");
        // Finishing the activity ends the run once exit has answered.
        main.finish();
    }

    /**
     * Synchronized because listeners may call it from other threads; it stores the text and prints
     * it indented under its request.
     */
    private synchronized void answer(String text) {
        answer = text;
        System.out.println("  answer: " + text);
    }

    /**
     * Prints the request, resets answer to null, then sends the params as a JSONObject through
     * CallSDKFunc.
     */
    private void call(String name, String params) throws Exception {
        System.out.println(name + " " + params);
        answer = null;
        XSdk.getInstance().CallSDKFunc(name, new JSONObject(params));
        // Calls with a listener wait for answer to turn non-null, and waitFor's result is ignored,
        // so a missing answer does not stop the example; reportData and eventReport answer
        // nothing, so the main looper is idled to run their posted work.
        if (!name.equals("reportData") && !name.equals("eventReport")) {
            JobHost.waitFor(() -> answer != null);
        } else {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
