/*
 * Turns a report body into the signed string that the report endpoints receive. transParam picks a
 * format from the configured game id. DOUPO and DAFENG get transDefaultParam, which Base64-encodes
 * the body into a "params" field. Every other id gets transKDDouLuoParam, which keeps the body raw
 * under "data" and then Base64-encodes the whole signed object into one "params" field. Both
 * formats go through createJSONObject, which signs with a per-game key from keyMap plus a
 * timestamp and attaches the trace header when there is one.
 */
package com.ixlefen.game.base.api.report;

import android.text.TextUtils;
import android.util.Base64;

import com.ixlefen.game.base.api.net.HttpConstant;
import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.base.api.utils.YWGameTools;
import com.ixlefen.game.tools.ConfigManager;
import com.ixlefen.game.tools.DateUtil;
import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.tools.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportTransform {

    /**
     * Created lazily by getInstance; that one instance keeps the key map built in the constructor.
     */
    private static ReportTransform instance;

    // 游戏ID -> 上报签名key
    private final Map<String, String> keyMap = new HashMap<>();
    /**
     * Per-game signing keys; they reach signing only through keyMap, looked up by getRequestKey.
     */
    private static final String KEY_KAPDP = "YOUR_REPORT_KEY_KAPDP";
    private static final String KEY_SJQIYUE = "YOUR_REPORT_KEY_SJQIYUE";
    private static final String KEY_TSXK = "YOUR_REPORT_KEY_TSXK";
    private static final String KEY_DAFENG = "YOUR_REPORT_KEY_DAFENG";
    private static final String KEY_DOUPO = "YOUR_REPORT_KEY_DOUPO";
    private static final String KEY_KD_DOU_LUO = "YOUR_REPORT_KEY_KD_DOU_LUO";



    /**
     * Maps each of the six known game ids to its key; an id not put here makes getRequestKey log
     * an error and return an empty string.
     */
    private ReportTransform() {
        keyMap.put(HttpConstant.GAME_ID_DOUPO, KEY_DOUPO);
        keyMap.put(HttpConstant.GAME_ID_DAFENG, KEY_DAFENG);
        keyMap.put(HttpConstant.GAME_ID_KD_DOU_LUO, KEY_KD_DOU_LUO);
        keyMap.put(HttpConstant.GAME_ID_SJQIYUE, KEY_SJQIYUE);
        keyMap.put(HttpConstant.GAME_ID_KAPDP, KEY_KAPDP);
        keyMap.put(HttpConstant.GAME_ID_TSXK, KEY_TSXK);

    }

    public static ReportTransform getInstance() {
        if (instance == null) {
            instance = new ReportTransform();
        }
        return instance;
    }

    /**
     * The trace header is rebuilt from GameData's span and tracer ids on every call. Only DOUPO
     * and DAFENG take the default format; any other id, including one with no key in keyMap, falls
     * to the default branch. A null game id makes the String switch throw NullPointerException.
     */
    public String transParam(String data) {
        //获取traceParent变量
        String traceParentHeader = YWGameTools.getInstance().getTraceParentHeader(
                GameData.get().getGalileoSpanId(), GameData.get().getGalileoTracerId());
        String ywGameId = ConfigManager.getInstance().getYWGameId();
        switch (ywGameId) {
            case HttpConstant.GAME_ID_DOUPO:
            case HttpConstant.GAME_ID_DAFENG: {
                return transDefaultParam(data, traceParentHeader);
            }
            default: {
                return transKDDouLuoParam(data, traceParentHeader);
            }
        }
    }

    /**
     * isData chooses the field: true stores the body as given under "data", false stores its
     * Base64 form under "params". Either way the sign covers the stored string, not the original
     * body.
     */
    private JSONObject createJSONObject(String data, String traceParentHeader, String secretKey, boolean isData) {
        String timestamp = String.valueOf(DateUtil.timeStamp());
        String newData;
        // 非data方式时数据转为Base64
        if (isData) {
            newData = data;
        } else {
            // NO_WRAP keeps the encoded text on one line, so the signed string and the sent string
            // are identical.
            newData = Base64.encodeToString(data.getBytes(), Base64.NO_WRAP);
        }
        // Only a null key stops the build here; the empty string that getRequestKey returns for an
        // unknown id passes and is signed in.
        if (secretKey == null) {
            throw new NullPointerException("The secret key is null!");
        }
        //sign为对 data, secretKey， time按顺序拼接后MD5生成
        String sign = MD5Utils.code(newData + secretKey + timestamp);
        JSONObject params = new JSONObject();
        try {
            if (isData) {
                params.put("data", newData);
            } else {
                params.put("params", newData);
            }
            params.put("sign", sign);
            // The field is left out when the header is null or empty.
            if (!TextUtils.isEmpty(traceParentHeader)) {
                params.put("traceParentHeader", traceParentHeader);
            }
            params.put("time", timestamp);
        } catch (JSONException e) {
            // JSONException is rethrown unchecked; the reporting callers wrap transParam in catch
            // (Exception).
            throw new RuntimeException(e);
        }
        return params;
    }

    public String transDefaultParam(String data, String traceParentHeader) {
        String secretKey = getRequestKey();
        JSONObject params = createJSONObject(data, traceParentHeader, secretKey, false);
        return params.toString();
    }

    public String transKDDouLuoParam(String data, String traceParentHeader) {
        String secretKey = getRequestKey();
        JSONObject params = createJSONObject(data, traceParentHeader, secretKey, true);
        // 整体再进行Base64编码后放入params
        JSONObject newParams = new JSONObject();
        try {
            // The inner object holds data, sign, the optional traceParentHeader and time; its
            // whole JSON text is encoded, so the result has the shape {"params": <Base64>}.
            String newData = Base64.encodeToString(params.toString().getBytes(), Base64.NO_WRAP);
            newParams.put("params", newData);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return newParams.toString();
    }

    /**
     * Reads the game id again instead of taking it from transParam, so the format choice and the
     * key lookup both use ConfigManager's current value.
     */
    private String getRequestKey() {
        String ywGameId = ConfigManager.getInstance().getYWGameId();
        String secretKey = "";
        if (keyMap.containsKey(ywGameId)) {
            secretKey = keyMap.get(ywGameId);
            LogUtil.d("配置上报的key");
        } else {
            LogUtil.e("未配置上报的key");
        }
        return secretKey;
    }
}
