/*
 * Singleton push front whose operations all answer at once, on the caller's thread, with the same
 * failure code and message. Every argument except the callback is ignored.
 */
package com.ixlefen.game.base.api.push;

import android.content.Context;

import java.util.Set;

/**
 * Push front. No push provider is in the project, so the mode is not kept, and registration,
 * tags and alias all answer their callback's onFailure with NO_PROVIDER.
 */
public class DpPushUtil {

    /**
     * Shared by every failing call, so the code alone does not tell which operation failed.
     */
    private static final int NO_PROVIDER = -1;
    private static final String NO_PROVIDER_MSG = "no push provider";
    private static DpPushUtil instance;

    public static synchronized DpPushUtil getInstance() {
        if (instance == null) {
            instance = new DpPushUtil();
        }
        return instance;
    }

    public void setMode(boolean debug, boolean logDebug) {
    }

    /**
     * With no provider no push arrives, so the callback is never called.
     */
    public void setPushCallback(DpPushCallback callback) {
    }

    public void regis(Context context, String deviceId, String imei, String openId, String versionName, int versionCode, DpPushRegisterCallback callback) {
        // The callback runs before regis returns, so code placed after the call runs after the
        // failure handler.
        callback.onFailure(NO_PROVIDER, NO_PROVIDER_MSG);
    }

    public void setTags(Context context, Set<String> tags, DpPushSetTagsCallback callback) {
        callback.onFailure(NO_PROVIDER, NO_PROVIDER_MSG);
    }

    public void bindAlias(Context context, String alias, DpBindAliasCallback callback) {
        callback.onFailure(NO_PROVIDER, NO_PROVIDER_MSG);
    }
}
