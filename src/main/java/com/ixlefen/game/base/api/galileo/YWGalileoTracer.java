/*
 * Logs traced flows locally. tracerSpan draws a random span id under one process-wide trace id,
 * records both in GameData, then hands the caller a Span whose tags, duration and outcome are
 * written to LogUtil when it ends or fails. init and addBaseInfo set the shared prefix on every
 * line; before init, the target and environment print as null.
 */
package com.ixlefen.game.base.api.galileo;

import com.ixlefen.game.base.api.user.GameData;
import com.ixlefen.game.tools.LogUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Local tracer. No tracing backend is in the project, so spans and logs stay on the device and
 * only go to LogUtil. Each new span's ids are put into GameData, from where ReportTransform sends
 * them as the traceparent header.
 */
public class YWGalileoTracer {

    private static final String TAG = "YWGalileoTracer";
    private static final Random RANDOM = new Random();
    // 32 hex characters, one trace for the whole process.
    private static final String TRACE_ID = UUID.randomUUID().toString().replace("-", "");
    private static final Map<String, String> baseInfo = Collections.synchronizedMap(new HashMap<>());
    private static String targetName;
    private static String environment;

    public static void init(String targetName, String env) {
        YWGalileoTracer.targetName = targetName;
        YWGalileoTracer.environment = env;
    }

    public static void addBaseInfo(String key, String value) {
        baseInfo.put(key, value);
    }

    /**
     * Always runs call once, with a new span id (16 hex characters) and the handle that ends it.
     */
    public static void tracerSpan(TracerType type, String spanName, ITracerSpanCall call) {
        // %016x prints the long's two's-complement bits zero-padded, so the id is always 16
        // characters: 1 gives 0000000000000001 and -1 gives ffffffffffffffff.
        String spanId = String.format("%016x", RANDOM.nextLong());
        GameData.get().setGalileoTracerIdAndSpanId(TRACE_ID, spanId);
        // The Span is built here, so its duration counts from just before call runs; a span that
        // call never ends or fails logs nothing.
        call.callBack(spanId, new Span(type, spanName, spanId));
    }

    public static void tracerLog(String message, String spanId, JSONObject data) {
        LogUtil.d(TAG, prefix() + " span " + spanId + " log: " + message + (data == null ? "" : " " + data));
    }

    private static String prefix() {
        // Reads targetName and environment on every call, so a later init changes later lines
        // only.
        return "[" + targetName + "/" + environment + " " + baseInfo + "]";
    }

    private static class Span implements ITracerSpanEnd {
        private final TracerType type;
        private final String name;
        private final String spanId;
        private final long startTime = System.currentTimeMillis();
        /**
         * The linked map keeps tags in insertion order in the log; setting an existing key keeps
         * its position but takes the new value.
         */
        private final Map<String, String> tags = Collections.synchronizedMap(new LinkedHashMap<>());

        Span(TracerType type, String name, String spanId) {
            this.type = type;
            this.name = name;
            this.spanId = spanId;
        }

        @Override
        public void setTag(String key, String value) {
            tags.put(key, value);
        }

        @Override
        public void end() {
            // Nothing blocks a second end, or end after fail; each call writes another line with
            // the duration at that moment.
            LogUtil.d(TAG, describe() + " end");
        }

        @Override
        public void fail(String message) {
            LogUtil.w(TAG, describe() + " fail: " + message);
        }

        private String describe() {
            return prefix() + " " + type + " span " + name + " (" + spanId + ", "
                    + (System.currentTimeMillis() - startTime) + " ms) tags " + tags;
        }
    }
}
