/*
 * Acts as a single shared facade for the IYWSDKProvider calls. It validates setup, initializes
 * config, tracing, HTTP, game data, reward ads and OAID reporting, and then hands off to
 * YWChannelProvider. Login, pay, account actions and most lifecycle events are forwarded to the
 * YWChannelProvider singleton. Resume and pause also reach three ad controls, and destroy also
 * tears down the reward ad control. Instance state is the handler, the release flag and the OAID.
 * setUnionHandler must run before init, and several provider methods are empty or return a fixed
 * false.
 */
package com.ixlefen.game.unionsdk.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.ixlefen.game.base.api.ad.AdChannelUtil;
import com.ixlefen.game.base.api.ad.YWAdControl;
import com.ixlefen.game.base.api.ad.YWRYAdControl;
import com.ixlefen.game.base.api.ad.YWSolarAdControl;
import com.ixlefen.game.base.api.callback.OnGameVIPCallback;
import com.ixlefen.game.base.api.callback.OnGetBalanceCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.base.api.callback.OnProductStatusCallback;
import com.ixlefen.game.base.api.callback.OnRealNameCallback;
import com.ixlefen.game.base.api.callback.OnShareCallback;
import com.ixlefen.game.base.api.callback.OnTapTapUpdateCallback;
import com.ixlefen.game.base.api.galileo.YWGalileoTracer;
import com.ixlefen.game.base.api.oaid.AppIdsUpdater;
import com.ixlefen.game.base.api.oaid.YwCommonOAidUtil;
import com.ixlefen.game.base.api.rewardad.YWRewardAdControl;
import com.ixlefen.game.base.api.share.YWShareData;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.base.api.utils.YWHookUtil;
import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.EmulatorUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.YWUnionHandler;
import com.ixlefen.game.unionsdk.api.IYWSDKProvider;
import com.ixlefen.game.unionsdk.channel.YWChannelProvider;
import com.ixlefen.game.unionsdk.net.HttpConfig;
import com.ixlefen.game.unionsdk.net.HttpRequest;
import com.ixlefen.game.unionsdk.utils.ChangeRUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础功能实现
 */
public class YWUnionSDK implements IYWSDKProvider {
    private static final String TAG = "YWUnionSDK";

    /**
     * The private constructor plus Holder is the lazy holder idiom. The JVM creates the instance
     * once, and thread-safely, when getInstance first touches Holder.
     */
    private YWUnionSDK() {
    }

    public static YWUnionSDK getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static YWUnionSDK instance = new YWUnionSDK();
    }

    /**
     * Must be set before init, or init throws. getBaseInfo does nothing while it is null.
     */
    private YWUnionHandler unionHandler;

    public YWUnionHandler getUnionHandler() {
        return unionHandler;
    }

    public void setUnionHandler(YWUnionHandler unionHandler) {
        this.unionHandler = unionHandler;
    }

    /**
     * Copied from the game config inside init, so it reads false until init has run.
     */
    private boolean isRelease;

    public boolean isRelease() {
        return isRelease;
    }

    /**
     * Written only by the OAID updater lambda in init, so it stays null on channels that never
     * register that updater.
     */
    private String ywOaid;

    /**
     * 子SDK初始化
     *
     * @param activity
     * @param param    其它拓展参数
     */
    @Override
    public void init(Activity activity, JSONObject param) {
        // The handler is checked before any other setup, so a missing setUnionHandler call fails
        // fast with nothing half-initialized.
        if (null == unionHandler) {
            throw new RuntimeException("IYWEventHandler 不可以为空，请先调用setEventHandler()后，再调用init()!!!");
        }
        // Config must be loaded here before any ConfigManager getter below is read.
        YWHookUtil.initProvider(activity);
        // 初始化游戏配置文件
        ConfigManager.getInstance().initGameConfig(activity);
        ChangeRUtils.getInstance().changeRFile(activity);
        // param must not be null, since optInt is called on it directly. optInt yields 0 when
        // "gameId" is absent or not numeric, which triggers the config fallback. For example, {}
        // gives 0, then a config value of "123" gives 123.
        int gameId = param.optInt("gameId");
        if (gameId <= 0) {
            // A config value that is not an integer makes parseInt throw. The exception is only
            // printed, gameId stays 0, and the check below then throws.
            try {
                gameId = Integer.parseInt(ConfigManager.getInstance().getYWGameId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Rejects zero and negative ids from either source, so init stops here rather than
        // continuing with an invalid game id.
        if (gameId <= 0) {
            throw new RuntimeException("init  game_config.ini 文件中gameId配置异常，请检查YW_GAME_ID!!!");
        }
        isRelease = ConfigManager.getInstance().getYWRelease();
        String galileoTarget = ConfigManager.getInstance().getGalileoTarget();
        boolean galileoRelease = ConfigManager.getInstance().getGalileoRelease();
        // A null or empty target name aborts init with an explicit NullPointerException, before
        // the tracer is initialized.
        if (TextUtils.isEmpty(galileoTarget)) {
            throw new NullPointerException("init  game_config.ini 文件中galileoTarget配置异常，请检查TARGET_NAME!!!");
        }
        // The release flag picks the environment name: true gives "Production", false gives
        // "Development".
        YWGalileoTracer.init(galileoTarget, galileoRelease ? "Production" : "Development");
        HttpConfig.getInstance().init();
        // GameData receives the game id and channel id before YWGameTools and the sub-channel
        // lookup, which run after it.
        GameData.get().setGameId(gameId, ChannelSDKUtils.getChannelId(activity));
        YWGameTools.getInstance().init(activity, gameId, isRelease, ConfigManager.getInstance().getYWSdkVersion(), ChannelSDKUtils.getChannelId(activity));
        //渠道id -> 子渠道id
        int subChannelId = AdChannelUtil.getSubChannelId(activity);
        GameData.get().setSubChannelId(subChannelId);
        //广告sdk初始化
        YWRewardAdControl.initInstance(activity);
        // initInstance must precede getInstance here; onDestroy also relies on this instance.
        YWRewardAdControl.getInstance().initRewardAdChannel(activity, AdChannelUtil.getRewardParams(activity));
        // 获取OAID
        if (ChannelSDKUtils.isOfficial(activity) || ChannelSDKUtils.isHuaWei(activity)) {
            // One updater is registered with both setters. Each delivery overwrites ywOaid, pushes
            // it to YwCommonOAidUtil and sends its own device report, so two deliveries mean two
            // reports and the last value kept.
            AppIdsUpdater updater = oaid -> {
                ywOaid = oaid;
                YwCommonOAidUtil.getInstance().setOaid(ywOaid);
                HttpRequest.getInstance().unionDeviceReport(ywOaid, null);
            };
            YwCommonOAidUtil.getInstance().setUpdater(activity, updater);
            YwCommonOAidUtil.getInstance().setHWUpdater(activity, updater);
        }
        LogUtil.d(TAG, "Init YWCommon SDK.");
        // Debug log of device identifiers and the emulator check; it has no effect on init state.
        LogUtil.d(TAG, " getDeviceId " + DeviceUtil.getDeviceId(activity) + " \n "
                + "Brand " + DeviceUtil.getBrand() + " \n "
                + "Model " + DeviceUtil.getModel() + " \n "
                + "getProduct " + DeviceUtil.getProduct() + " \n "
                + "是否模拟器 " + EmulatorUtil.isEmulator(activity) + " \n "
                + "getIMEI " + DeviceUtil.getIMEI(activity) + " \n "
                + "getAndroidId " + DeviceUtil.getAndroidId(activity) + " \n "
                + "getMacAddress " + DeviceUtil.getMacAddress() + " \n "
                + "getManufacture " + DeviceUtil.getManufacture() + " \n");
        // The channel provider starts last, so it sees the config, GameData and ad setup done
        // above.
        YWChannelProvider.getInstance().init(activity, param);
    }

    /**
     * 子SDK调用登录接口
     *
     * @param activity
     * @param param    其它拓展参数
     */
    @Override
    public void login(Activity activity, JSONObject param) {
        // The caller's param is ignored and null is always passed on.
        YWChannelProvider.getInstance().login(activity, null);
    }

    /**
     * 支付
     *
     * @param activity
     * @param json
     */
    @Override
    public void pay(Activity activity, JSONObject json) {
        LogUtil.d("YWUnionSDK  pay " + json);
        YWChannelProvider.getInstance().pay(activity, json);
    }

    /**
     * 子SDK注销
     *
     * @param activity
     * @param param    其它拓展参数
     */
    @Override
    public void logout(Activity activity, JSONObject param) {
        YWChannelProvider.getInstance().logout(activity, param);
    }

    /**
     * 退出游戏
     *
     * @param activity 游戏Context
     * @param param    其它拓展参数
     */
    @Override
    public void exit(Activity activity, JSONObject param) {
        YWChannelProvider.getInstance().exit(activity, param);
    }

    /**
     * 子SDK设置角色相关数据
     *
     * @param activity 游戏Context
     * @param param    其它拓展参数
     */
    @Override
    public void setExtraData(Activity activity, HashMap<String, Object> param) {
        YWChannelProvider.getInstance().setExtraData(activity, param);
    }

    @Override
    public void getNotice(JSONObject paramsJson) {
        YWChannelProvider.getInstance().getNotice(paramsJson);
    }

    /**
     * 判断是否未登录
     *
     * @param activity 游戏Context
     */
    @Override
    public boolean hasLogout(Activity activity) {
        return YWChannelProvider.getInstance().hasLogout(activity);
    }

    /**
     * 判断是否正在删除账号
     *
     * @param activity 游戏Context
     */
    @Override
    public boolean hasDelete(Activity activity) {
        // Always reports false; it does not consult the channel provider.
        return false;
    }

    /**
     * 销户
     *
     * @param activity 游戏Context
     */
    @Override
    public void deleteAccount(Activity activity) {
        YWChannelProvider.getInstance().deleteAccount(activity);
    }


    /**
     * Empty body, so the given callback is never invoked.
     */
    @Override
    public void getGameVIPState(Activity activity,OnGameVIPCallback onGameVipCallback) {}

    /**
     * Empty body, so the balance callback is never invoked.
     */
    @Override
    public void getYinYongBaoBalance(Activity activity,JSONObject jsonObject,OnGetBalanceCallback onGetBalanceCallback) {}

    /**
     * 拉起平台区域选游中心
     *
     * @param activity        游戏Context
     * @param jsonObjectParam 渠道透传信息
     */
    @Override
    public void openGameCenterApp(Activity activity, JSONObject jsonObjectParam) {
    }

    /**
     * 获取子产品的状态
     * @param callback
     */
    @Override
    public void checkSubProductStatus(Activity activity, String productId, OnProductStatusCallback callback) {
        // Forwards directly; the callback is answered by the channel provider.
        YWChannelProvider.getInstance().checkSubProductStatus(activity, productId, callback);
    }

    /**
     * Sharing is not set up here; both initShare and share have empty bodies, and share never
     * calls its callback.
     */
    @Override
    public void initShare(Activity context) {

    }

    @Override
    public void share(Activity activity, YWShareData params, OnShareCallback callback) {

    }

    @Override
    public void getBaseInfo(Activity activity, JSONObject jsonObjectParam) {
        // With no handler set, the call is a silent no-op and nothing is returned.
        if (this.unionHandler != null) {
            JSONObject json = new JSONObject();
            // A JSONException is only printed, and the partly filled object is still delivered. A
            // full result looks like {"deviceId":…, "channelId":…, "subChannelId":…}, with the
            // channel values taken from GameData as set during init.
            try {     // 设备号
                json.put("deviceId", DeviceUtil.getDeviceId(activity));
                // 渠道号
                json.put("channelId", GameData.get().getChannelId());
                json.put("subChannelId", GameData.get().getSubChannelId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The result goes back asynchronously through the handler as a JSON string, not as a
            // return value.
            this.unionHandler.onBaseInfoComplete(json.toString());
        }
    }

    // === 生命周期
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        YWChannelProvider.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        YWChannelProvider.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        YWChannelProvider.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onStart(Activity activity) {
        YWChannelProvider.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        YWChannelProvider.getInstance().onRestart(activity);
    }

    /**
     * Resume reaches the channel provider first and then each of the three ad controls.
     */
    @Override
    public void onResume(Activity activity) {
        YWChannelProvider.getInstance().onResume(activity);
        YWAdControl.getInstance().onResume(activity);
        YWRYAdControl.get().onResume(activity);
        YWSolarAdControl.get().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Pause mirrors onResume, in the same order.
        YWChannelProvider.getInstance().onPause(activity);
        YWAdControl.getInstance().onPause(activity);
        YWRYAdControl.get().onPause(activity);
        YWSolarAdControl.get().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        YWChannelProvider.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        YWChannelProvider.getInstance().onDestroy(activity);
        // The reward ad control is destroyed after the channel provider handles destroy.
        YWRewardAdControl.getInstance().destroy();
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        YWChannelProvider.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onCreate(Activity activity) {
        YWChannelProvider.getInstance().onCreate(activity);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        YWChannelProvider.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        YWChannelProvider.getInstance().onSaveInstanceState(activity, outState);
    }

    /**
     * The channel provider's result is discarded; the returned value comes from the interface
     * default.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        YWChannelProvider.getInstance().onKeyDown(keyCode, event);
        return IYWSDKProvider.super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Here the interface default runs before the channel provider, the reverse of onKeyDown.
        IYWSDKProvider.super.onRestoreInstanceState(savedInstanceState);
        YWChannelProvider.getInstance().onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Same order as onRestoreInstanceState: interface default first, then the channel
        // provider.
        IYWSDKProvider.super.onWindowFocusChanged(hasFocus);
        YWChannelProvider.getInstance().onWindowFocusChanged(hasFocus);
    }

    /**
     * Menubar show and hide are empty bodies here.
     */
    @Override
    public void showMenubar(Activity activity) {

    }

    @Override
    public void hideMenubar(Activity activity) {

    }

    /**
     * Not part of the overridden interface; passes the function name, params and callback through
     * unchanged.
     */
    public void otherFunction(String functionName, JSONObject param, OnOtherFuncCallback callback) {
        YWChannelProvider.getInstance().otherFunction(functionName,param,callback);
    }

    @Override
    public boolean isOpenFromGameCenter(Activity activity){
        // Always false regardless of the activity.
        return false;
    }
    @Override
    public boolean isInitBugly(Context context) {
        // Always false; the context is not examined.
        return false;
    }

    /**
     * Empty body, so the real-name callback is never invoked.
     */
    @Override
    public void getRealNameInfo(Activity activity, OnRealNameCallback callback) {

    }

    /**
     * Not an override; delegates to the channel provider's updateGame with the same callback.
     */
    public void taptapUpdateGame(Activity activity, OnTapTapUpdateCallback callback) {
        YWChannelProvider.getInstance().updateGame(activity,callback);
    }
}
