/*
 * Gives a one-call file download. download starts a thread that fetches url and streams the body
 * into savePath, and each call ends in onFailed or onSuccess after its onProgress calls.
 */
package com.seldenix.base.utils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {

    public interface DownloadListener {
        void onFailed(String error);

        void onProgress(long recvSize, long size);

        void onSuccess();
    }

    /**
     * GETs url into savePath on a new thread, so every callback arrives off the UI thread.
     * size is -1 when the server sends no length. A status other than 200 or an IOException ends
     * in onFailed; onSuccess comes after the file is closed.
     */
    public static void download(final String url, final String savePath, final DownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection conn = null;
                try {
                    // A malformed url makes openConnection throw MalformedURLException, which is
                    // an IOException, so it too ends in onFailed.
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        listener.onFailed("download failed, http code:" + code);
                        return;
                    }
                    // getContentLength returns an int and gives -1 when the length is unknown, and
                    // also when the length is over Integer.MAX_VALUE.
                    long size = conn.getContentLength();
                    long recvSize = 0;
                    // FileOutputStream overwrites any existing file at savePath.
                    try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(savePath)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = is.read(buf)) != -1) {
                            os.write(buf, 0, n);
                            recvSize += n;
                            // Called after every read. With 8192-byte buffers a 1 MB file gives at
                            // least 128 calls, since a read may return fewer bytes.
                            listener.onProgress(recvSize, size);
                        }
                    }
                    listener.onSuccess();
                } catch (IOException e) {
                    listener.onFailed("download failed:" + e.toString());
                } finally {
                    if (conn != null) {
                        // Runs on every path, including the early return for a code other than
                        // 200.
                        conn.disconnect();
                    }
                }
            }
        }).start();
    }
}
