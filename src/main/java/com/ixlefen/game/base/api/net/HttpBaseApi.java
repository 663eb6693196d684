/*
 * Builds the common request header JSON from the game and channel ids and SDK version held by
 * YWGameTools, plus the device id, model and OS version.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：请求公共参数
 */

public class HttpBaseApi {

    /**
     * Builds a new object on every call, so callers may add their own keys to it.
     */
    public static JSONObject getCommonHead() throws JSONException {
        YWGameTools tools = YWGameTools.getInstance();
        JSONObject head = new JSONObject();
        head.put("game_id", tools.getGameId());
        head.put("channel", tools.getChannelId());
        head.put("sub_channel", tools.getSubChannelId());
        head.put("sdk_version", tools.getSdkVersion());
        // The device id is read through the context that YWGameTools holds.
        head.put("device_id", DeviceUtil.getDeviceId(tools.getContext()));
        head.put("device_name", DeviceUtil.getDeviceModel());
        head.put("system_name", DeviceUtil.getOSVersionName());
        return head;
    }
}
