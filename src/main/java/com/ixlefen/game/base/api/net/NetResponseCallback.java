package com.ixlefen.game.base.api.net;

/**
 * 功能：网络请求结果回调
 * <p>
 * May be called off the UI thread.
 */

public interface NetResponseCallback {
    /**
     * data is the "data" member of the server answer, as text.
     */
    void onSuccess(String data);

    /**
     * code is the server's business code, or the HTTP status / HttpConstant.HTTP_ERROR when the
     * request itself failed.
     */
    void onFailed(int code, String message);
}
