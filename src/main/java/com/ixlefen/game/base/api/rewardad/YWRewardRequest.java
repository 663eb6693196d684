/*
 * Sends a reward ad notification to the API host. rewardADNotify builds a JSON body with the ad
 * channel, the common header, a random transaction id, the user's open id and the reward details.
 * unionPostRequest encrypts that body, adds version and game id headers and hands a ReportNetwork
 * task to the thread pool. Errors while building the body are only printed, and the callback is
 * not called.
 */
package com.ixlefen.game.base.api.rewardad;

import android.text.TextUtils;

import com.ixlefen.game.base.api.net.HttpBaseApi;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.base.api.user.YWUserInfo;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.MD5Utils;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONObject;

public class YWRewardRequest {
    private static final String REWARD_AD_NOTIFY = "/iaa/v1/notify";
    private static YWRewardRequest instance;
    private String ywApiHost;

    public synchronized static YWRewardRequest getInstance() {
        if (instance == null) {
            synchronized (YWRewardRequest.class) {
                if (instance == null) {
                    instance = new YWRewardRequest();
                }
            }
        }
        return instance;
    }

    public void init() {
        this.ywApiHost = ConfigManager.getInstance().getYWApiHost();
        if (TextUtils.isEmpty(ywApiHost)) {
            // An empty or missing host fails fast here; rewardADNotify reads the host from
            // ConfigManager again instead of using this field.
            throw new NullPointerException("YW_REPORT_HOST is null!");
        }
    }


    public void rewardADNotify(String rewardName, int amount, String adId, NetResponseCallback callback) {
        try {
            JSONObject jsonParams = new JSONObject();
            jsonParams.put("iaa_channel", YWGameTools.getInstance().getIAAChannel());
            jsonParams.put("channel_header", HttpBaseApi.getCommonHead());
            // The id is MD5Utils.code over the random UUID with its hyphens removed, followed by
            // the reward name and amount. For name coin and amount 5, the input is the UUID text
            // plus coin5, so repeated calls with the same reward still get different ids.
            jsonParams.put("trans_id", MD5Utils.code(UUID.randomUUID().toString().replace("-", "") + rewardName + amount));
            jsonParams.put("open_id", YWUserInfo.getUserInfo().getOpenId());
            jsonParams.put("reward_name", rewardName);
            jsonParams.put("reward_amount", amount);
            jsonParams.put("ad_code", adId);
            unionPostRequest(jsonParams, ConfigManager.getInstance().getYWApiHost() + REWARD_AD_NOTIFY, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void unionPostRequest(JSONObject params, String url, NetResponseCallback callback) {
        // TreeMap keeps the headers ordered by name.
        Map<String, String> headers = new TreeMap<>();
        headers.put("app-sdk-version", YWGameTools.APP_SDK_VERSION);
        headers.put("app-id", String.valueOf(YWGameTools.getInstance().getGameId()));

        try {
            LogUtil.d("unionPostRequest params "+params);
            String encrypted = YWGameTools.getRsaEncrypt(params.toString());
            String encryptData = YWGameTools.getEncrypyJSON(encrypted);

            ReportNetwork reportNetwork = new ReportNetwork(url, encryptData, callback);
            reportNetwork.setExtraHeader(headers);

            // Runs asynchronously, so this method returns before the request finishes, and the
            // result reaches the caller only through the callback given to ReportNetwork.
            ThreadPool.getInstance(0).execute(reportNetwork);
        } catch (Exception e) {
            // Encryption or submission errors are reported as 404 with the message error, a local
            // code and not a server response.
            callback.onFailed(404, "error");
        }
    }
}
