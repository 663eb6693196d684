/*
 * Keeps one OAID in a lazily created singleton. setOaid stores it, and both updater methods report
 * it immediately, on the caller's thread.
 */
package com.ixlefen.game.base.api.oaid;

import android.app.Activity;
import android.text.TextUtils;

/**
 * Holds the OAID. No OAID provider is in the project, so an updater only hears of an OAID
 * already set through setOaid.
 */
public class YwCommonOAidUtil {

    private static YwCommonOAidUtil instance;
    private String oaid;

    public static synchronized YwCommonOAidUtil getInstance() {
        if (instance == null) {
            instance = new YwCommonOAidUtil();
        }
        return instance;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUpdater(Activity activity, AppIdsUpdater updater) {
        // Nothing is called while the OAID is null or empty, and updaters are not kept, so a later
        // setOaid never reaches them.
        if (!TextUtils.isEmpty(oaid)) {
            updater.onIdsValid(oaid);
        }
    }

    public void setHWUpdater(Activity activity, AppIdsUpdater updater) {
        if (!TextUtils.isEmpty(oaid)) {
            updater.onIdsValid(oaid);
        }
    }
}
