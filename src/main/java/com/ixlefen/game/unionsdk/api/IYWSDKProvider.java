/*
 * Contract the union SDK uses to drive a channel. It covers account operations (init, login,
 * logout, account deletion, pay, exit, notice) and forwarding of Activity lifecycle, permission,
 * key and window events. It also covers optional features such as sharing, real-name info,
 * balance, subscription and VIP status, the menu bar and the game center. The account operations
 * return void, so their outcomes have to be delivered asynchronously; the provider in this program
 * sends them to the union handler. The four default methods only log, so implementers override
 * them only when the channel needs those events.
 */
package com.ixlefen.game.unionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

public interface IYWSDKProvider {
    /**
     * 初始化
     */
    void init(Activity activity, JSONObject jsonObject);

    /**
     * 登录
     */
    void login(Activity activity, JSONObject jsonObject);

    /**
     * 登出
     *
     * @param activity activity
     */
    void logout(Activity activity, JSONObject json);

    /**
     * 账号是否等注销
     *
     * @param activity activity
     * @return 是否注销中
     */
    boolean hasLogout(Activity activity);

    /**
     * 支持账号注销
     *
     * @param activity Activity
     * @return boolean
     */
    boolean hasDelete(Activity activity);

    /**
     * 开始注销账号
     *
     * @param activity Activity
     */
    void deleteAccount(Activity activity);

    /**
     * 支付
     */
    void pay(Activity activity, JSONObject jsonObject);

    /**
     * 退出游戏
     */
    void exit(Activity activity, final JSONObject jsonObject);

    /**
     * 获取公告
     */
    void getNotice(JSONObject jsonObject);

    /**
     * 设置角色信息
     */
    void setExtraData(Activity activity, HashMap<String, Object> hashMap);

    /**
     * 权限申请结果
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[]
            grantResults);

    /**
     * Abstract, unlike the Bundle overload below, so every implementer must supply it even if only
     * the overload matters to the channel.
     */
    void onCreate(Activity activity);

    /**
     * @param activity activity
     */
    default void onCreate(Activity activity, Bundle savedInstanceState) {
        // The default only logs and ignores the bundle; an implementation that needs saved state
        // must override this.
        LogUtil.d("onCreate with savedInstanceState");
    }

    /**
     * Abstract, while its counterpart onRestoreInstanceState has a logging default, so saving is
     * always implemented but restoring is optional.
     */
    void onSaveInstanceState(Activity activity, Bundle outState);

    /**
     * Takes no Activity, unlike most hooks here, so an implementation needing one must keep it
     * from an earlier call.
     */
    default void onRestoreInstanceState(Bundle savedInstanceState) {
        LogUtil.d("onRestoreInstanceState");
    }

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    /**
     * 支持window
     *
     * @param hasFocus boolean
     */
    default void onWindowFocusChanged(boolean hasFocus) {
        // The default just logs; the focus flag is unused.
        LogUtil.d("onWindowFocusChanged");
    }

    /**
     * 支持按键
     *
     * @param keyCode keyCode
     * @param event   event
     * @return boolean
     */
    default boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtil.d("onKeyDown");
        // Returning false reports the key as not consumed, so the Activity's normal key handling
        // continues.
        return false;
    }


    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    /**
     * share and getRealNameInfo deliver results through their callback parameters rather than
     * return values.
     */
    void share(Activity activity, YWShareData share, OnShareCallback callback);

    void getRealNameInfo(Activity activity, OnRealNameCallback callback);

    void getBaseInfo(Activity activity, JSONObject jsonObject);

    void initShare(Activity activity);

    /**
     * The balance query also answers through its callback rather than a return value.
     */
    void getYinYongBaoBalance(Activity activity, JSONObject jsonObject, OnGetBalanceCallback
            callback);

    /**
     * 检测渠道是否初始化bugly
     *
     * @param context 上下文
     * @return boolean
     */
    boolean isInitBugly(Context context);

    /**
     * 检测订阅商品状态
     *
     * @param activity activity
     * @param sku sku
     * @param callback callback
     */
    void checkSubProductStatus(Activity activity, String sku, OnProductStatusCallback callback);

    /**
     * 检测游戏会员状态
     *
     * @param activity activity
     * @param callback callback
     */
    void getGameVIPState(Activity activity, OnGameVIPCallback callback);

    /**
     * 显示菜单栏
     *
     * @param activity activity
     */
    void showMenubar(Activity activity);

    /**
     * 隐藏菜单栏
     *
     * @param activity activity
     */
    void hideMenubar(Activity activity);

    /**
     * 是否是gamecenter打开的
     */
    boolean isOpenFromGameCenter(Activity activity);

    /**
     * 打开gamecenter
     */
    void openGameCenterApp(Activity activity, JSONObject jsonObject);

}
