/*
 * Success gives the parsed notices together with the raw text; failure gives a message and the raw
 * text.
 */
package com.seldenix.base.listener;

import java.util.List;

/**
 * Result of CallSDKFunc("queryNotices"). raw is the server's response text.
 */
public interface QueryNoticesListener {
    void onSuccess(List<Notice> notices, String raw);

    void onFailed(String message, String raw);

    /**
     * One notice from the server.
     */
    class Notice {
        public int id;
        public int category;
        public String title;
        public String content;
        public int is_top;
        public long start_date;
        public long end_date;
    }
}
