/*
 * Holds the game's identity and trace ids in one lazily created instance reached through get(),
 * and shows an exit confirmation dialog. setGameId stores the game and channel ids and starts a
 * new traceId, which resetTraceId can replace later. setSubChannelId also copies its value into
 * the YWGameTools singleton, so both objects report the same sub-channel. The Galileo trace and
 * span ids are stored exactly as given and have no link to traceId.
 */
package com.ixlefen.game.base.api.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.ixlefen.game.base.api.utils.YWGameTools;

import java.util.UUID;

public class GameData {

    private int gameId;
    private int channelId;
    private int subChannelId;
    /**
     * Stays null until setGameId or resetTraceId runs. After that it holds 32 hex characters.
     */
    private String traceId;
    private String galileoTracerId;
    private String galileoSpanId;


    public int getGameId() {
        return gameId;
    }

    public int getChannelId() {
        return channelId;
    }


    /**
     * 设置gameId 并且生成traceId
     *
     * @param gameId
     */

    public void setGameId(int gameId, int channelId) {
        // The Javadoc mentions only gameId, but the call also stores channelId. Every call
        // replaces traceId, so calling it again starts a new trace.
        this.gameId = gameId;
        this.channelId = channelId;
        // UUID.toString gives 36 characters with four hyphens, so removing the hyphens leaves 32
        // hex characters.
        this.traceId = UUID.randomUUID().toString().replace("-", "");

    }


    public void setGalileoTracerIdAndSpanId(String traceId, String spanId) {
        this.galileoTracerId = traceId;
        this.galileoSpanId = spanId;
    }

    public String getGalileoTracerId() {
        return galileoTracerId;
    }

    public String getGalileoSpanId() {
        return galileoSpanId;
    }

    public int getSubChannelId() {
        return subChannelId;
    }

    public void setSubChannelId(int subChannelId) {
        this.subChannelId = subChannelId;
        // The local field is written first, then the YWGameTools copy, so both getters return the
        // same value afterwards.
        YWGameTools.getInstance().setSubChannelId(subChannelId);
    }


    public String getTraceId() {
        return traceId;
    }


    public void resetTraceId() {
        traceId = UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 退出游戏确认对话框
     */
    public void showExitDialog(final Activity activity, final OnExitCallback callback) {

        // The dialog is built inside runOnUiThread, so this method can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder adg = new AlertDialog.Builder(activity);
                adg.setTitle("退出游戏确认");
                // Back or a touch outside closes the dialog without calling the callback, just
                // like the cancel button.
                adg.setCancelable(true);
                adg.setMessage("即将退出游戏，请确认！");
                adg.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                adg.setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The callback runs before the dialog is dismissed, and only when the exit
                        // button is pressed.
                        callback.onComplete();
                        dialog.dismiss();
                    }
                });
                adg.show();

            }
        });
    }

    public interface OnExitCallback {

        void onComplete();
    }

    public String getAppId() {
        // Returns gameId as a decimal string, so it is "0" before setGameId runs.
        return String.valueOf(gameId);
    }

    private GameData() {

    }

    /**
     * The JVM initialises this nested class on the first get() call and does so thread-safely, so
     * exactly one GameData is created.
     */
    private static class Holder {
        private static GameData holder = new GameData();
    }

    public static GameData get() {

        return Holder.holder;
    }
}
