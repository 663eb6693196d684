/*
 * Stand-in for the BT2 channel SDK (supersdk) application class. It is a stand-in, not the real
 * SDK: written from its caller (YWCommonApplication) only.
 */
package com.supersdk.application;

import android.app.Application;

/**
 * Base application of the channel. It keeps itself, so SuperHelper has a context before any
 * activity reaches activity_creat.
 */
public class SuperApplication extends Application {

    private static Application app;

    public static Application getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
