/*
 * Process-wide holder that the Application forwards attachBaseContext and onCreate to, keeping the
 * Application object and a start timestamp for later lookups. attachBaseContext should run first,
 * then onAppCreate. Until onAppCreate runs, getApplication returns null and getGameStartTime
 * returns 0.
 */
package com.ixlefen.game.base.api.life;

import android.app.Application;
import android.content.Context;

import com.ixlefen.game.base.api.utils.YWHookUtil;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;

public class ApplicationUtil{
    private static ApplicationUtil instance;
    private Application application;
    private long gameStartTime;

    /**
     * Creates the instance lazily under the class lock. setInstance can replace it, for example
     * with a subclass, and later calls then return the replacement.
     */
    public static synchronized ApplicationUtil getInstance() {
        if (instance == null) {
            instance = new ApplicationUtil();
        }
        return instance;
    }

    public static void setInstance(ApplicationUtil util) {
        instance = util;
    }

    public void attachBaseContext(Context base) {
        LogUtil.e("ApplicationUtil", "YWCommonApplication attachBaseContext");
        try {
            // Only official-channel builds start the content-provider hook; any exception is
            // printed and startup continues.
            if (ChannelSDKUtils.isOfficial(base)) {
                YWHookUtil.lazyInitContentProvider();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onAppCreate(Application application) {
        LogUtil.e("ApplicationUtil", "YWCommonApplication Application");
        setApplication(application);
        setGameStartTime(System.currentTimeMillis());
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public long getGameStartTime() {
        return gameStartTime;
    }

    public void setGameStartTime(long gameStartTime) {
        this.gameStartTime = gameStartTime;
    }
}
