/*
 * Base for a blocking HTTP POST that sends params as the request body and passes the outcome to
 * subclass callbacks. realPost is final. It sets headers, applies extraHeader and the subclass
 * setRequestProperty hook, connects, writes the body, then reads the response. Only status 200
 * reaches success with the full body; other statuses and any IOException reach error. The
 * connection is disconnected in finally whenever it was opened, and the callbacks run on the
 * thread that calls run.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 功能：封装http Post请求
 */

public abstract class AbstractPostNetwork implements Runnable {

    /**
     * Starts true; the two-argument constructor keeps that value, while the three-argument one
     * sets it explicitly.
     */
    public boolean isNeedToken = true;

    public String params;
    /**
     * 请求地址
     */
    public String requestUrl;

    public Map<String, String> extraHeader;

    /**
     * token验证错误
     */
    public abstract void tokenFailed();

    /**
     * Sent as the Content-Type header; a subclass overrides this to post a different body format.
     */
    public String getPostType() {
        return "application/json";
    }

    public AbstractPostNetwork(String requestUrl, String params, boolean isNeedToken) {
        this.requestUrl = requestUrl;
        this.params = params;
        this.isNeedToken = isNeedToken;
    }

    public AbstractPostNetwork(String requestUrl, String params) {
        this.requestUrl = requestUrl;
        this.params = params;
    }

    public final void realPost() {
        InputStream is = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        HttpURLConnection conn = null;
        try {

            LogUtil.i("request url: " + requestUrl + "   request params : " + params);
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");

            //设置请求参数
            conn.setRequestProperty("Content-Type", getPostType());
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setDoInput(true); // 设置允许输入，默认情况下，连接由URL.openConnection()创建时，默认为true
            conn.setDoOutput(true); // 设置允许传输数据
            conn.setUseCaches(false);
            // Set after Content-Type, Connection and Charset, so a matching key here replaces
            // those defaults.
            if (extraHeader != null) {
                for (String key : extraHeader.keySet()) {
                    conn.setRequestProperty(key, extraHeader.get(key));
                }
            }
            conn.setConnectTimeout(connTimeOut());
            conn.setReadTimeout(readTimeOut());
            // The hook must return a non-null connection, because connect is called on its result.
            setRequestProperty(conn).connect();
            // params must not be null: Writer.write(null) throws NullPointerException, which is
            // not an IOException and so escapes realPost. The body is written as UTF-8, and the
            // stream is closed before the response is read.
            try (OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8)) {
                out.write(params);//post的参数
                // flush输出流的缓冲
                out.flush();
            }

            // Only 200 counts as success, so a 201 or 204, for example, goes to error with its
            // code and reason.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                //解析返回的数据
                is = conn.getInputStream();
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];

                int len;
                while ((len = is.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);

                }
                String backStr = byteArrayOutputStream.toString();
                LogUtil.i(requestUrl + " AbstractPostNetwork back str : " + backStr);
                success(backStr);
            } else {
                int responseCode = conn.getResponseCode();
                String responseMessage = conn.getResponseMessage();
                error(responseCode, responseMessage);
                LogUtil.e(requestUrl + responseMessage);
            }
        } catch (IOException e) {
            // Covers malformed URLs, timeouts and write or read failures, reporting
            // HttpConstant.HTTP_ERROR (-9999) as the code.
            error(HttpConstant.HTTP_ERROR, e.getMessage());
            LogUtil.e(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Released after the streams are closed, even when success or error threw.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public int connTimeOut() {
        return 30000;
    }

    public int readTimeOut() {
        return 10000;
    }

    public abstract HttpURLConnection setRequestProperty(HttpURLConnection conn);

    public abstract void success(String back);

    /**
     * 返回服务器错误
     */
    public abstract void error(int errorCode, String errorMessage);

    public void setExtraHeader(Map<String, String> extraHeader) {
        this.extraHeader = extraHeader;
    }

    @Override
    public void run() {
        realPost();
    }
}
