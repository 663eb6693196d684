/*
 * One shared instance passes logout to the channel and turns its completion into a code-0 success.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;

import org.json.JSONObject;

/**
 * Forwards logout to the channel. A channel that reports logout through its own setLogout
 * callback may never answer here.
 */
public class LoginOutControl {

    private static LoginOutControl instance;

    public static synchronized LoginOutControl getInstance() {
        if (instance == null) {
            instance = new LoginOutControl();
        }
        return instance;
    }

    public void logout(Activity activity, IYWChannel iywChannel, JSONObject info, ControlResult controlResult) {
        // Only exceptions thrown during the channel's logout call become onError(-1); completion
        // always counts as success, so a channel that fails later has no failure path.
        try {
            iywChannel.logout(activity, info, new OnChannelLogoutCallback() {
                @Override
                public void onComplete(String result) {
                    controlResult.onSuccess(0, result);
                }
            });
        } catch (Exception e) {
            controlResult.onError(-1, e.getMessage());
        }
    }
}
