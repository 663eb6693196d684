/*
 * Stand-in for the BT2 channel SDK (supersdk) entry point SuperHelper. It is a stand-in, not the
 * real SDK: written from its caller (BT2ChannelGameSDK) only. Sign-in gives this device's stand-in
 * account; billing answers unpaid unless a test has called setPaidForTest(true).
 */
package com.supersdk.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.supersdk.application.SuperApplication;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Channel API. Every answer is posted to the main looper, as the channel answers on the UI thread.
 */
public class SuperHelper {

    private static final String SP_NAME = "supersdk_standin";
    private static final String SP_USER_ID = "channel_user_id";

    private static SuperHelper instance;
    private static boolean paidForTest = false;

    private Activity activity;
    private LogoutListen logoutListen;
    /**
     * Role data of the last setData call.
     */
    public GameInfor lastGameInfor;

    public static synchronized SuperHelper geApi() {
        if (instance == null) {
            instance = new SuperHelper();
        }
        return instance;
    }

    /**
     * For tests only: true makes pay answer pay_success, false (the default) pay_defeat.
     */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public void activity_creat(Activity activity, Bundle savedInstanceState) {
        this.activity = activity;
    }

    public void register_logoutListen(LogoutListen listen) {
        this.logoutListen = listen;
    }

    /**
     * Answers login_success with {"channelUserId": this device's account, "token": a new token}.
     */
    public void login(final LoginListen listen) {
        // The application when it is the channel's one, else the activity from activity_creat.
        Context context = SuperApplication.getApp() != null ? SuperApplication.getApp() : activity;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String userId = sp.getString(SP_USER_ID, null);
        if (userId == null) {
            userId = "bt2_" + UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(SP_USER_ID, userId).apply();
        }
        final JSONObject json = new JSONObject();
        try {
            json.put("channelUserId", userId);
            json.put("token", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        post(() -> listen.login_success(json.toString()));
    }

    /**
     * The answer goes to the listener given to register_logoutListen.
     */
    public void logout() {
        final LogoutListen listen = logoutListen;
        if (listen != null) {
            post(() -> listen.logout_success("logout success"));
        }
    }

    public void pay(final SupersdkPay pay, final PayListen listen) {
        final boolean paid = paidForTest;
        post(() -> {
            if (paid) {
                listen.pay_success(pay.toString());
            } else {
                listen.pay_defeat("not paid");
            }
        });
    }

    /**
     * The player confirms the exit dialog.
     */
    public void EndGame(final LogoutGameListen listen) {
        post(listen::confirm);
    }

    public void canEnter(GameInfor gameInfor, final CanEnterListen listen) {
        post(() -> listen.canEnterListen(true));
    }

    public void setData(final GameInfor gameInfor, final GameInforListen listen) {
        lastGameInfor = gameInfor;
        post(() -> listen.game_info_success(gameInfor.toString()));
    }

    private static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public void activity_start() {
    }

    public void activity_resume() {
    }

    public void activity_pause() {
    }

    public void activity_stop() {
    }

    public void activity_restart() {
    }

    public void activity_destroy() {
    }

    public void activity_Result(int requestCode, int resultCode, Intent data) {
    }

    public void activity_newIntent(Intent intent) {
    }

    public void activity_RequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void activity_configurationChanged(Configuration newConfig) {
    }

    public void activity_save_instance_state(Bundle outState) {
    }

    public void activity_restore_instance_state(Bundle savedInstanceState) {
    }
}
