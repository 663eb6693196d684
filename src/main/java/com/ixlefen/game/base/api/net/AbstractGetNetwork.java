/*
 * Base for a blocking HTTP GET whose result goes to subclass callbacks. run, or realGet, opens the
 * connection and sets fixed headers, then the extraHeader map, then lets the subclass adjust the
 * connection through setRequestProperty before connecting. A 200 response body is read whole and
 * passed to success. Any other status goes to error with its code and reason, and an IOException
 * goes to error with HttpConstant.HTTP_ERROR. The callbacks run on whichever thread calls run, so
 * on Android this belongs on a worker thread.
 */
package com.ixlefen.game.base.api.net;

import com.ixlefen.game.tools.DeviceUtil;
import com.ixlefen.game.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 功能：封装http Get请求
 */

public abstract class AbstractGetNetwork implements Runnable{
    public String requestUrl;
    boolean isNeededToken(){
        return false;
    }
    public Map<String,String> extraHeader;

    public AbstractGetNetwork(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public void realGet(){
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            LogUtil.i("request url : " + requestUrl);
            URL url = new URL(requestUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            //设置请求方式为get
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(connTimeOut());
            conn.setReadTimeout(readTimeOut());
            //设置请求参数
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("system", DeviceUtil.getOSVersionName());
            // Applied after the fixed headers, so a key such as Charset here replaces the default
            // value.
            if (extraHeader != null) {
                for (String key : extraHeader.keySet()) {
                    conn.setRequestProperty(key, extraHeader.get(key));
                }
            }
            // The subclass hook must return a non-null connection, since connect is called on what
            // it returns.
            setRequestProperty(conn).connect();

            // 返回200证明访问成功
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // 获取服务器返回的流
                inputStream = conn.getInputStream();

                // 将服务器返回的流转换为string
                byteArrayOutputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;

                // 循环读取流
                while ((len = inputStream.read(buffer)) != -1) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }

                // 最终string即为服务器返回的结果
                String backStr = byteArrayOutputStream.toString();
                LogUtil.i(requestUrl + " AbstractGetNetwork 200 back str : " + backStr);
                success(backStr);
            } else {
                // 返回响应码和响应信息，方便定位错误
                int responseCode = conn.getResponseCode();
                String responseMessage = conn.getResponseMessage();
                // For a 404 with reason "Not Found" this logs "404Not Found", while error receives
                // 404 and "Not Found" as separate arguments.
                String backStr = responseCode + responseMessage;
                LogUtil.i(requestUrl + " AbstractGetNetwork back str : " + backStr);
                error(responseCode, responseMessage);
            }

        } catch (IOException e) {
            // A malformed URL, a connection timeout or a read timeout lands here, with HTTP_ERROR
            // (-9999) reported as the code.
            error(HttpConstant.HTTP_ERROR, e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
    public abstract HttpURLConnection setRequestProperty(HttpURLConnection conn);

    public abstract void success(String back);

    /**
     * 返回服务器错误
     */
    public abstract void error(int errorCode, String errorMessage);

    /**
     * Connect timeout in milliseconds, which a subclass can override, as it can readTimeOut below
     * (10 seconds).
     */
    public int connTimeOut() {
        return 30000;
    }

    public int readTimeOut() {
        return 10000;
    }

    public void setExtraHeader(Map<String,String> extraHeader) {
        this.extraHeader = extraHeader;
    }

    @Override
    public void run() {
        realGet();
    }
}
