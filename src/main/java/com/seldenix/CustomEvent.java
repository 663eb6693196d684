/*
 * Builds a step report in two layers. The step details become JSON text, which is stored as a
 * string value inside the outer object, so they travel escaped inside it. The whole object then
 * goes to YWCommonSDK.reportGameEvent.
 */
package com.seldenix;

import android.app.Activity;

import com.seldenix.base.utils.LogUtil;
import com.ixlefen.game.unionsdk.YWCommonSDK;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports a step of a process (e.g. SDK initialisation) to the report server's behaviour report.
 */
public class CustomEvent {

    /**
     * Sends {"event":event,"jsons":"{\"category\":...,\"step\":...,\"result\":...}"} as a type 2
     * game event. result is 0 for success and -1 for failure.
     */
    public static void report(Activity activity, String category, String event, int step, int result) {
        try {
            JSONObject jsons = new JSONObject();
            jsons.put("category", category);
            jsons.put("step", step);
            jsons.put("result", result);
            JSONObject data = new JSONObject();
            data.put("event", event);
            data.put("jsons", jsons.toString());
            YWCommonSDK.reportGameEvent(activity, 2, data);
        } catch (JSONException e) {
            LogUtil.e("CustomEvent report failed:" + e.toString());
        }
    }
}
