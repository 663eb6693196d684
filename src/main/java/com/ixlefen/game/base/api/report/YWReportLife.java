/*
 * Sends lifecycle reports to one fixed endpoint on the report host. init builds reportUrl from
 * ConfigManager's host and must run before report; until then reportUrl is null. report nests the
 * common header under sdk_header and copies step fields from params. It puts user details and
 * device details from DeviceUtil into a nested params object. unionPostRequest then signs the body
 * through ReportTransform and runs it as a ReportNetwork on thread pool 0.
 */
package com.ixlefen.game.base.api.report;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DateUtil;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class YWReportLife {
    private String reportUrl;
    private static YWReportLife ourInstance = null;
    private static final String reportLife = "/report/v1/lifecycleReport";

    /**
     * The private constructor and synchronized getInstance give one shared instance.
     */
    public static synchronized YWReportLife getInstance() {
        if (ourInstance == null) {
            ourInstance = new YWReportLife();
        }
        return ourInstance;
    }

    private YWReportLife() {
    }

    /**
     * Rejects a null or empty host with NullPointerException; otherwise it stores the full
     * lifecycle URL once.
     */
    public void init() {
        String reportAddress = ConfigManager.getInstance().getYWReportHost();
        if (TextUtils.isEmpty(reportAddress)) {
            throw new NullPointerException("YW_REPORT_HOST is null!");
        }
        reportUrl = reportAddress + reportLife;
    }

    public void report(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("sdk_header", HttpBaseApi.getCommonHead());
            // Copied fields use opt getters, so an absent value is sent as 0 or an empty string.
            // action_time is set here from DateUtil.getPreDate, not taken from params.
            param.put("header_type", params.optInt("header_type"));
            param.put("code", params.optInt("code"));
            param.put("message", params.optString("message"));
            param.put("action_time", DateUtil.getPreDate());
            param.put("is_core", params.optInt("is_core"));
            param.put("node_id", params.optInt("node_id"));
            param.put("stage", params.optString("stage"));
            param.put("event_id", params.optString("event_id"));

            JSONObject userParams = new JSONObject();
            userParams.put("track_id", params.optString("track_id"));
            userParams.put("open_id", params.optString("open_id"));
            userParams.put("yw_guid", params.optString("yw_guid"));
            userParams.put("channel_user_id", params.optString("channel_user_id"));
            userParams.put("role_id", params.optString("role_id"));
            userParams.put("role_name", params.optString("role_name"));
            // carrier_name is the literal text "carrier_name", and phone_name and system_name both
            // carry the OS version name.
            userParams.put("carrier_name", "carrier_name");
            userParams.put("phone_name", DeviceUtil.getOSVersionName());
            userParams.put("system_name", DeviceUtil.getOSVersionName());
            userParams.put("device_name", DeviceUtil.getDeviceModel());
            // android_id and ip are read through the Context held by YWGameTools.
            userParams.put("android_id", DeviceUtil.getAndroidId(YWGameTools.getInstance().getContext()));
            userParams.put("new_device", params.optInt("new_device"));
            // The input key is_visitor is sent under the name is_visitor_in.
            userParams.put("is_visitor_in", params.optInt("is_visitor"));
            userParams.put("login_type", params.optInt("login_type"));
            userParams.put("is_emulator", params.optInt("is_emulator"));
            userParams.put("ip", DeviceUtil.getIpAddress(YWGameTools.getInstance().getContext()));
            param.put("params", userParams);
            // No callback is passed, so the outcome is not reported back to the caller.
            unionPostRequest(param, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same signing and headers as YWReportAction's sender, but a failure is only printed,
     * and a given callback is not notified.
     */
    private void unionPostRequest(JSONObject param, NetResponseCallback callback) {
        Map<String, String> header = new TreeMap<>();
        header.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        header.put("app-id", String.valueOf(YWGameTools.getInstance().getGameId()));
        try {
            String newParams = ReportTransform.getInstance().transParam(param.toString());
            ReportNetwork network = new ReportNetwork(reportUrl, newParams, callback);
            network.setExtraHeader(header);
            ThreadPool.getInstance(0).execute(network);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
