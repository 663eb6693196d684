/*
 * Singleton IYWSDKProvider that bridges the union SDK to one dynamically loaded IYWChannel. The
 * channel instance is created from the class ApiWraper.getChannelClass picks, either by init or by
 * onCreate with a Bundle. It is held in one field that every other method reads. Account
 * operations go through the init, login, pay and logout control singletons and report results to
 * YWUnionSDK's union handler, with login and pay wrapped in tracer spans and progress reports.
 * Lifecycle and optional calls reach the channel only when it implements the matching extra
 * interface; otherwise the channel part is skipped.
 */
package com.ixlefen.game.unionsdk.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.IYWChannelLogout;
import com.ixlefen.game.base.api.IYWChannelPermissition;
import com.ixlefen.game.base.api.IYWOfficialApi;
import com.ixlefen.game.base.api.IYWSDKFullLifecycle;
import com.ixlefen.game.base.api.IYWSDKLifecycle;
import com.ixlefen.game.base.api.IYWUpdateApi;
import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnLoginReportCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.galileo.ITracerSpanCall;
import com.ixlefen.game.base.api.galileo.ITracerSpanEnd;
import com.ixlefen.game.base.api.galileo.TracerType;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.api.ApiWraper;
import com.ixlefen.game.unionsdk.api.IYWSDKProvider;
import com.ixlefen.game.unionsdk.channel.control.ControlResult;
import com.ixlefen.game.unionsdk.channel.control.InitControl;
import com.ixlefen.game.unionsdk.channel.control.LoginControl;
import com.ixlefen.game.unionsdk.channel.control.LoginOutControl;
import com.ixlefen.game.unionsdk.channel.control.PayControl;
import com.ixlefen.game.unionsdk.common.YWUnionSDK;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YWChannelProvider implements IYWSDKProvider {
    private static final String TAG = "YWChannelProvider";
    /**
     * The loaded channel, null until initChannel succeeds. Most methods return early or skip
     * forwarding while it is null.
     */
    private IYWChannel iywChannel;

    private YWChannelProvider() {
    }

    /**
     * Holder idiom: the JVM initializes Holder, and so creates the instance, only on the first
     * getInstance call, and class initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static YWChannelProvider provider = new YWChannelProvider();
    }

    public static YWChannelProvider getInstance() {
        return Holder.provider;
    }

    /**
     * 初始化渠道
     *
     * @param activity Activity
     */
    private void initChannel(Activity activity) {
        // newInstance needs an accessible no-argument constructor. Instantiation and access
        // failures are only printed, leaving iywChannel as it was. A loaded class that is not an
        // IYWChannel throws ClassCastException, which propagates to the caller.
        try {
            Class providerClass = ApiWraper.getChannelClass(activity);
            if (providerClass != null) {
                iywChannel = (IYWChannel) providerClass.newInstance();
            } else {
                LogUtil.e(TAG, "YW CHANNEL PROVIDER CLASS is NULL.");
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测api是否存在
     *
     * @return boolean
     */
    private boolean checkApi() {
        return iywChannel != null;
    }

    @Override
    public void init(final Activity activity, JSONObject info) {
        // The start node is reported before the channel check. It is sent even when no channel can
        // be loaded, and init then returns without calling onInitComplete.
        UnionReportUtils.getInstance().InitStartReport(UnionReportUtils.NODE_INIT_START, UnionReportUtils.REPORT_SUCCESS, true);
        // Loads the channel only if onCreate with a Bundle has not already done so; the second
        // check stops here when loading failed.
        if (!checkApi()) {
            initChannel(activity);
        }
        if (!checkApi()) {
            return;
        }
        // A channel that can sign the user out on its own gets a callback that tells the union
        // handler the logout completed with "success". It is registered before the init control
        // runs.
        if (iywChannel instanceof IYWChannelLogout) {
            ((IYWChannelLogout) iywChannel).setLogout(new OnChannelLogoutCallback() {
                @Override
                public void onComplete(String info) {
                    YWUnionSDK.getInstance().getUnionHandler().onLogoutComplete("success");
                }
            });
        }
        InitControl.getInstance().init(activity, iywChannel, new ControlResult() {
            @Override
            public void onSuccess(final int code, final String message) {
                // Both outcomes move to the UI thread, so the report and onInitComplete run there
                // whichever thread InitControl calls back on. Success and failure differ only in
                // the report node and flag.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionReportUtils.getInstance().InitStartReport(UnionReportUtils.NODE_INIT_SUCCESS, UnionReportUtils.REPORT_SUCCESS, true);
                        YWUnionSDK.getInstance().getUnionHandler().onInitComplete(code, message);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        UnionReportUtils.getInstance().InitStartReport(UnionReportUtils.NODE_INIT_FAIL, UnionReportUtils.REPORT_ERROR, false);
                        YWUnionSDK.getInstance().getUnionHandler().onInitComplete(code, message);
                    }
                });
            }
        });
    }

    @Override
    public void login(final Activity activity, final JSONObject jsonObject) {
        if (!checkApi()) {
            return;
        }

        // All login work runs inside the tracer span callback, so spanEnd is at hand to close the
        // span with end on success or fail on error.
        YWGalileoTracer.tracerSpan(TracerType.Login, "start_login", new ITracerSpanCall() {

            @Override
            public void callBack(String spanId, ITracerSpanEnd spanEnd) {
                UnionReportUtils.getInstance().LoginStartReport(UnionReportUtils.NODE_LOGIN_OPEN, UnionReportUtils.REPORT_SUCCESS, true);
                //添加监控
                YWReportAction.getInstance().reportLoginLog("start_login", "success", 0);

                //调用sdk登录
                LoginControl.getInstance().login(activity, iywChannel, jsonObject, new
                        ControlResult() {
                    @Override
                    public void onSuccess(final int code, final String message) {
                        UnionReportUtils.getInstance().LoginStartReport(UnionReportUtils.NODE_LOGIN_SUCCESS, UnionReportUtils.REPORT_SUCCESS, true);

                        // Success always tags result code "0" rather than the code passed in,
                        // while the error path tags the actual code.
                        spanEnd.setTag("yw_login_result_code", "0");
                        spanEnd.setTag("yw_login_msg", message);
                        spanEnd.end();
                        // The channel's own report hook runs before the union handler hears the
                        // result, on both paths.
                        reportChannelLoginSuccess(activity, code, message);
                        YWUnionSDK.getInstance().getUnionHandler().onLoginComplete(code, message);
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        UnionReportUtils.getInstance().LoginStartReport(UnionReportUtils.NODE_LOGIN_FAIL, UnionReportUtils.REPORT_ERROR, false);
                        spanEnd.setTag("yw_login_result_code", code + "");
                        spanEnd.setTag("yw_login_msg", message);
                        spanEnd.fail(message);
                        reportChannelLoginFailed(activity, code, message);
                        YWUnionSDK.getInstance().getUnionHandler().onLoginComplete(code, message);
                    }
                });
            }
        });

    }

    /**
     * Login reporting is optional: only channels that also implement OnLoginReportCallback receive
     * these calls.
     */
    private void reportChannelLoginSuccess(Activity activity, int code, String message) {
        if (iywChannel instanceof OnLoginReportCallback) {
            ((OnLoginReportCallback) iywChannel).reportLoginSuccess(activity, code, message);
        }
    }

    private void reportChannelLoginFailed(Activity activity, int code, String message) {
        if (iywChannel instanceof OnLoginReportCallback) {
            ((OnLoginReportCallback) iywChannel).reportLoginFailed(activity, code, message);
        }
    }

    @Override
    public void pay(final Activity activity, final JSONObject jsonObject) {
        if (!checkApi()) {
            return;
        }
        // The charge-open node is reported before the order is traced or sent to PayControl.
        UnionReportUtils.getInstance().ChargeStartReport(UnionReportUtils.NODE_CHARGE_OPEN, UnionReportUtils.REPORT_SUCCESS, true);

        try {
            // Adds channelUserId to the caller's JSONObject in place, so PayControl receives it. A
            // JSONException here is printed and the payment continues without it.
            jsonObject.put("channelUserId", YWUserInfo.getUserInfo().getChannelUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        YWGalileoTracer.tracerSpan(TracerType.Pay, "start_pay", new ITracerSpanCall() {
            @Override
            public void callBack(String spanId, ITracerSpanEnd spanEnd) {
                PayControl.getInstance().pay(activity, iywChannel, jsonObject, new ControlResult() {
                    @Override
                    public void onSuccess(final int code, final String message) {
                        spanEnd.setTag("yw_pay_result_code", code + "");
                        spanEnd.setTag("yw_pay_msg", message);
                        spanEnd.end();
                        YWUnionSDK.getInstance().getUnionHandler().onPayComplete(code, message);
                    }

                    @Override
                    public void onError(final int code, final String message) {
                        // The handler call is guarded, so an exception from it still lets the span
                        // be marked failed below. Unlike success, no code or message tags are set.
                        try {
                            YWUnionSDK.getInstance().getUnionHandler().onPayComplete(code, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        spanEnd.fail(message);
                    }
                });
            }
        });
    }

    @Override
    public void logout(final Activity activity, JSONObject info) {
        if (!checkApi()) {
            return;
        }
        // Success passes the message to onLogoutComplete. Failure only shows a toast on the UI
        // thread and does not notify the union handler.
        LoginOutControl.getInstance().logout(activity, iywChannel, info, new ControlResult() {
            @Override
            public void onSuccess(int code, String message) {
                YWUnionSDK.getInstance().getUnionHandler().onLogoutComplete(message);
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(() -> Toast.makeText(activity, "账号注销失败", Toast.LENGTH_LONG).show());
            }
        });
    }

    @Override
    public boolean hasLogout(Activity activity) {
        // Without a loaded channel, no logout is reported as pending.
        if (iywChannel != null) {
            return iywChannel.hasLogout(activity);
        }
        return false;
    }

    @Override
    public boolean hasDelete(Activity activity) {
        // Account deletion is reported as unsupported here regardless of the channel, while
        // deleteAccount below still forwards to IYWOfficialApi channels.
        return false;
    }

    @Override
    public void deleteAccount(Activity activity) {
        if (iywChannel instanceof IYWOfficialApi) {
            ((IYWOfficialApi) iywChannel).deleteAccount(activity);
        }
    }

    @Override
    public void getNotice(JSONObject info) {
        if (!checkApi()) {
            return;
        }
        // Both outcomes call onNoticeComplete with a single string: the result on success and the
        // error message on failure, with no separate status.
        LoginControl.getInstance().getNotice(info, new ControlResult() {
            @Override
            public void onSuccess(int code, String result) {
                YWUnionSDK.getInstance().getUnionHandler().onNoticeComplete(result);
            }

            @Override
            public void onError(int code, String message) {
                YWUnionSDK.getInstance().getUnionHandler().onNoticeComplete(message);
            }
        });
    }

    @Override
    public void exit(Activity activity, final JSONObject jsonObject) {
        if (!checkApi()) {
            return;
        }
        // The channel decides when exit completes. Only then is LoginControl's beat task cancelled
        // and the union handler told.
        iywChannel.exit(activity, jsonObject, new OnChannelExitCallback() {
            @Override
            public void onComplete(String info) {
                LoginControl.getInstance().cancelBeatTask();
                YWUnionSDK.getInstance().getUnionHandler().onExitComplete(info);
            }
        });
    }

    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> hashMap) {
        // Caches role id, role name and server id (taken from the "zoneId" key) on the user info,
        // then forwards the whole map. Values must be Strings or absent, since they are cast.
        // There is no channel check, so the channel must already be loaded.
        YWUserInfo.getUserInfo().setRoleId((String) hashMap.get("roleId"));
        YWUserInfo.getUserInfo().setRoleName((String) hashMap.get("roleName"));
        YWUserInfo.getUserInfo().setServerId((String) hashMap.get("zoneId"));
        iywChannel.setExtraData(activity, hashMap);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach only channels that implement IYWChannelPermissition.
        if (iywChannel instanceof IYWChannelPermissition) {
            ((IYWChannelPermissition) iywChannel).onRequestPermissionsResult(activity, requestCode,
                    permissions, grantResults);
        }
    }

    /**
     * 生命周期管理
     */

    /**
     * 启动(兼容处理，避免多调用oncreate)
     *
     * @param activity Activity
     */
    @Override
    public void onCreate(Activity activity) {
        // This one-argument onCreate forwards to the channel's onStart, not to a creation hook, so
        // the channel sees a start event here.
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onStart(activity);
        }
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // Creates a new channel instance on every call, replacing any current one; a later init
        // finds it loaded and reuses it. Loading comes first so the instanceof check below sees
        // the new channel.
        initChannel(activity);
        IYWSDKProvider.super.onCreate(activity, savedInstanceState);
        // Creation, configuration, state, focus and key events need IYWSDKFullLifecycle. Start,
        // restart, new intents, activity results, resume, pause, stop and destroy need only
        // IYWSDKLifecycle.
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) this.iywChannel).onCreate(activity, savedInstanceState);
        }
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) this.iywChannel).onConfigurationChanged(activity, newConfig);
        }
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) this.iywChannel).onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        IYWSDKProvider.super.onRestoreInstanceState(savedInstanceState);
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) this.iywChannel).onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        IYWSDKProvider.super.onWindowFocusChanged(hasFocus);
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            ((IYWSDKFullLifecycle) this.iywChannel).onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default is called only for its log, and its return value is ignored. The result
        // comes from the channel, or is false when the channel lacks the full lifecycle.
        IYWSDKProvider.super.onKeyDown(keyCode, event);
        if (this.iywChannel instanceof IYWSDKFullLifecycle) {
            return ((IYWSDKFullLifecycle) this.iywChannel).onKeyDown(keyCode, event);
        }
        return false;
    }

    @Override
    public void onStart(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onRestart(activity);
        }
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onNewIntent(activity, intent);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (!checkApi()) {
            return;
        }
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onResume(activity);
        }
        // LoginControl is resumed after the channel, and whether or not a channel is loaded;
        // onPause follows the same order.
        LoginControl.getInstance().onResume();
    }

    @Override
    public void onPause(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onPause(activity);
        }
        LoginControl.getInstance().onPause();
    }

    @Override
    public void onStop(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (this.iywChannel instanceof IYWSDKLifecycle) {
            ((IYWSDKLifecycle) this.iywChannel).onDestroy(activity);
        }
    }

    //非生命周期设置

    @Override
    public void share(Activity activity, YWShareData yWShareData, OnShareCallback
            onShareCallback) {

    }

    @Override
    public void getRealNameInfo(Activity activity, OnRealNameCallback onRealNameCallback) {

    }

    public void updateGame(Activity activity, OnTapTapUpdateCallback callback) {

        // Game updates run only for channels implementing IYWUpdateApi; otherwise the callback is
        // never invoked.
        if (iywChannel instanceof IYWUpdateApi) {
            ((IYWUpdateApi) iywChannel).update(activity, callback);
        }
    }

    public void otherFunction(String funcName, JSONObject data, OnOtherFuncCallback callback) {
        // Forwards any named function without a channel check, so the channel must already be
        // loaded.
        iywChannel.otherFunction(funcName, data, callback);
    }

    @Override
    public void initShare(Activity activity) {

    }

    @Override
    public void getBaseInfo(Activity activity, JSONObject info) {

    }

    @Override
    public void getYinYongBaoBalance(Activity activity, JSONObject info, OnGetBalanceCallback callback) {

    }

    @Override
    public boolean isInitBugly(Context context) {
        // Always false from this provider, whatever the channel.
        return false;
    }

    @Override
    public void checkSubProductStatus(Activity activity, String sku, OnProductStatusCallback
            callback) {
        // Subscription status is forwarded only when the channel object also implements
        // IYWSDKProvider; otherwise the callback is not called.
        if (iywChannel instanceof IYWSDKProvider) {
            ((IYWSDKProvider) iywChannel).checkSubProductStatus(activity, sku, callback);
        }
    }

    @Override
    public void getGameVIPState(Activity activity, OnGameVIPCallback callback) {

    }

    @Override
    public void showMenubar(Activity activity) {

    }

    @Override
    public void hideMenubar(Activity activity) {

    }

    @Override
    public boolean isOpenFromGameCenter(Activity activity) {
        // Always false from this provider, whatever the channel.
        return false;
    }

    @Override
    public void openGameCenterApp(Activity activity, JSONObject info) {

    }
}
