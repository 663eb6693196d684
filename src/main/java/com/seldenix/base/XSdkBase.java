/*
 * Adapts a game's string-named SDK calls to overridable platform hooks. The game passes a name and
 * JSON parameters to CallSDKFunc for actions or GetValueBySdk for queries, and each name is routed
 * to a protected method that subclasses override. The defaults do nothing, report a fixed value or
 * answer false. The init, login and logout listeners are wrapped in inner hook classes that share
 * the gaming flag and an in-progress init flag with the outer class. These decide whether a login
 * result is delivered at once or held until the game calls login. After each dispatch, callHandled
 * records whether the name was recognised.
 */
package com.seldenix.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldenix.base.listener.AntiAddictionListener;
import com.seldenix.base.listener.BindAccountListener;
import com.seldenix.base.listener.BindPhoneListener;
import com.seldenix.base.listener.CustomListener;
import com.seldenix.base.listener.DeleteAccountListener;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.InviteListener;
import com.seldenix.base.listener.LaunchReviewFlowListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.PushListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.listener.QueryQuestionnaireListener;
import com.seldenix.base.listener.RegAccountListener;
import com.seldenix.base.listener.RequestServersListener;
import com.seldenix.base.listener.RewardedVideoListener;
import com.seldenix.base.listener.ShareListener;
import com.seldenix.base.listener.SwitchAccountListener;
import com.seldenix.base.plugin.PluginMgr;
import com.seldenix.base.plugin.ad.AdLoader;
import com.seldenix.base.utils.KeyboardUtils;
import com.seldenix.base.utils.PackageInstalled;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @brief <h1>SDK管理类</h1>
 */
public class XSdkBase {
    /**
     * Tracks whether an initialisation is in progress so that initSdkIfIdle starts at most one at a
     * time. Both outcomes clear the flag, so after a failure another initSdk call can retry.
     */
    public class HookInitListener implements InitListener {
        private InitListener listener;
        private boolean initing = false;
        public HookInitListener(InitListener listener) {
            this.listener = listener;
        }
        public boolean isIniting() { return initing; }
        public void onFailed(String message, String extInfo) {
            initing = false;
            listener.onFailed(message, extInfo);
        }
        public void onSuccess(String initResult) {
            initing = false;
            listener.onSuccess(initResult);
        }
        public void setIniting() { initing = true; }
    }

    /**
     * Wraps the game's login listener. Agree, cancel and failure are forwarded only when a
     * listener exists. A success is first reported to PluginMgr, then delivered if the game has
     * already asked to log in, otherwise held in cacheUserInfo.
     */
    public class HookLoginListener implements LoginListener {
        private LoginListener listener;

        public HookLoginListener(LoginListener listener) {
            this.listener = listener;
        }
        /**
         * Holds one early login success until innerLogin replays and clears it. A second success
         * that arrives before the game calls login replaces the first, so only the latest is kept.
         */
        public UserInfo cacheUserInfo = null;
        public void onAgree(boolean isAgree) { if (listener != null) listener.onAgree(isAgree); }
        public void onCancel() { if (listener != null) listener.onCancel(); }
        public void onFailed(String message, String extInfo) { if (listener != null) listener.onFailed(message, extInfo); }
        public void onSuccess(UserInfo userInfo) {
            // Runs for every success, including ones that end up cached, so PluginMgr learns of
            // the login before the game does.
            PluginMgr.getInstance().onLoginSuccess(activity);
            if (gaming) {
                if (listener != null) {
                    // Raw data that does not start with "{" is replaced by "{}", so the game
                    // always gets object-shaped text; for example "" or "ok" becomes "{}". When
                    // gaming is true but no listener was set, the result is neither delivered nor
                    // cached.
                    if (!userInfo.getRawData().startsWith("{"))
                        userInfo.setRawData("{}");
                    listener.onSuccess(userInfo);
                }
            } else {
                // 游戏尚未请求登录，先缓存结果
                cacheUserInfo = userInfo;
            }

        }
    }

    /**
     * Wraps the game's logout listener. Failure and setLogout pass straight through, while success
     * also ends the current session.
     */
    public class HookLogoutListener implements LogoutListener {
        private LogoutListener listener;
        public HookLogoutListener(LogoutListener listener) {
            this.listener = listener;
        }
        public void onFailed(String message, String extInfo) { listener.onFailed(message, extInfo); }
        public void onSuccess(String switchAccount) {
            // Clearing gaming before forwarding means any login success that arrives before the
            // game's next login call is cached instead of delivered.
            gaming = false;
            listener.onSuccess(switchAccount);
        }
        public void setLogout() { listener.setLogout(); }
    }

    //region 状态变量
    protected JSONObject initParams;
    protected boolean isDebug = false;
    /**
     * Stored by setOnlineCfg just before onSetOnlineCfg runs, so the hook can read it.
     */
    protected JSONObject onlineCfg = null;

    /**
     * Shared by both dispatchers, so it reflects only the most recent CallSDKFunc or GetValueBySdk
     * call; CallHandled exposes it.
     */
    protected boolean callHandled = false;
    //endregion

    //region 成员变量
    protected Activity activity;
    /**
     * Set by innerLogin and cleared by a logout success; HookLoginListener.onSuccess reads it to
     * choose between delivering and caching.
     */
    private boolean gaming = false;
    /**
     * The three hook wrappers stay null until their setters run. innerLogin reads loginListener
     * without a null check, so setLoginListener must be called before the first "login" dispatch.
     */
    protected HookInitListener initListener;
    protected HookLoginListener loginListener;
    protected HookLogoutListener logoutListener;
    protected SwitchAccountListener switchAccountListener;
    protected ExitListener exitListener;
    protected PayListener payListener;
    protected ShareListener shareListener;
    protected PushListener pushListener;
    protected QueryProductsListener queryProductsListener;
    protected RegAccountListener regAccountListener;
    protected DeleteAccountListener deleteAccountListener;
    protected BindPhoneListener bindPhoneListener;
    protected BindAccountListener bindAccountListener;
    protected RequestServersListener requestServersListener;

    protected QueryNoticesListener queryNoticesListener;
    protected QueryQuestionnaireListener queryQuestionnaireListener;
    protected RewardedVideoListener rewardedVideoListener;
    protected AntiAddictionListener antiAddictionListener;
    protected CustomListener customListener;
    protected LaunchReviewFlowListener launchReviewFlowListener;
    protected InviteListener inviteListener;
    protected UserInfo userInfo = new UserInfo();
    //endregion

    /**
     * @brief <h3>设置Activity对象</h3>
     * @param activity : 活动对象
     */
    public XSdkBase setActivity(Activity activity) { this.activity = activity; return this; }

    //region 设置监听器集合
    public XSdkBase setAntiAddictionListener(AntiAddictionListener antiAddictionListener) {
        // Every setter returns this so configuration can be chained. Plain listeners are stored as
        // given, while init, login and logout listeners are wrapped in new hook objects.
        this.antiAddictionListener = antiAddictionListener;
        return this;
    }

    public XSdkBase setBindAccountListener(BindAccountListener bindAccountListener) {
        this.bindAccountListener = bindAccountListener;
        return this;
    }

    public XSdkBase setBindPhoneListener(BindPhoneListener bindPhoneListener) {
        this.bindPhoneListener = bindPhoneListener;
        return this;
    }

    public XSdkBase setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
        return this;
    }

    public XSdkBase setDebug(boolean debug) {
        isDebug = debug;
        return this;
    }

    public XSdkBase setDeleteAccountListener(DeleteAccountListener deleteAccountListener) {
        this.deleteAccountListener = deleteAccountListener;
        return this;
    }

    public XSdkBase setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    public XSdkBase setInitListener(InitListener initListener) {
        // A fresh wrapper starts with initing false, so replacing the listener while an init is
        // running lets the next initSdk call start another one.
        this.initListener = new HookInitListener(initListener);
        return this;
    }

    public XSdkBase setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
        return this;
    }

    public XSdkBase setLaunchReviewFlowListener(LaunchReviewFlowListener launchReviewFlowListener) {
        this.launchReviewFlowListener = launchReviewFlowListener;
        return this;
    }

    public XSdkBase setLoginListener(LoginListener loginListener) {
        // Replacing the wrapper discards any user info the previous wrapper had cached.
        this.loginListener = new HookLoginListener(loginListener);
        return this;
    }

    public XSdkBase setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = new HookLogoutListener(logoutListener);
        return this;
    }

    public XSdkBase setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return this;
    }

    public XSdkBase setPushListener(PushListener pushListener) {
        this.pushListener = pushListener;
        return this;
    }

    public XSdkBase setQueryNoticesListener(QueryNoticesListener queryNoticesListener) {
        this.queryNoticesListener = queryNoticesListener;
        return this;
    }

    public XSdkBase setQueryProductsListener(QueryProductsListener queryProductsListener) {
        this.queryProductsListener = queryProductsListener;
        return this;
    }

    public XSdkBase setQueryQuestionnaireListener(QueryQuestionnaireListener queryQuestionnaireListener) {
        this.queryQuestionnaireListener = queryQuestionnaireListener;
        return this;
    }

    public XSdkBase setRegAccountListener(RegAccountListener regAccountListener) {
        this.regAccountListener = regAccountListener;
        return this;
    }

    public XSdkBase setRequestServersListener(RequestServersListener requestServersListener) {
        this.requestServersListener = requestServersListener;
        return this;
    }

    public XSdkBase setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        this.rewardedVideoListener = rewardedVideoListener;
        return this;
    }

    public XSdkBase setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public XSdkBase setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        return this;
    }
    //endregion

    //region 内部工具函数集合

    private void innerLogin(JSONObject params) {
        // gaming must be set before the replay below, because HookLoginListener.onSuccess would
        // otherwise cache the same result again instead of delivering it.
        gaming = true;
        // A cached early success is delivered at once without contacting the platform. Otherwise
        // both login overloads run, the no-argument one first, so a subclass can override either.
        if (loginListener.cacheUserInfo != null) {
            loginListener.onSuccess(loginListener.cacheUserInfo);
            // Cleared after delivery so the next login call goes to the platform instead of
            // replaying stale data.
            loginListener.cacheUserInfo = null;
        } else {
            this.login();
            this.login(params);
        }
    }

    /**
     * Starts initSdk only when an init listener exists and no init is in progress; without a
     * listener, "initSdk" does nothing.
     */
    private void initSdkIfIdle() {
        if (this.initListener != null) {
            if (this.initListener.isIniting()==false) {
                // The flag is set before initSdk because the default initSdk calls onSuccess
                // synchronously, which clears it. Setting it afterwards would leave it true and
                // block every later init.
                this.initListener.setIniting();
                this.initSdk();
            }
        }
    }

    protected String toSafeString(String text) {
        // Maps null to "" and returns any other text unchanged.
        return (text == null) ? "" : text;
    }
    //endregion

    //region SDK调用入口
    public boolean CallHandled() { return this.callHandled; }

    /**
     * @brief <h3>按名称分发SDK调用</h3>
     * @param name   : 调用名称
     * @param params : 调用参数
     */
    public void CallSDKFunc(String name, JSONObject params) {
        // Assumed handled up front; only the final else branch clears it, so every listed name
        // counts as handled even when its hook is a no-op.
        this.callHandled = true;
        if (name.equals("initSdk")) {
            // Stored even when initSdkIfIdle skips because an init is running, so a second call
            // overwrites the params while the first init is still in progress.
            this.initParams = params;
            this.initSdkIfIdle();
        } else if (name.equals("login")) {
            this.innerLogin(params);
        } else if (name.equals("logout")) {
            this.logout();
        } else if (name.equals("pay")) {
            this.pay(params);
        } else if (name.equals("share")) {
            this.share(params);
        } else if (name.equals("reportData")) {
            this.reportData(params);
        } else if (name.equals("requestServers")) {
            this.requestServers();
        } else if (name.equals("exit")) {
            this.exit();
        } else if (name.equals("queryProducts")) {
            this.queryProducts(params);
        } else if (name.equals("revokePrivateProtocol")) {
            this.revokePrivateProtocol();
        } else if (name.equals("deleteAccount")) {
            this.deleteAccount();
        } else if (name.equals("bindAccount")) {
            this.bindAccount();
        } else if (name.equals("openWebview")) {
            this.openWebview(params);
        } else if (name.equals("openGameCenter")) {
            this.openGameCenter(params);
        } else if (name.equals("openUserCenter")) {
            this.openUserCenter(params);
        } else if (name.equals("queryQuestionnaire")) {
            this.queryQuestionnaire(params);
        } else if (name.equals("openQuestionnaire")) {
            this.openQuestionnaire(params);
        } else if (name.equals("refreshOrder")) {
            this.refreshOrder();
        } else if (name.equals("eventReport")) {
            this.eventReport(params);
        } else if (name.equals("addPushTopic")) {
            this.addPushTopic(params);
        } else if (name.equals("deletePushTopic")) {
            this.deletePushTopic(params);
        } else if (name.equals("getUserPushTopics")) {
            this.getUserPushTopics(params);
        } else if (name.equals("queryNotices")) {
            this.queryNotices(params);
        } else if (name.equals("setLanguage")) {
            this.setLanguage(params);
        } else if (name.equals("initRewardedVideo")) {
            this.initRewardedVideo(params);
        } else if (name.equals("playRewardedVideo")) {
            this.playRewardedVideo(params);
        } else if (name.equals("launchReviewFlow")) {
            this.launchReviewFlow(params);
        }
        else if (name.equals("requestPermission")) {
            this.requestPermission(params);
        } else if (name.equals("openUserPolicy")) {
            this.openUserPolicy();
        } else if (name.equals("openPrivacyPolicy")) {
            this.openPrivacyPolicy();
        } else if (name.equals("closeKeyboard")) {
            // Handled inline rather than through an overridable hook, so it cannot be overridden.
            KeyboardUtils.closeKeyboard(activity);
        } else {
            this.callHandled = false;
        }
    }

    /**
     * Boolean queries return the strings "true" or "false", while version, channel, language and
     * device queries return their text directly. Unknown names return "" with callHandled cleared.
     * With the defaults, for example, "hasLogout" gives "true" and "hasShare" gives "false".
     */
    public String GetValueBySdk(String name, JSONObject params) {
        this.callHandled = true;
        // Starts as "false" so a has-query whose hook returns false needs no branch of its own.
        String ret ="false";
        if (name.equals("getVersion")) {
            return this.getVersion();
        } else if (name.equals("getSdkVersion")) {
            return this.getSdkVersion();
        } else if (name.equals("hasLogout")) {
            if (this.hasLogout())
                ret = "true";

        } else if (name.equals("getChannelId")) {
            return this.getChannelId();
        } else if (name.equals("hasGameCenter")) {
            if (this.hasGameCenter())
                ret = "true";
        } else if (name.equals("hasUserCenter")) {
            if (this.hasUserCenter())
                ret = "true";
        } else if (name.equals("getSysLang")) {
            return this.getSysLang();
        } else if (name.equals("getDeviceInfo")) {
            return this.getDeviceInfo();
        } else if (name.equals("packageInstalled")) {
            if (packageInstalled(params))
                ret = "true";
        } else if (name.equals("hasDeleteAccount")) {
            if (this.hasDeleteAccount())
                ret = "true";
        } else if (name.equals("hasLaunchReviewFlow")) {
            if (this.hasLaunchReviewFlow())
                ret = "true";

        } else if (name.equals("hasShare")) {
            if (this.hasShare())
                ret = "true";
        } else if (name.equals("hasRewardedVideo")) {
            if (this.hasRewardedVideo())
                ret = "true";
        } else if (name.equals("hasExit")) {
            if (this.hasExit())
                ret = "true";
        } else {
            this.callHandled = false;
            // An empty string, unlike "false", marks a name this class does not recognise.
            ret = "";
        }
        return ret;
    }


    /**
     * Final so subclasses react through onSetOnlineCfg, which runs only after the field has been
     * stored.
     */
    public final void setOnlineCfg(JSONObject onlineCfg) {
        this.onlineCfg = onlineCfg;
        this.onSetOnlineCfg();
    }

    //endregion

    //region 生命周期回调函数集合
    public boolean callInitOnCreate() { return true; }
    public void onAttachedToWindow() {}
    public void onConfigurationChanged(Configuration newConfig) {}
    public void onCreate(Bundle savedInstanceState) {}
    public void onCreate() {}
    public void onDestroy() {}
    public boolean onBackPressed() { return false; }
    public void onResume() {}
    public void onPause() {}
    public void onStart() {}
    public void onStop() {}
    public void onDetachedFromWindow() {}
    public boolean onKeyDown(int keyCode, KeyEvent event) { return false; }
    //endregion

    //region 功能函数集合
    protected void addPushTopic(JSONObject params) {}
    protected void bindAccount() {}
    protected void deleteAccount() {}
    protected void deletePushTopic(JSONObject params) {}
    protected void eventReport(JSONObject params) {}
    protected void exit() {}
    /**
     * Reads the channel from AppCfg. An empty value or the literal placeholder "${channelId}"
     * yields "0"; for example, an unset channel reports "0", and "1024" is returned as is.
     */
    protected String getChannelId() {
        String channel_id = AppCfg.getCfg(this.activity).optString(AppCfg.channelId);
        if (channel_id.isEmpty() ||channel_id.equals("${channelId}"))
            return "0";
        return channel_id;
    }
    protected String getDeviceInfo() {
        // Every hardware key is present but empty; only country and lang are filled in. If a put
        // throws, the exception is swallowed and whatever was built so far is returned.
        JSONObject device = new JSONObject();
        try {
            device.put("board", "");
            device.put("bootloader", "");
            device.put("brand", "");
            device.put("cpu_abi", "");
            device.put("cpu_abi2", "");
            device.put("device", "");
            device.put("display", "");
            device.put("radioversion", "");
            device.put("fingerprint", "");
            device.put("hardware", "");
            device.put("host", "");
            device.put("id", "");
            device.put("manufacturer", "");
            device.put("model", "");
            device.put("serial", "");
            device.put("product", "");
            device.put("tags", "");
            device.put("time", "");
            device.put("type", "");
            device.put("user", "");
            device.put("country", com.seldenix.base.utils.System.getCountry());
            device.put("lang", com.seldenix.base.utils.System.getLanguage());
        } catch (Exception e) {}
        return device.toString();
    }

    /**
     * Overridable and "1.0" by default, while getVersion below is final and always returns "1.3".
     */
    protected String getSdkVersion() { return "1.0"; }
    protected void getUserPushTopics(JSONObject params) {}
    protected final String getVersion() { return "1.3"; }
    protected boolean hasDeleteAccount() { return false; }
    protected boolean hasExit() { return false; }
    protected boolean hasGameCenter() { return false; }
    protected boolean hasLaunchReviewFlow() { return false; }
    /**
     * hasLogout is the only has-query that defaults to true; the others default to false.
     */
    protected boolean hasLogout() { return true; }
    protected boolean hasRewardedVideo() { return false; }
    protected boolean hasShare() { return false; }
    protected boolean hasUserCenter() { return false; }
    protected void initRewardedVideo(JSONObject params) {}
    /**
     * Reports success with "{}" synchronously, which also clears the in-progress flag that
     * initSdkIfIdle set just before the call.
     */
    protected void initSdk() { if (this.initListener != null) { this.initListener.onSuccess("{}");  } }
    protected void launchReviewFlow(JSONObject params) {}
    protected void login() {}
    protected void login(JSONObject params) {}
    protected void logout() {}
    protected void openGameCenter(JSONObject params) {}
    protected void openPrivacyPolicy() {}
    protected void openQuestionnaire(JSONObject params) {}
    protected void openUserPolicy() {}
    protected void openUserCenter(JSONObject params) {}
    protected void openWebview(JSONObject params) {}
    protected void pay(JSONObject params) {}
    protected void queryNotices(JSONObject params) {}
    protected void queryProducts(JSONObject params) {}
    protected void queryQuestionnaire(JSONObject params) {}
    protected void refreshOrder() {}
    protected void requestServers() {}
    protected void requestPermission(JSONObject params) {}
    protected void revokePrivateProtocol() {}
    protected void setLanguage(JSONObject params) {}
    protected void share(JSONObject params) {}
    protected void reportData(JSONObject params) {}

    protected String getSysLang() {
        // The lower-cased Locale.toString includes the script tag. For the locale zh_CN_#Hans it
        // contains "hans", giving "zh-hans-CN"; en_US contains neither tag and gives "en-US".
        String lang = Locale.getDefault().toString().toLowerCase();
        String ret = Locale.getDefault().getLanguage() + "-" + Locale.getDefault().getCountry();
        // "hans" is checked before "hant", and the script is inserted between language and
        // country.
        if (lang.contains("hans"))
            ret = Locale.getDefault().getLanguage() + "-hans-" + Locale.getDefault().getCountry();
        else if (lang.contains("hant"))
            ret = Locale.getDefault().getLanguage() + "-hant-" + Locale.getDefault().getCountry();
        return ret;
    }

    /**
     * Returns true as soon as any entry in the "packages" array is installed. An empty array
     * yields false, and so does a missing key, a null params or a non-string entry, because the
     * exception is caught.
     */
    protected boolean packageInstalled(JSONObject params) {
        boolean ret = false;
        try {
            JSONArray array = params.getJSONArray("packages");
            for (int i=0; i<array.length(); ++i) {
                if (PackageInstalled.isInstalled(activity, array.getString(i))) {
                    ret = true;
                    break;
                }
            }
        } catch (Exception e) {}
        return ret;
    }

    /**
     * Called by setOnlineCfg after onlineCfg has been stored; does nothing by default.
     */
    protected void onSetOnlineCfg() {}
    //endregion

    public void onRestart() {}

    public void onRestoreInstanceState(Bundle savedInstanceState) {}

    public int onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Reports 0 by default; the caller decides what that value means.
        return 0;
    }

    public void onSaveInstanceState(Bundle outState) { }

    public void onWindowFocusChanged(boolean hasFocus) { }

    /**
     * Shows a rewarded ad through PluginMgr and reports through rewardedVideoListener as JSON text
     * with a retCode. The reward gives 0, error codes 1 and 2 give 1, and a show failure or any
     * other error gives -1 with a message. Other ad events produce no result.
     */
    protected void playRewardedVideo(JSONObject params) {
        AdLoader.CommonAdParams adParams = new AdLoader.CommonAdParams();
        // A missing scene becomes "default", and a missing placement becomes "" because of
        // optString's default.
        adParams.scene = params.optString("scene", "default");
        adParams.placement = params.optString("placement");
        PluginMgr.getInstance().showRewardAd(activity, adParams, new AdLoader.AdCallback() {
            @Override
            public void onAdLoadSuccess(String scene, String placement) {
            }

            @Override
            public void onAdShow(String scene, String placement, String riskInfo) {

            }

            @Override
            public void onAdClose(String scene, String placement, String riskInfo) {
            }

            @Override
            public void onAdClicked(String scene, String placement, String riskInfo) {

            }

            @Override
            public void onAdShowFailed(String error, String scene, String placement) {
                // A display failure is always reported as retCode -1 with the error text as the
                // message.
                JSONObject retobj = new JSONObject();
                try {
                    retobj.put("retCode", -1);
                    retobj.put("message", error);
                } catch (Exception e) {}
                rewardedVideoListener.onResult(retobj.toString());
            }

            @Override
            public void onAdCompleted(String scene, String placement, String riskInfo) {

            }

            @Override
            public void onAdSkippedVideo(String scene, String placement) {

            }

            @Override
            public void onError(int code, String error, String scene, String placement) {
                // For example, code 2 yields {"retCode":1}, and code 5 yields
                // {"retCode":-1,"message":error}.
                JSONObject retobj = new JSONObject();
                try {
                    // 错误码 1、2 返回 retCode 1，其余返回 -1 并附带错误信息
                    if (code == 2 || code == 1) {
                        retobj.put("retCode", 1);
                    } else {
                        retobj.put("retCode", -1);
                        retobj.put("message", error);
                    }
                } catch (Exception e) {}
                rewardedVideoListener.onResult(retobj.toString());
            }

            @Override
            public void onRewardedVerify() {
                // This is the only callback that reports retCode 0.
                JSONObject retobj = new JSONObject();
                try {
                    retobj.put("retCode", 0);
                } catch (Exception e) {}
                rewardedVideoListener.onResult(retobj.toString());
            }
        });
    }

    /**
     * Both return their argument unchanged so subclasses can rewrite the CDN address or game id.
     */
    public String getCDN(String cdn) { return cdn; }
    public String getGameId(String gameId) { return gameId; }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reports false by default.
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Returns whatever setActivity stored, or null before it has been called.
     */
    public Activity getActivity() {
        return activity;
    }

    /**
     * 当activity接收到新请求时的回调方法
     * @param intent 传入的新Intent
     */
    public void onNewIntent(Intent intent) {}
}
