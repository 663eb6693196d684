/*
 * Adapts the game framework's channel interfaces onto the SuperHelper.geApi() API, translating
 * login, logout, pay, exit and role-report requests into that API's calls and forwarding its
 * listener results to the framework's callbacks. Activity lifecycle events are relayed one to one
 * to matching activity_* methods. The activity saved by the two-argument onCreate is later used by
 * otherFunction to open the store, so that onCreate must run first. Logout results depend on two
 * calls: setLogout supplies the callback and init registers the listener that fires it.
 */
package com.bt2.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.qipa.gmsupersdk.base.GMHelper;
import com.qipa.gmsupersdk.base.IGmTopupListen;
import com.qipa.gmsupersdk.constant.FunctionType;
import com.supersdk.common.bean.GameInfor;
import com.supersdk.common.bean.SupersdkPay;
import com.supersdk.common.listen.CanEnterListen;
import com.supersdk.common.listen.GameInforListen;
import com.supersdk.common.listen.LoginListen;
import com.supersdk.common.listen.LogoutGameListen;
import com.supersdk.common.listen.LogoutListen;
import com.supersdk.common.listen.PayListen;
import com.supersdk.presenter.SuperHelper;
import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.IYWChannelLogout;
import com.ixlefen.game.base.api.IYWChannelPermissition;
import com.ixlefen.game.base.api.IYWSDKFullLifecycle;
import com.ixlefen.game.base.api.IYWSDKLifecycle;
import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class BT2ChannelGameSDK implements IYWChannel, IYWSDKLifecycle, IYWChannelLogout, IYWChannelPermissition, IYWSDKFullLifecycle {

    private static final String TAG = BT2ChannelGameSDK.class.getSimpleName();
    /**
     * Set only by the two-argument onCreate; otherFunction passes it to openGMStore, so it stays
     * null if that overload never ran.
     */
    private Activity mActivity;
    /**
     * Replaced on every login call; the listener reads this field when it fires, so an earlier
     * login's result is delivered to the newest callback.
     */
    private OnChannelLoginCallback loginCallback;
    /**
     * Set by setLogout and read by the listener registered in init; while null, a successful
     * logout is silently dropped.
     */
    private OnChannelLogoutCallback logoutCallback;

    /**
     * Does nothing; all setup lives in the overload that also takes a Bundle.
     */
    @Override
    public void onCreate(Activity activity) {

    }

    /**
     * Stores the activity first, then runs the interface default before the SDK's creation hook
     * and the store helper's init.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(TAG, "onCreate");
        mActivity = activity;
        IYWSDKFullLifecycle.super.onCreate(activity, savedInstanceState);
        SuperHelper.geApi().activity_creat(activity,savedInstanceState);
        GMHelper.init(activity);
    }

    /**
     * Reports success at once, without waiting on any SDK call, and only afterwards registers the
     * logout listener; each call to init registers another listener.
     */
    @Override
    public void init(Activity activity, OnChannelInitedCallback callback) {
        if (callback != null){
            callback.onSuccess("success");
        }
        // Only logout_success reaches the framework; defeat and logout_defeat are just logged, so
        // a failed logout produces no callback.
        SuperHelper.geApi().register_logoutListen(new LogoutListen() {
            @Override
            public void defeat(String s) {
                LogUtil.d(TAG,"register_logoutListen " + s);
            }

            @Override
            public void logout_success(String s) {
                if (logoutCallback != null){
                    logoutCallback.onComplete("success");
                }
            }

            @Override
            public void logout_defeat(String s) {
                LogUtil.d(TAG,"register_logoutListen " + s);
            }
        });
    }

    /**
     * Both failure paths report code -1000001 with the SDK's message, and success passes the SDK's
     * string through unchanged; params is not read.
     */
    @Override
    public void login(Activity activity, JSONObject params, OnChannelLoginCallback callback) {
        LogUtil.d(TAG,"login");
        this.loginCallback = callback;
        JSONObject jsonObject = new JSONObject();
        SuperHelper.geApi().login(new LoginListen() {
            @Override
            public void defeat(String s) {
                LogUtil.d(TAG,"defeat" + s);
                if (loginCallback != null){
                    loginCallback.onFailed(-1000001,s);
                }
            }

            @Override
            public void login_defeat(String s) {
                LogUtil.d(TAG,"login_defeat" + s);
                if (loginCallback != null){
                    loginCallback.onFailed(-1000001,s);
                }
            }

            @Override
            public void login_success(String s) {
                LogUtil.d(TAG,"login_success" + s);
                if (loginCallback != null){
                    loginCallback.onSuccess(s);
                }
            }
        });
    }

    /**
     * Only starts the SDK logout; the callback given here goes unused, and the result arrives
     * through logoutCallback via the listener registered in init.
     */
    @Override
    public void logout(Activity activity, JSONObject params, OnChannelLogoutCallback callback) {
        SuperHelper.geApi().logout();
    }

    /**
     * params must be non-null; the opt* reads turn missing keys into "" or 0 instead of throwing.
     */
    @Override
    public void pay(Activity activity, JSONObject params, final OnChannelPayCallback callback) {
        String orderId = params.optString("sdkOrderId");
        String roleId = params.optString("roleId");
        String roleName = params.optString("roleName");
        String zoneName = params.optString("serverName");
        String zoneId = params.optString("serverId");
        String productId = params.optString("productId");
        String productName = params.optString("productName");
        int money = params.optInt("amount");

        // Integer division drops the remainder: an amount of 1999 becomes 19, and anything below
        // 100 becomes 0.
        money = money/100;

        SupersdkPay supersdkPay = new SupersdkPay();
        // Quantity is fixed at 1, and the pay time below is the current epoch milliseconds as a
        // decimal string.
        supersdkPay.setCount(1);
        supersdkPay.setGame_order_sn(orderId);
        supersdkPay.setGood_id(productId);
        supersdkPay.setGood_name(productName);
        supersdkPay.setMoney(money);
        long time = System.currentTimeMillis();
        supersdkPay.setPay_time("" + time);
        supersdkPay.setRole_id(roleId);
        supersdkPay.setRole_name(roleName);
        supersdkPay.setService_name(zoneName);
        supersdkPay.setService_id(zoneId);
        LogUtil.d(TAG, supersdkPay.toString());

        // defeat and pay_defeat both go to onFailed with the SDK message; success always reports
        // the literal "success" rather than the SDK's string.
        SuperHelper.geApi().pay(supersdkPay, new PayListen() {
            @Override
            public void defeat(String s) {
                LogUtil.e(TAG, "pay defeat " + s);
                if (callback != null){
                    callback.onFailed(s);
                }
            }

            @Override
            public void pay_success(String s) {
                LogUtil.d(TAG, "pay_success " + s);
                if (callback != null){
                    callback.onSuccess("success");
                }
            }

            @Override
            public void pay_defeat(String s) {
                LogUtil.e(TAG, "pay_defeat " + s);
                if (callback != null){
                    callback.onFailed(s);
                }
            }
        });
    }

    @Override
    public void exit(Activity activity, JSONObject params, final OnChannelExitCallback callback) {
        // Only confirm reaches the callback; on cancel the framework is never notified.
        SuperHelper.geApi().EndGame(new LogoutGameListen() {
            @Override
            public void confirm() {
                LogUtil.d(TAG,"exit");
                if (callback != null){
                    callback.onComplete("exit complete");
                }
            }

            @Override
            public void cancel() {
                LogUtil.d(TAG,"exit cancel");
            }
        });
    }

    //上报角色信息
    //游戏:调用setData上报游戏具体信息
    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> params) {
        // params must be non-null; the casts below yield null for missing keys and throw
        // ClassCastException if a value is not a String.
        LogUtil.d("---创建角色---" + params.toString());
        String roleId = (String) params.get("roleId");	// 角色ID
        String roleName = (String) params.get("roleName");  //角色名
        String roleLevel = (String) params.get("roleLevel");
        String zoneId = (String) params.get("zoneId");
        String zoneName = (String) params.get("zoneName");
        // type defaults to 0 when absent or unparseable: "2" becomes 2, while "abc" prints a stack
        // trace and stays 0.
        int type = 0;
        Object typeObj = params.get("type");
        if (typeObj != null) {
            try {
                type = Integer.parseInt(typeObj.toString());
            }catch(NumberFormatException e){
                e.printStackTrace();
            }
        }

        GameInfor gameInfor = new GameInfor();
        // Type 0 first asks canEnter using only the server name and id and merely logs the answer;
        // types other than 0, 1 and 2 leave the role type unset but still send the report.
        if (type == 0) {
            gameInfor.setService_name(zoneName);
            gameInfor.setService_id(zoneId);

            SuperHelper.geApi().canEnter(gameInfor, new CanEnterListen() {
                @Override
                public void canEnterListen(boolean canEnter) {
                    LogUtil.d(TAG, "进入游戏 " + canEnter);
                }
            });
            //进入游戏
            gameInfor.setRole_type("enterserver");
        } else if (type == 2) {//角色升级
            gameInfor.setRole_type("levelup");
        } else if (type == 1) {//创建角色
            gameInfor.setRole_type("createrole");
        }

        // Server fields are set again for every type, repeating what type 0 already set for
        // canEnter; the remaining fields are fixed placeholders.
        gameInfor.setService_name(zoneName);
        gameInfor.setService_id(zoneId);
        gameInfor.setRole_id(roleId);
        gameInfor.setRole_name(roleName);
        gameInfor.setRole_level(roleLevel);
        gameInfor.setDescribe("");
        gameInfor.setPower_value("1");
        gameInfor.setMoney("0");
        gameInfor.setVip("1");
        gameInfor.setPartyName("暂无");
        long time = System.currentTimeMillis();
        gameInfor.setRole_time("" + time);
        // The outcome is only logged, so the framework never learns whether the report was
        // accepted.
        SuperHelper.geApi().setData(gameInfor, new GameInforListen() {

            @Override
            public void defeat(String s) {
                LogUtil.d(TAG, "LEVEL_UP CREATE_ROLE defeat " + s);
            }

            @Override
            public void game_info_success(String s) {
                LogUtil.d(TAG, "LEVEL_UP CREATE_ROLE game_info_success " + s);
            }

            @Override
            public void game_info_defeat(String s) {
                LogUtil.d(TAG, "LEVEL_UP CREATE_ROLE game_info_defeat " + s);
            }
        });
    }

    @Override
    public boolean hasLogout(Activity activity) {
        // Always true, so the framework treats this channel as supporting logout.
        return true;
    }

    @Override
    public void setLogout(OnChannelLogoutCallback callback) {
        this.logoutCallback = callback;
    }

    /**
     * This and the following lifecycle methods ignore the activity argument and forward the rest
     * to the matching activity_* call.
     */
    @Override
    public void onStart(Activity activity) {
        SuperHelper.geApi().activity_start();
    }

    @Override
    public void onResume(Activity activity) {
        SuperHelper.geApi().activity_resume();
    }

    @Override
    public void onPause(Activity activity) {
        SuperHelper.geApi().activity_pause();
    }

    @Override
    public void onStop(Activity activity) {
        SuperHelper.geApi().activity_stop();
    }

    @Override
    public void onRestart(Activity activity) {
        SuperHelper.geApi().activity_restart();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SuperHelper.geApi().activity_Result(requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        SuperHelper.geApi().activity_newIntent(intent);
    }

    @Override
    public void onDestroy(Activity activity) {
        SuperHelper.geApi().activity_destroy();
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        SuperHelper.geApi().activity_RequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        SuperHelper.geApi().activity_configurationChanged(newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        SuperHelper.geApi().activity_save_instance_state(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        SuperHelper.geApi().activity_restore_instance_state(savedInstanceState);
    }

    @Override
    public void otherFunction(String functionName, JSONObject data, OnOtherFuncCallback otherFuncCallback) {
        // Runs the interface default first; names other than the two handled below get nothing
        // beyond it.
        IYWChannelLogout.super.otherFunction(functionName, data, otherFuncCallback);
        // Any exception, including a JSONException when data lacks "type", is caught and printed;
        // the store is then not opened and the callback never fires.
        try {
            if ("openGMStoreWithType".equals(functionName)) {
                // Stays null when data is null, and that null is passed to openGMStore.
                FunctionType functionType = null;
                if (data != null){
                    String typeString = data.getString("type");
                    // unknown types fall back to SuperDiscount
                    switch (typeString) {
                        case "GMStore":
                            functionType = FunctionType.GMStore;
                            break;
                        case "ResourcesStore":
                            functionType = FunctionType.ResourcesStore;
                            break;
                        case "SuperDiscount":
                        default:
                            functionType = FunctionType.SuperDiscount;
                            break;
                    }
                }

                // Uses the stored mActivity rather than a parameter; the callback fires with an
                // empty string when the top-up is clicked, not when the store closes.
                GMHelper.geApi().openGMStore(functionType,mActivity, new IGmTopupListen() {
                    @Override
                    public void onTopupClick() {
                        LogUtil.d("openGMStoreWithType");

                        if (otherFuncCallback != null){
                            otherFuncCallback.onComplete("");
                        }
                    }
                });
            } else if ("openGMStore".equals(functionName)) {
                // Opens the store with neither a type nor an activity; the callback likewise
                // completes with an empty string on top-up click.
                GMHelper.geApi().openGMStore(new IGmTopupListen() {
                    @Override
                    public void onTopupClick() {
                        LogUtil.d("openGMStore");
                        if (otherFuncCallback != null){
                            otherFuncCallback.onComplete("");
                        }
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
