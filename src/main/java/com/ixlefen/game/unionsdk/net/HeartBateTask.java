/*
 * Sends a periodic heartbeat for the logged-in user. start() schedules this runnable on a
 * single-thread scheduled executor, and each run posts a heartbeat through HttpRequest when an
 * open id is present. A failure carrying MUST_DONE on an official channel posts a dialog to the UI
 * thread, and confirming it logs the user out. stop() shuts the executor down and drops it, so a
 * later start() builds a fresh one.
 */
package com.ixlefen.game.unionsdk.net;

import android.app.Activity;
import android.text.TextUtils;

import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.ui.dialog.IndulgeDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 实时心跳任务
 */
public class HeartBateTask implements Runnable {

    /**
     * Written by start and stop only; nothing in this class reads it.
     */
    public boolean isRun = false;
    private ScheduledExecutorService mExecutorService;
    private final Activity mActivity;
    private IndulgeDialog indulgeDialog;
    /**
     * Heartbeat failure code that triggers the logout dialog; compared only with the code passed
     * to onFailed.
     */
    private final int MUST_DONE = 20020020;

    public HeartBateTask(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void run() {
        String openId = YWUserInfo.getUserInfo().getOpenId();
        // With no logged-in user this beat is skipped, but the executor keeps firing every period.
        if (TextUtils.isEmpty(openId)) {
            return;
        }
        HttpRequest.getInstance().heartBeat("", new NetResponseCallback() {
            @Override
            public void onFailed(int code, String msg) {
                // Other failure codes, and any code on a non-official channel, are ignored without
                // notice.
                if (code == MUST_DONE && ChannelSDKUtils.isOfficial(mActivity)) {
                    showTipDialog(msg);
                }
            }

            @Override
            public void onSuccess(String data) {
            }
        });
    }

    private void showTipDialog(final String msg) {
        // runOnUiThread posts the dialog to the UI thread, or runs it at once if already there.
        // Confirming the dialog logs the user out. A dialog from an earlier beat is dismissed first.
        mActivity.runOnUiThread(() -> {
            if (indulgeDialog != null) indulgeDialog.dismiss();
            (indulgeDialog = new IndulgeDialog(mActivity).createDialog()).setContent(msg).setListener(new IndulgeDialog.ClickListener() {
                @Override
                public void click() {
                    YWUnionSDK.getInstance().logout(mActivity, null);
                }
            }).show();
        });
    }

    public void start() {
        isRun = true;
        // The existing executor is reused if start runs again before stop, and each call adds one
        // more fixed-rate schedule of this task to it.
        if (mExecutorService == null) mExecutorService = Executors.newScheduledThreadPool(1);
        // No beat runs at once: the first fires 300 seconds after start, then every 300 seconds.
        mExecutorService.scheduleAtFixedRate(this, 300, 300, TimeUnit.SECONDS);
    }

    public void stop() {
        if (mExecutorService != null) {
            isRun = false;
            // shutdownNow drops pending runs and interrupts a running one; a shut-down executor
            // accepts no tasks, so the field is nulled for start to create a new one.
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
    }

}
