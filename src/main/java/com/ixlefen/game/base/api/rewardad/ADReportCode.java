/*
 * Holds the status codes and English messages for reward ad events. Failures are negative, and
 * lifecycle events from load through expose count upward from 19001. Most codes have a message
 * constant of the same name with a _MSG suffix, so a code and its text are looked up separately.
 */
package com.ixlefen.game.base.api.rewardad;

public class ADReportCode {

    //广告事件上报请求失败状态码（定义为负数）
    public static final int STATUS_AD_INIT_ERR = -1;
    public static final int STATUS_AD_ERROR = -2;
    public static final int STATUS_AD_LOAD_ERR = -3;
    public static final int STATUS_AD_COMMON_ERR = -4;

    //广告事件请求状态码
    public static final int STATUS_AD_PLAY_LOAD = 19001;
    public static final int STATUS_AD_PLAY_CACHE = 19002;
    public static final int STATUS_AD_SHOW = 19003;
    public static final int STATUS_AD_CLICK = 19004;
    public static final int STATUS_AD_CLOSE = 19005;
    public static final int STATUS_AD_COMPLETE = 19006;
    public static final int STATUS_AD_SKIP = 19007;
    public static final int STATUS_AD_REWARD = 19008;
    public static final int STATUS_AD_EXPOSE = 19009;

    /**
     * A separate two-value flag, independent of the codes above: 1 means success and 0 covers
     * every other outcome, so it is not compared against the negative failure codes.
     */
    public static class ReportStatus {
        public static final int AD_STATUS_OTHER = 0;
        public static final int AD_STATUS_SUCCESS = 1;
    }

    /**
     * Human-readable texts for the failure codes above; because they are separate strings, a code
     * and its message have to be passed together.
     */
    public static final String STATUS_AD_INIT_ERR_MSG = "ad init failed";
    public static final String STATUS_AD_ERROR_MSG = "ad show failed";
    public static final String STATUS_AD_LOAD_ERR_MSG = "ad load failed";

    public static final String STATUS_AD_PLAY_LOAD_MSG = "ad load success";
    public static final String STATUS_AD_PLAY_CACHE_MSG = "ad cache success";
    public static final String STATUS_AD_SHOW_MSG = "ad show";
    public static final String STATUS_AD_CLICK_MSG = "ad click";
    public static final String STATUS_AD_CLOSE_MSG = "ad close";
    public static final String STATUS_AD_COMPLETE_MSG = "ad complete";
    public static final String STATUS_AD_SKIP_MSG = "ad skip";
    public static final String STATUS_AD_REWARD_MSG = "ad reward arrive";
    public static final String STATUS_AD_EXPOSE_MSG = "ad expose";

}
