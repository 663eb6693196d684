package com.ixlefen.game.base.api;

import android.app.Activity;

import com.ixlefen.game.base.api.callback.OnChannelExitCallback;
import com.ixlefen.game.base.api.callback.OnChannelInitedCallback;
import com.ixlefen.game.base.api.callback.OnChannelLoginCallback;
import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.callback.OnOtherFuncCallback;
import com.ixlefen.game.tools.LogUtil;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 功能：Sdk渠道抽象,定义了抽象的功能流程
 */

public interface IYWChannel {

    /**
     * SDK初始化
     *
     * @param initCallback 初始化完成回调
     */
    void init(Activity activity, OnChannelInitedCallback initCallback);

    /**
     * 给SDK设置扩展数据
     *
     * @param activity activity
     * @param data     参数
     */
    void setExtraData(Activity activity, HashMap<String, Object> data);

    /**
     * SDK登录方法
     *
     * @param activity                当前页面
     * @param jsonStoredPlatformParam 登录参数
     * @param loginCallback           SDK登录结果回调
     */
    void login(Activity activity, JSONObject jsonStoredPlatformParam, OnChannelLoginCallback loginCallback);

    /**
     * SDK渠道是否有登出功能
     */
    boolean hasLogout(Activity activity);

    /**
     * channel登出
     */
    void logout(Activity activity, JSONObject jsonStoredPlatformParam, OnChannelLogoutCallback logoutCallback);

    /**
     * SDK支付方法
     *
     * @param activity     当前页面
     * @param payParam  支付参数
     * @param payCallback 支付结果回调
     */
    void pay(Activity activity, JSONObject payParam, OnChannelPayCallback payCallback);


    /**
     * 游戏退出调用方法
     *
     * @param activity      当前页面
     * @param exitParam  退出参数
     * @param exitCallback  退出结果回调
     */
    void exit(Activity activity, JSONObject exitParam, OnChannelExitCallback exitCallback);

    /**
     * SDK提供的额外功能调用，默认只打印日志
     *
     * @param functionName cp传入的功能名
     * @param jsonObject   功能需要的参数，可空
     * @param callback     功能结果回调
     */
    default void otherFunction(String functionName, JSONObject jsonObject, OnOtherFuncCallback callback) {
        // Only logs and never invokes the callback, so a caller waiting on onComplete gets no
        // reply unless the channel overrides this. A null jsonObject logs as an empty string.
        LogUtil.e("functionName: " + functionName + "   jsonObject: " + (jsonObject == null ? "" : jsonObject.toString()));
    }

}
