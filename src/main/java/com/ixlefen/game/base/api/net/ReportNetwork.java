/*
 * POSTs a body through AbstractPostNetwork and turns the reply into one callback: success parses
 * the answer, and the error hook forwards transport failures. handleResponse is static and public,
 * so it can be applied to any answer text together with its HTTP status.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.tools.LogUtil;
import com.ixlefen.game.unionsdk.net.PreHandleCode;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：上报及联运接口的Post请求
 * <p>
 * The servers answer {"code":0,"msg":"...","data":...}. Code 0 passes data, as text, to
 * onSuccess; any other code goes through PreHandleCode and reaches onFailed with the server's
 * code and msg.
 */

public class ReportNetwork extends AbstractPostNetwork {

    /**
     * May be null: the answer is then only checked, not passed on.
     */
    private final NetResponseCallback callback;

    public ReportNetwork(String url, String body, NetResponseCallback callback) {
        super(url, body);
        this.callback = callback;
    }

    /**
     * Reads the server's answer and passes it to the callback, which may be null.
     */
    public static void handleResponse(int httpStatus, String back, NetResponseCallback callback) {
        int code;
        String msg;
        String data;
        try {
            JSONObject json = new JSONObject(back);
            // A missing or non-numeric code becomes -1 and takes the failure path; for example
            // {"msg":"x"} reaches onFailed(-1, "x").
            code = json.optInt("code", -1);
            msg = json.optString("msg");
            Object value = json.opt("data");
            // data may be an object, array, number or string, and each becomes text; an absent
            // data member or JSON null becomes empty text.
            data = value == null || value == JSONObject.NULL ? "" : value.toString();
        } catch (JSONException e) {
            // Text that is not JSON, including an empty body, fails with HttpConstant.HTTP_ERROR
            // rather than the real HTTP status.
            LogUtil.e("response is not json: " + back);
            if (callback != null) {
                callback.onFailed(HttpConstant.HTTP_ERROR, "response is not json");
            }
            return;
        }
        if (code == 0) {
            if (callback != null) {
                callback.onSuccess(data);
            }
        } else {
            // PreHandleCode runs before the callback, so whatever it does happens before the
            // caller hears of the failure.
            PreHandleCode.handleErrorCode(code, httpStatus, code);
            if (callback != null) {
                callback.onFailed(code, msg);
            }
        }
    }

    @Override
    public void tokenFailed() {
    }

    @Override
    public HttpURLConnection setRequestProperty(HttpURLConnection conn) {
        return conn;
    }

    @Override
    public void success(String back) {
        // realPost calls success only for HTTP 200.
        handleResponse(HttpURLConnection.HTTP_OK, back, callback);
    }

    @Override
    public void error(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailed(errorCode, errorMessage);
        }
    }
}
