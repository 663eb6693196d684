/*
 * Holds the ad request parameters and the callback an ad plugin reports through. scene and
 * placement are passed back in each call, so the caller can tell its requests apart.
 */
package com.seldenix.base.plugin.ad;

/**
 * Types shared by the ad plugins.
 */
public class AdLoader {

    public static class CommonAdParams {
        public String scene;
        public String placement;
    }

    public interface AdCallback {
        void onAdLoadSuccess(String scene, String placement);

        void onAdShow(String scene, String placement, String riskInfo);

        void onAdClose(String scene, String placement, String riskInfo);

        void onAdClicked(String scene, String placement, String riskInfo);

        /**
         * error comes first here, unlike onError.
         */
        void onAdShowFailed(String error, String scene, String placement);

        void onAdCompleted(String scene, String placement, String riskInfo);

        void onAdSkippedVideo(String scene, String placement);

        /**
         * Adds a numeric code in front, which onAdShowFailed does not have.
         */
        void onError(int code, String error, String scene, String placement);

        void onRewardedVerify();
    }
}
