/*
 * Static helpers that identify the distribution channel. The channel name comes from manifest
 * meta-data under CHANEL_NAME. getChannelId prefers YW_CHANNEL_ID from game_config.ini and
 * otherwise maps the channel name through ChannelMap. The prefix checks test the channel name, and
 * three loaders return asset files as JSON.
 */
package com.ixlefen.game.tools;

import android.content.Context;

import com.ixlefen.game.tools.constant.ChannelMap;

import org.json.JSONObject;

public class ChannelSDKUtils {

    private static final String TAG = "ChannelSDKUtils";

    private ChannelSDKUtils() {
        // Throwing here stops instances even through reflection; the class is used only through
        // its static methods.
        throw new UnsupportedOperationException("Cannot initialize this class.");
    }

    public static String getChannel(Context context) {

        return PackageInfoUtil.getMetaString(context, "CHANEL_NAME");
    }

    public static int getChannelId(Context context) {

        // Returns null if ConfigManager.initGameConfig has not loaded the file, and the lookup
        // then falls through to ChannelMap.
        String ywChannelStr = ConfigManager.getInstance().readProperties("BaseSetting", "YW_CHANNEL_ID");
        
        // 只有当配置中存在有效的channel_id时才使用它
        if (ywChannelStr != null && !ywChannelStr.isEmpty()) {
            try {
                // trim lets " 12 " parse as 12. A value such as "12a" throws, is logged, and falls
                // through to ChannelMap.
                return Integer.parseInt(ywChannelStr.trim());
            } catch (NumberFormatException e) {
                // 格式错误，使用ChannelMap
                LogUtil.e(TAG, "YW_CHANNEL_ID 格式错误: " + ywChannelStr);
            }
        }
        
        // 配置中没有channel_id或格式错误，使用ChannelMap读取
        String channel = getChannel(context);
        // The channel id comes from the ChannelMap entry for the manifest channel name.
        return ChannelMap.getInstance().get(channel);
    }

    public static boolean isOfficial(Context context) {
        // This is a prefix match, so any name beginning with "official" counts; the next two
        // checks work the same way.
        return getChannel(context).startsWith("official");
    }

    public static boolean isSimulation(Context context) {
        return getChannel(context).startsWith("simulation");
    }

    public static boolean isHuaWei(Context context) {
        return getChannel(context).startsWith("huawei");
    }


    public static JSONObject getYWAppInfoJson(Context context) {
        return AssetsUtil.getAssetsJson(context, "config.json");

    }


    public static JSONObject getChannelClassJson(Context context) {
        return AssetsUtil.getAssetsJson(context, "ywgamechannels");
    }


    public static JSONObject getChannelBuglyJson(Context context) {

        return AssetsUtil.getAssetsJson(context, "ywbuglychannels");
    }


}
