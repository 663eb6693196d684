/*
 * Runs login in two traced stages and afterwards keeps a heartbeat and push registration going for
 * the logged-in user. login calls the channel's own login inside a "channel_login" span; on
 * success the channel result goes to getUserAccount inside a "union_login" span, which exchanges
 * it with the server for the account ids. That step stores the ids in YWUserInfo, registers push,
 * passes the login data to the ad controls and hands the account JSON plus device id to the
 * caller. The heartbeat task created there is shared state, stopped by onPause or cancelBeatTask
 * and restarted by onResume.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.galileo.ITracerSpanCall;
import com.ixlefen.game.base.api.galileo.ITracerSpanEnd;
import com.ixlefen.game.base.api.galileo.TracerType;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.push.DpBindAliasCallback;
import com.ixlefen.game.base.api.push.DpPushRegisterCallback;
import com.ixlefen.game.base.api.push.DpPushSetTagsCallback;
import com.ixlefen.game.base.api.push.DpPushUtil;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.PackageInfoUtil;
import com.ixlefen.game.unionsdk.net.HeartBateTask;
import com.ixlefen.game.unionsdk.net.HttpRequest;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginControl {

    private static LoginControl instance;
    /**
     * Null until the first successful union login; afterwards it is kept and reused, only stopped
     * and restarted.
     */
    private HeartBateTask heartBateTask;

    /**
     * Lazily builds the one shared instance; synchronized so that two threads calling this first
     * at the same time cannot each create one.
     */
    public static synchronized LoginControl getInstance() {
        if (instance == null) {
            instance = new LoginControl();
        }
        return instance;
    }

    /**
     * Stops the heartbeat while the app is in the background but keeps the task so onResume can
     * start it again.
     */
    public void onPause() {
        cancelBeatTask();
    }

    public void onResume() {
        // Before any login there is no task, so resuming starts nothing.
        if (heartBateTask != null && !heartBateTask.isRun) {
            heartBateTask.start();
        }
    }

    /**
     * Channel login is traced as one span; whichever channel callback fires decides how the span
     * ends and what controlResult receives.
     */
    public void login(Activity activity,IYWChannel iywChannel, JSONObject param, ControlResult controlResult) {
        YWGalileoTracer.tracerSpan(TracerType.Login, "channel_login", new ITracerSpanCall() {
            @Override
            public void callBack(String spanId, ITracerSpanEnd spanEnd) {
                iywChannel.login(activity, param,new OnChannelLoginCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result", result);
                            json.put("span_id",spanId);
                            // Success is reported with the raw channel result and span id before
                            // the union login starts.
                            YWReportAction.getInstance().reportLog("channel_login_success", "login", "success", 0, json);
                            spanEnd.setTag("yw_channel_login_code", "0");
                            spanEnd.end();
                            // The span is closed before getUserAccount, so the union stage is
                            // traced as its own span.
                            getUserAccount(activity,result,controlResult);
                        } catch (Exception e) {
                            // An error while building the report marks the span failed and ends
                            // login with -1 instead of going on to the server.
                            spanEnd.setTag("yw_channel_login_code", "-1");
                            spanEnd.setTag("yw_channel_login_msg", e.toString());
                            spanEnd.fail(e.toString());
                            controlResult.onError(-1,e.toString());
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // The caller is told first, always with -1, while the channel's own code
                        // is kept for the report and span.
                        controlResult.onError(-1,errorMsg);
                        LogUtil.e("channel login error "+" errorCode="+errorCode+"/errorMsg="+errorMsg);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result","channel login error :"+errorMsg);
                            json.put("span_id",spanId);
                            // Code -1 is not sent to the channel error log; other codes are
                            // reported with -6001 plus the channel code.
                            if(-1 != errorCode) {
                                YWReportAction.getInstance().reportChannelErrLog("channel_login_fail", "login", "channel login error :" + errorMsg, -6001, errorCode, json);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            // Runs in finally so the span is failed even when building the report
                            // JSON throws.
                            String errorMessage = "channel login error :  code:"+errorCode+" msg:"+errorMsg;
                            YWGalileoTracer.tracerLog(errorMessage,spanId,null);
                            spanEnd.setTag("yw_channel_login_code", ""+errorCode);
                            spanEnd.setTag("yw_channel_login_msg",errorMsg);
                            spanEnd.fail(errorMessage);
                        }
                    }
                    @Override
                    public void onLogReport(String result) {
                        // A log report from the channel ends login for the caller with -1 and is
                        // logged under -6002.
                        controlResult.onError(-1,result);
                        try {
                            JSONObject json = new JSONObject();
                            json.put("result","channel login log:"+result);
                            json.put("span_id",spanId);
                            YWReportAction.getInstance().reportLog("channel_login_log", "login", "channel login log:"+result, -6002,json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Sends the channel login result to the server and on success sets up the user session; every
     * failure ends the span as failed and goes to controlResult.
     */
    private void getUserAccount(Activity activity, String jsonData,ControlResult controlResult) {
        YWGalileoTracer.tracerSpan(TracerType.Login, "union_login", new ITracerSpanCall() {
            @Override
            public void callBack(String spanId, ITracerSpanEnd end) {
                // The raw channel result is stored before the request, so it is kept even if the
                // server call fails.
                YWUserInfo.getUserInfo().setChannelUserInfo(jsonData);
                HttpRequest.getInstance().getUserAccount(jsonData, new NetResponseCallback() {
                    @Override
                    public void onSuccess(String jsonData) {
                        // Inside this callback jsonData is the server reply, which shadows the
                        // channel result passed to the method.
                        try {
                            JSONObject json = new JSONObject(jsonData);
                            String channelUserId = json.optString("channelUserId");
                            String openId = json.optString("openId");
                            YWUserInfo.getUserInfo().setChannelUserId(channelUserId);
                            YWUserInfo.getUserInfo().setOpenId(openId);
                            YWGalileoTracer.addBaseInfo("uid",openId);
                            YWGalileoTracer.addBaseInfo("channelUserId",channelUserId);
                            initPush(activity,openId);
                            YWRYAdControl.get().setLoginData(new JSONObject(jsonData));
                            YWSolarAdControl.get().setLoginData(new JSONObject(jsonData));
                            // deviceId is added only to the copy handed to the caller; the ad
                            // controls get the reply without it.
                            json.put("deviceId", DeviceUtil.getDeviceId(activity));
                            YWGalileoTracer.tracerLog("login success "+jsonData,spanId,null);
                            end.setTag("yw_union_login_code","0");
                            end.end();
                            // The caller hears of success before the heartbeat is restarted.
                            controlResult.onSuccess(0,json.toString());
                            // A repeat login stops the old heartbeat first; a new task is created
                            // only on the first login, later ones restart the existing task if its
                            // isRun flag is false.
                            if(heartBateTask != null){
                                heartBateTask.stop();
                            }
                            if(heartBateTask == null){
                                heartBateTask = new HeartBateTask(activity);
                                heartBateTask.start();
                            }else{
                                if(!heartBateTask.isRun){
                                    heartBateTask.start();
                                }
                            }
                        } catch (Exception e) {
                            // Any error in the steps above fails the span and ends login with -1.
                            end.setTag("yw_union_login_code", "-1");
                            end.setTag("yw_union_login_msg", e.toString());
                            end.fail(e.toString());
                            controlResult.onError(-1,e.toString());
                        }
                    }
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        String errorMessage = "union login error :  code:"+errorCode+" msg:"+errorMsg;
                        YWGalileoTracer.tracerLog(errorMessage,spanId,null);
                        end.setTag("yw_union_login_code",""+errorCode);
                        end.setTag("yw_union_login_msg",errorMsg);
                        end.fail(errorMessage);
                        // A server failure is passed on with the server's own code and message.
                        controlResult.onError(errorCode,errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Stops the heartbeat without clearing the task, so onResume or the next login can start it
     * again.
     */
    public void cancelBeatTask(){
        if(heartBateTask != null) {
            heartBateTask.stop();
        }
    }

    /**
     * Forwards the notice request and passes its reply or error straight to the caller, with 0 as
     * the success code.
     */
    public void getNotice(JSONObject params,ControlResult controlResult) {
        HttpRequest.getInstance().unionNotice(params, new NetResponseCallback() {
            @Override
            public void onSuccess(String jsonData) {
                controlResult.onSuccess(0, jsonData);
            }
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                controlResult.onError(errorCode, errorMsg);
            }
        });
    }


    /**
     * Registers this device for push using its ids and app version; only on success are the device
     * tag and the openId alias set.
     */
    private void initPush(Activity context,String openId) {
        String imei = DeviceUtil.getIMEI(context);
        int currVerCode = PackageInfoUtil.getVersionCode(context);
        String currVerName = PackageInfoUtil.getVersionName(context);
        String deviceId = DeviceUtil.getDeviceId(context);
        DpPushUtil.getInstance().regis(context,deviceId, imei, openId, currVerName, currVerCode, new DpPushRegisterCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.d("初始化推送"+result);
                //推送初始化成功
                initPushTags(context, deviceId,openId);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed registration is only logged, so tags and alias are never set for this
                // login.
                LogUtil.d("初始化推送"+msg);
                //推送初始化失败
            }
        });
    }

    /**
     * Tags the device with its own device id and binds the openId as alias; both results are
     * ignored.
     */
    private void initPushTags(Activity activity, String deviceId,String openId) {
        Set<String> set = new HashSet<>();
        set.add(deviceId);
        DpPushUtil.getInstance().setTags(activity,set, new DpPushSetTagsCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
        DpPushUtil.getInstance().bindAlias(activity,openId, new DpBindAliasCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }
}
