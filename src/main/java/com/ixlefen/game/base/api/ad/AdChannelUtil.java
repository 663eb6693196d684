/*
 * Reads advertising channel settings from the "adInfo" asset JSON and reports which ad network is
 * configured, parsing the asset again on every call. The getters return the raw AdType,
 * RewardAdType, reyun key or subChannelId values. The params lookups return the nested object
 * named by the reward channel or by a given type. The is-checks compare AdType with the network
 * constants.
 */
package com.ixlefen.game.base.api.ad;

import android.content.Context;
import android.text.TextUtils;

import com.ixlefen.game.tools.AssetsUtil;

import org.json.JSONObject;

/**
 * 功能：广告渠道Util
 */

public class AdChannelUtil {
    public static final String GDT = "gdt";
    public static final String TOUTIAO = "toutiao";
    public static final String K_SHOU = "KShou";
    public static final String REYUN = "reyun";

    /**
     * Returns null when the asset cannot be read and an empty string when it has no AdType key, so
     * callers must handle both.
     */
    public static String getAdChannel(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (null != jsonObject) {
            return jsonObject.optString("AdType", "");
        }
        return null;
    }

    public static String getRewardAdChannel(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (null != jsonObject) {
            return jsonObject.optString("RewardAdType", "");
        }
        return null;
    }

    /**
     * Falls back to 0 when the asset is absent, or when subChannelId is missing or not numeric.
     */
    public static int getSubChannelId(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (null != jsonObject) {
            try {
                return jsonObject.optInt("subChannelId", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static String getReyunAppKey(Context context) {
        JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
        if (null != jsonObject) {
            return jsonObject.optString(REYUN, "");
        }
        return null;
    }

    /**
     * Uses the RewardAdType value as a key into the same JSON: with RewardAdType "gdt" it returns
     * the object under "gdt". If that key is absent, empty or not an object, getJSONObject throws
     * and null is returned.
     */
    public static JSONObject getRewardParams(Context context) {
        try {
            String adChannel = getRewardAdChannel(context);
            JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
            if (null != jsonObject) {
                return jsonObject.getJSONObject(adChannel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getADParams(Context context, String adType) {
        try {
            JSONObject jsonObject = AssetsUtil.getAssetsJson(context, "adInfo");
            if (null != jsonObject) {
                return jsonObject.getJSONObject(adType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 今日头条
    public static boolean isToutiao(Context context) {
        // The match is exact and case-sensitive, so AdType "Toutiao" gives false; a missing asset
        // or key also gives false.
        String ad = getAdChannel(context);
        return !TextUtils.isEmpty(ad) && TextUtils.equals(TOUTIAO, ad);
    }

    // GDT
    public static boolean isGdt(Context context) {
        String ad = getAdChannel(context);
        return !TextUtils.isEmpty(ad) && TextUtils.equals(GDT, ad);
    }

    // 快手渠道
    public static boolean isKShou(Context context) {
        String ad = getAdChannel(context);
        return !TextUtils.isEmpty(ad) && TextUtils.equals(K_SHOU, ad);
    }
}
