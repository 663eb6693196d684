/*
 * Resolves which channel implementation class to load and whether the running app's package is
 * listed for bugly. getChannelClass fills a static map of channel name to class name from the
 * channel class JSON on first use. It then reads the current channel name, looks it up and loads
 * that class by name. When the resource or channel is missing it shows toasts on the UI thread.
 * isBugly separately scans a package list from the bugly JSON for the app's own package name.
 */
package com.ixlefen.game.unionsdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixlefen.game.tools.ChannelSDKUtils;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.ToastUtil;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工具类
 */
public class ApiWraper {
    private static final String TAG = ApiWraper.class.getSimpleName();
    /**
     * Cache of channel name to implementation class name, shared by all callers and not
     * synchronized. It is filled only while empty, so a missing file or a JSON with no keys is
     * read again on the next call.
     */
    private static HashMap<String, String> apiClassMap = new HashMap<>();

    private ApiWraper() {
    }

    /**
     * 获取当前渠道类
     *
     * @param activity 活动
     * @return {@link Class}
     */
    public static Class getChannelClass(Activity activity) {
        //避免重复加载class信息
        if (apiClassMap.isEmpty()) {
            JSONObject json = ChannelSDKUtils.getChannelClassJson(activity);
            if (json != null) {
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns a non-string value into its text form, so every entry is
                    // stored as a string.
                    String value = json.optString(key);
                    apiClassMap.put(key, value);
                }
            } else {
                LogUtil.e(TAG, "cannot found class info file.");
                // Toasts must be shown on the UI thread, so each warning goes through
                // runOnUiThread whatever thread this method runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        ToastUtil.showLong(activity, "缺少资源文件，请检查");
                    }
                });
            }
        }
        String channel = ChannelSDKUtils.getChannel(activity);
        Log.e(TAG, "channel:" + channel);
        if (TextUtils.isEmpty(channel)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showLong(activity, "请配置渠道，当前默认使用模拟渠道");
                }
            });

        }
        // An empty channel or one absent from the map yields null here, which leads to the
        // empty-name branch below.
        String apiCls = apiClassMap.get(channel);
        if (TextUtils.isEmpty(apiCls)) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showLong(activity, "当前使用模拟渠道");
                }
            });
            // With an empty name Class.forName throws ClassNotFoundException, which is caught
            // below, so the method returns null.
            apiCls = "";
        }
        Class apiClass = null;
        try {
            apiClass = Class.forName(apiCls);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return apiClass;
    }

    /**
     * 是否配置bugly
     *
     * @param context 上下文
     * @return boolean
     */
    public static boolean isBugly(Context context) {
        JSONObject json = ChannelSDKUtils.getChannelBuglyJson(context);
        if (json != null) {
            try {
                String pkg = context.getPackageName();
                JSONArray array = json.optJSONArray("package");
                // A missing "package" key leaves array null. The resulting exception, like a
                // non-string element, is caught below and the method returns false.
                for (int i = 0; i < array.length(); i++) {
                    String cpkg = array.getString(i);
                    if (pkg.equals(cpkg)) {
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.e(TAG, "cannot found ywbuglychannels  file.");
        }
        return false;
    }
}
