/*
 * Sends SDK analytics and stage-log reports to the report host set by init. Each public report
 * method copies selected fields from the caller's JSON and adds the common header from
 * HttpBaseApi. It then hands the body to unionPostRequest or, for stage logs, to reportLogData.
 * Both of these sign the body with ReportTransform, attach app-sdk-version and app-id headers and
 * run a ReportNetwork on thread pool 0, so the calls return before the request finishes. init must
 * run first: until then reportAddress is null and every URL built here starts with the text
 * "null".
 */
package com.ixlefen.game.base.api.report;

import android.text.TextUtils;

import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DateUtil;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YWReportAction {
    /**
     * Host prefix from ConfigManager, set only by init; the paths below are appended to it.
     */
    private String reportAddress;
    private static YWReportAction ourInstance = null;
    /**
     * Endpoint paths relative to reportAddress; each report method uses one of them.
     */
    private String gameReportUrl = "/report/v1/sdk/report";
    private String actionReportUrl = "/report/v1/behavior/report";
    private String heartBeat= "/realname/v1/heartbeat";
    private String reyunReport = "/report/v1/reyun/report";
    private String adPublicReport = "/report/v1/adPublic/report";
    private String clientReport = "/report/v1/ClientReport";
    private String adCsjReport = "/report/v1/ad/report";

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized YWReportAction getInstance() {
        if (ourInstance == null) {
            ourInstance = new YWReportAction();
        }
        return ourInstance;
    }

    /**
     * Throws NullPointerException when the configured host is null or empty, so a missing host
     * fails here and not at the first report.
     */
    public void init() {
        reportAddress = ConfigManager.getInstance().getYWReportHost();
        if (TextUtils.isEmpty(reportAddress)) {
            throw new NullPointerException("YW_REPORT_HOST is null!");
        }
    }

    /**
     * Missing string fields become empty strings and missing numbers become 0, as org.json's opt
     * getters return. system_name always comes from the device, not from params.
     */
    public void gameReport(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("role_id", params.optString("role_id"));
            param.put("role_name", params.optString("role_name"));
            param.put("event", params.optString("event"));
            param.put("event_type", params.optString("event_type"));
            param.put("open_id", params.optString("open_id"));
            param.put("system_name", DeviceUtil.getOSVersionName());
            param.put("is_emulator", params.optInt("is_emulator"));
            param.put("server_id", params.optString("server_id"));
            // A created_time that is absent or 0 is replaced by the current time in whole seconds,
            // e.g. 1999 ms gives 1; event_time below follows the same rule.
            long createTime = params.optLong("created_time") == 0 ?
                    System.currentTimeMillis() / 1000 : params.optLong("created_time");
            param.put("created_time", createTime);
            param.put("channel_user_id", params.optString("channel_user_id"));
            long eventTime = params.optLong("event_time") == 0 ? System.currentTimeMillis() / 1000 : params.optLong("event_time");
            param.put("event_time", eventTime);
            param.put("language", params.optString("language"));
            param.put("ver", params.optString("ver"));
            param.put("res_ver", params.optString("res_ver"));
            param.put("initid", params.optInt("initid"));
            param.put("initreturn", params.optInt("initreturn"));
            param.put("game_language", params.optString("game_language"));
            param.put("fight", params.optInt("fight"));
            param.put("role_level_id1", params.optInt("role_level_id1"));
            param.put("role_level_id2", params.optInt("role_level_id2"));
            // No callback is passed, so the caller learns nothing about the request's outcome.
            unionPostRequest(param, reportAddress + gameReportUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报StageLog
     *
     * @param custom 需要上报的自定义参数
     * @param event  事件名：如 pay、login
     * @param stage  此事件的阶段，如：init, call，callback
     */
    public void reportLogData(JSONObject custom, String event, String stage) {
        // Writes the stage-log fields into the caller's own custom object, overwriting any
        // track_id, event_type, event, stage or event_time it already had.
        try {
            custom.put("track_id", GameData.get().getTraceId());
            custom.put("event_type", "client");
            custom.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            custom.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            custom.put("event", event);
            custom.put("stage", stage);
            custom.put("event_time", DateUtil.timeStamp());
            // The tracer gets the same object, keyed by stage and by the span_id that reportLog
            // puts there when extraInfo is given; without one, optString yields an empty string.
            YWGalileoTracer.tracerLog(stage, custom.optString("span_id"), custom);
            LogUtil.i("report log data : " + custom);

            Map<String, String> header = new TreeMap<>();
            header.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
            header.put("app-id", String.valueOf(YWGameTools.getInstance().getGameId()));
            // Unlike unionPostRequest, this sends straight to clientReport with its own headers,
            // and on failure it logs only the exception message.
            String newParams = ReportTransform.getInstance().transParam(custom.toString());
            ReportNetwork network = new ReportNetwork(reportAddress + clientReport, newParams, null);
            network.setExtraHeader(header);
            ThreadPool.getInstance(0).execute(network);
        }catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
    }

    /**
     * 游戏组件私有类：上报StageLog
     *
     * @param custom 需要上报的自定义参数
     * @param event  事件名：如 pay、login
     * @param stage  此事件的阶段，如：init, call，callback
     */
    public void reportLogGalileo(JSONObject custom, String event, String stage) {
        // Fills the same fields as reportLogData and passes them to the tracer and the log, but
        // sends no network request.
        try {
            custom.put("track_id", GameData.get().getTraceId());
            custom.put("event_type", "client");
            custom.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            custom.put("channel_user_id", YWUserInfo.getUserInfo().getChannelUserId());
            custom.put("event", event);
            custom.put("stage", stage);
            custom.put("event_time", DateUtil.timeStamp());
            YWGalileoTracer.tracerLog(stage, custom.optString("span_id"), custom);
            LogUtil.i("game report log data : " + custom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报StageLog
     *
     * @param stage 此事件的阶段，如：init, call，callback
     * @param msg   此事件的描述
     * @param code  错误码
     */
    public void reportPayLog(String stage, String msg, int code) {
        // No extra info, so neither span_id nor ext is added to the body.
        reportLog(stage, "pay", msg, code, null);
    }

    /**
     * 上报StageLog
     *
     * @param stage   此事件的阶段，如：init, call，callback
     * @param msg     此事件的描述
     * @param code    错误码
     * @param spanId  spanId
     */
    public void reportPayLog(String stage, String msg, int code, String spanId) {
        JSONObject extra = new JSONObject();
        try {
            // With a null spanId, org.json's put removes the key. extra then stays empty, and
            // reportLog still adds an ext array holding that empty object, along with an empty
            // span_id.
            extra.put("span_id", spanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportLog(stage, "pay", msg, code, extra);
    }

    /**
     * 上报StageLog
     *
     * @param stage   此事件的阶段，如：init, call，callback
     * @param msg     此事件的描述
     * @param code    错误码
     */
    public void reportLoginLog(String stage, String msg, int code) {
        // Login counterpart of reportPayLog: event name "login" and no extra info.
        reportLog(stage, "login", msg, code, null);
    }

    /**
     * 上报StageLog
     *
     * @param stage   此事件的阶段，如：init, call，callback
     * @param msg     此事件的描述
     * @param code    错误码
     * @param spanId  spanId
     */
    public void reportLoginLog(String stage, String msg, int code, String spanId) {
        JSONObject extra = new JSONObject();
        try {
            // Same span_id handling as the pay overload with spanId.
            extra.put("span_id", spanId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportLog(stage, "login", msg, code, extra);
    }

    /**
     * Builds the stage-log body on the common header: msg and code first. When extraInfo is given,
     * its span_id goes in at top level and the whole object goes in again as the only element of
     * an ext array. reportLogData then adds the event fields and sends it.
     */
    public void reportLog(String stage, String eventName, String msg, int code, JSONObject extraInfo) {
        try {
            //封装公参
            JSONObject custom = HttpBaseApi.getCommonHead();
            //封装自定义参数
            custom.put("msg", msg);
            custom.put("code", code);

            if(extraInfo !=null) {
                String spanId = extraInfo.optString("span_id");
                custom.put("span_id", spanId);
                JSONArray ext = new JSONArray();
                ext.put(extraInfo);
                custom.put("ext", ext);
            }
            //参数阶段和事件后进行上报
            reportLogData(custom, eventName, stage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 渠道请求失败上报ClientReport
     */
    public void reportChannelErrLog(String stage, String eventName, String msg, int code,int thirdErrorCode, JSONObject extraInfo) {
        // Same body as reportLog, with thirdErrorCode added beside code.
        try {
            //封装公参
            JSONObject custom = HttpBaseApi.getCommonHead();
            //封装自定义参数
            custom.put("msg", msg);
            custom.put("code", code);
            custom.put("thirdErrorCode", thirdErrorCode);
            if(extraInfo !=null) {
                String spanId = extraInfo.optString("span_id");
                custom.put("span_id", spanId);
                JSONArray ext = new JSONArray();
                ext.put(extraInfo);
                custom.put("ext", ext);
            }
            //参数阶段和事件后进行上报
            reportLogData(custom, eventName, stage);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * created_time is sent as given, or 0 when absent; there is no fallback to the current time as
     * in gameReport.
     */
    public void actionReport(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("game_id", params.optInt("game_id"));
            param.put("jsons", params.optString("jsons"));
            param.put("event", params.optString("event"));
            param.put("created_time", params.optLong("created_time"));
            unionPostRequest(param, reportAddress + actionReportUrl, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reyun methods share reyunReport and differ only in the eventType literal and the fields
     * they copy.
     */
    public void reyunInit(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "init");
            param.put("ryDeviceId", params.optString("ryDeviceId"));
            param.put("appKey", params.optString("appKey"));
            param.put("channelId", params.optString("channelId"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunRegister(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "register");
            param.put("ryDeviceId", params.optString("ryDeviceId"));
            param.put("accountId", params.optString("accountId"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunLogin(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "login");
            param.put("ryDeviceId", params.optString("ryDeviceId"));
            param.put("accountId", params.optString("accountId"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunError(JSONObject jsonObject) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "error");
            // The caller's whole object is nested under extras.
            param.put("extras", jsonObject);
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunOrder(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "postOrder");
            param.put("ryDeviceId", params.optString("ryDeviceId"));
            param.put("transactionId", params.optString("transactionId"));
            param.put("currencyType", params.optString("currencyType"));
            param.put("currencyAmount", params.optDouble("currencyAmount"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunPay(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("eventType", "payCallback");
            param.put("ryDeviceId", params.optString("ryDeviceId"));
            // org.json's put with a null value removes the key, so no extras field is sent;
            // paymentType is read from the input key payment_type.
            param.put("extras", null);
            param.put("transactionId", params.optString("transactionId"));
            param.put("paymentType", params.optString("payment_type"));
            param.put("currencyType", params.optString("currencyType"));
            param.put("currencyAmount", params.optDouble("currencyAmount"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void reyunCustom(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            // opt returns null for an absent key and put then drops it, so missing custom, extras
            // or eventId values are left out rather than sent as empty.
            param.put("eventType", params.opt("custom"));
            param.put("extrasJson", params.opt("extras"));
            param.put("ryEventType", params.opt("eventId"));
            unionPostRequest(param, reportAddress + reyunReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void adPublicReport(JSONObject params) {
        try {
            JSONObject param = new JSONObject();
            param.put("channel_header", HttpBaseApi.getCommonHead());
            // Values are copied with opt, keeping their original JSON types; absent ones are left
            // out.
            param.put("event_type", params.opt("event_type"));
            param.put("amount", params.opt("amount"));
            param.put("payment_type", params.opt("payment_type"));
            param.put("extras", params.opt("extras"));
            unionPostRequest(param, reportAddress + adPublicReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void adRewardReport(int type, int errorCode, String errorMsg) {
        try {
            JSONObject jsonStr = new JSONObject();
            // errorCode is sent twice: as a number inside json_str and as a string in ad_status;
            // type goes out as status.
            jsonStr.put("event_code", errorCode);
            jsonStr.put("event_msg", errorMsg);
            JSONObject param = new JSONObject();
            Map<String, JSONObject> itemInfoMap = YWGameTools.getInstance().getRewardMap();
            if (!itemInfoMap.isEmpty()){
                // Only the first entry the map's iterator yields is read. iaa_channel is sent only
                // when the map is non-empty and that entry's value is not null.
                JSONObject itemInfo = itemInfoMap.entrySet().iterator().next().getValue();
                if (itemInfo != null){
                    param.put("iaa_channel", itemInfo.optInt("iaa_channel"));
                }
            }
            param.put("channel_header", HttpBaseApi.getCommonHead());
            param.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            param.put("event", "iaa_status");
            param.put("status", type);
            param.put("ad_status", String.valueOf(errorCode));
            param.put("json_str", jsonStr.toString());
            // Unlike gameReport, created_time here comes from DateUtil.getPreDate and not from
            // epoch seconds.
            param.put("created_time", DateUtil.getPreDate());
            unionPostRequest(param, reportAddress + adCsjReport, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The TreeMap keeps the two header names sorted. Transform and send run inside the try; if
     * either throws, a non-null callback gets onFailed(404, "error"). Every caller here passes
     * null, so such a failure goes unreported.
     */
    private void unionPostRequest(JSONObject param, String url, NetResponseCallback callback) {
        Map<String, String> header = new TreeMap<>();
        header.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        header.put("app-id", String.valueOf(YWGameTools.getInstance().getGameId()));
        try {
            LogUtil.d("unionPostRequest params " + param);
            String newParams = ReportTransform.getInstance().transParam(param.toString());
            ReportNetwork network = new ReportNetwork(url, newParams, callback);
            network.setExtraHeader(header);
            ThreadPool.getInstance(0).execute(network);
        } catch (Exception e) {
            if (callback != null) {
                callback.onFailed(404, "error");
            }
        }
    }

    /**
     * Returns the full heartbeat URL; before init the prefix is the text "null".
     */
    public String getHeartBeat() {
        return reportAddress + heartBeat;
    }

}
