/*
 * Lets the parent class set up first in each of the two hooks, then passes the base context and
 * the created application to the ApplicationUtil singleton.
 */
package com.ixlefen.game.unionsdk;

import android.content.Context;

import com.supersdk.application.SuperApplication;
import com.ixlefen.game.base.api.life.ApplicationUtil;

public class YWCommonApplication extends SuperApplication {
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationUtil.getInstance().attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationUtil.getInstance().onAppCreate(this);
    }
}
