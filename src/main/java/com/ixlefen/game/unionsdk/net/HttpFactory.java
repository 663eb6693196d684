/*
 * Runs the union SDK's two HTTP requests off the caller's thread. Each method builds a network
 * task, attaches the caller's extra headers and hands the task to ThreadPool.getInstance(0) to
 * run. The single instance keeps no state of its own, so the two methods can be called in any
 * order and from any thread.
 */
package com.ixlefen.game.unionsdk.net;

import com.ixlefen.game.base.api.net.AbstractGetNetwork;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.net.ReportNetwork;
import com.ixlefen.game.tools.excutor.ThreadPool;

import java.net.HttpURLConnection;
import java.util.Map;

/**
 * <pre>
 *     desc   : 联运接口请求，在网络线程池中执行
 * </pre>
 * Both requests read the answer with ReportNetwork.handleResponse.
 */
public class HttpFactory {

    private static HttpFactory instance;

    private HttpFactory() {
    }

    /**
     * Lazy singleton; synchronized so two threads making the first call at the same time still
     * share one instance.
     */
    public static synchronized HttpFactory getInstance() {
        if (null == instance) {
            instance = new HttpFactory();
        }
        return instance;
    }

    public void getRequest(String url, Map<String, String> headers, final NetResponseCallback callback) {
        // A GET task. A reply body is passed to ReportNetwork.handleResponse with HTTP_OK, the
        // same way a report answer is read, while an error skips that step and goes straight to
        // callback.onFailed with its code.
        AbstractGetNetwork network = new AbstractGetNetwork(url) {
            @Override
            public HttpURLConnection setRequestProperty(HttpURLConnection conn) {
                // Adds no request properties of its own; the only extra headers are those given to
                // setExtraHeader below.
                return conn;
            }

            @Override
            public void success(String back) {
                ReportNetwork.handleResponse(HttpURLConnection.HTTP_OK, back, callback);
            }

            @Override
            public void error(int errorCode, String errorMessage) {
                callback.onFailed(errorCode, errorMessage);
            }
        };
        // Headers are attached before execute, because the task may start as soon as it is queued.
        network.setExtraHeader(headers);
        ThreadPool.getInstance(0).execute(network);
    }

    public void postReportRequest(String url, String body, Map<String, String> headers, NetResponseCallback callback) {
        ReportNetwork network = new ReportNetwork(url, body, callback);
        network.setExtraHeader(headers);
        ThreadPool.getInstance(0).execute(network);
    }
}
