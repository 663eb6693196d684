/*
 * Routes SDK log calls to Android's logcat under one fixed tag, with the caller's tag put in front
 * of each message, and copies error messages into a log file on a pool thread. Two public flags
 * steer output: showLog gates logcat lines and showErr gates the file copy. The file lives under
 * the app's external cache directory, which is found through the context stored by init. Until
 * init gets a non-null context, that path is empty and file writes are dropped. deleteLog removes
 * the file again.
 */
package com.ixlefen.game.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixlefen.game.tools.excutor.ThreadPool;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

/**
 * Log日志管理
 */

public class LogUtil {

    public static final String APPEND = "\n\t\t\t\t\t";
    private static final String YW_GAME_SDK = "YW_GAME_SDK";
    /**
     * showErr gates the file copy in every e overload. For e(String) it also gates the logcat
     * line, but the overloads that take an exception print to logcat even when both flags are
     * false.
     */
    public static boolean showErr = true;
    public static boolean showLog = true;
    /**
     * Holds the application context, not the one passed in, so no activity is kept alive through
     * this static field; a null argument keeps the earlier value.
     */
    private static Context application;

    public static void init(Context context) {
        if (context != null) {
            application = context.getApplicationContext();
        }
    }

    public static void v(String tag, String msg) {
        if (showLog) {
            Log.v(YW_GAME_SDK, tag + " -- " + msg);
        }
    }

    public static void v(String tag, String msg, Throwable exception) {
        if (showLog) {
            Log.v(YW_GAME_SDK, tag + " -- " + msg, exception);
        }
    }

    public static void d(String msg) {
        if (showLog) {
            Log.d(YW_GAME_SDK, " -- " + msg);
        }
    }

    public static void d(String tag, String msg) {
        if (showLog) {
            Log.d(YW_GAME_SDK, tag + " -- " + msg);
        }
    }

    public static void d(String tag, String msg, Throwable exception) {
        if (showLog) {
            Log.d(YW_GAME_SDK, tag + " -- " + msg, exception);
        }
    }

    public static void i(String msg) {
        if (showLog) {
            Log.i(YW_GAME_SDK, " -- " + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (showLog) {
            Log.i(YW_GAME_SDK, tag + " -- " + msg);
        }
    }

    public static void i(String tag, String msg, Throwable exception) {
        if (showLog) {
            Log.i(YW_GAME_SDK, tag + " -- " + msg, exception);
        }
    }

    public static void w(String tag, String msg) {
        if (showLog) {
            Log.w(YW_GAME_SDK, tag + " -- " + msg);
        }
    }

    public static void w(String tag, String msg, Throwable exception) {
        if (showLog) {
            Log.w(YW_GAME_SDK, tag + " -- " + msg, exception);
        }
    }

    /**
     * Unlike the other overloads, this logs under the caller's own tag and with no message text,
     * only the throwable.
     */
    public static void w(String tag, Throwable exception) {
        if (showLog) {
            Log.w(tag, exception);
        }
    }

    public static void e(String msg) {
        if (showErr) {
            if (showLog) {
                Log.e(YW_GAME_SDK, " -- " + msg);
            }
            writeToFile(YW_GAME_SDK + " -- " + msg);
        }
    }

    /**
     * Joins tag and message with no separator and goes through e(String), so both flags apply;
     * e.g. e("Pay", "fail") logs " -- Payfail" and writes "YW_GAME_SDK -- Payfail" to the file.
     */
    public static void e(String tag, String message) {
        e(tag + message);
    }

    public static void e(String tag, Exception exception) {
        Log.e(YW_GAME_SDK, tag + " -- ", exception);
        if (showErr) {
            // A null exception message is written as the text null.
            writeToFile(tag + " -- " + exception.getMessage());
        }
    }

    public static void e(String tag, String message, Throwable exception) {
        Log.e(YW_GAME_SDK, tag + " -- " + message, exception);
        if (showErr) {
            writeToFile(tag + " -- " + message + " " + exception.getMessage());
        }
    }

    /**
     * Any exception while finding the path or queuing the write becomes a warning, so a logging
     * failure never reaches the caller.
     */
    private static void writeToFile(String msg) {
        try {
            String logPath = getLogPath();
            writeLogToFile(msg, logPath);
        } catch (Exception e) {
            w(YW_GAME_SDK, e);
        }
    }

    private static void writeLogToFile(final String msg, final String logdir) {
        try {
            // An empty path means init never got a context or the external cache directory could
            // not be read; the message is then dropped.
            if (TextUtils.isEmpty(logdir)) {
                return;
            }
            // The disk work runs on the pool, so a caller on the UI thread does not wait for file
            // I/O; msg and logdir are captured as final parameters.
            ThreadPool.getInstance(2).execute(new Runnable() {
                @Override
                public void run() {
                    File folder = new File(logdir);
                    // Gives up silently if the directory is missing and cannot be created.
                    if (!folder.exists() && !folder.mkdirs()) {
                        return;
                    }
                    try {
                        File logFile = new File(logdir, "IxleFenGame.log");
                        if (!logFile.exists()) {
                            LogUtil.d("创建日志文件" + logFile.getAbsolutePath());
                            if (!logFile.createNewFile()) {
                                return;
                            }
                        }
                        // Opens in append mode, so each call adds one line of Date.toString(), a
                        // space and the message; try-with-resources closes the writer even if a
                        // write fails.
                        try (FileWriter writer = new FileWriter(logdir + File.separator + "IxleFenGame.log", true)) {
//                        把时间写入到日志中
                            writer.write(new Date() + " ");
                            writer.write(msg + "\n");
                        }
                    } catch (IOException e) {
                        // Uses Log.e directly, because LogUtil.e would queue yet another file
                        // write for this failure.
                        Log.e("crash handler", "load file failed...", e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteLog() {
        try {
            // Removes only IxleFenGame.log. The log directory itself stays.
            deleteFile(new File(getLogPath() + File.separator + "IxleFenGame.log"));
        } catch (Exception e) {
            w(YW_GAME_SDK, e.toString());
        }
    }

    private static String getLogPath() {
        String path = "";
        try {
            if (application != null) {
                // Resolves to the external cache dir plus IxleFenGame/log. If getExternalCacheDir
                // returns null, the call throws, the exception is caught below, and the empty
                // default is returned.
                path = application.getExternalCacheDir().getAbsolutePath() + File.separator + "IxleFenGame" + File.separator + "log";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * 删除文件夹及其文件夹内所有文件
     */
    private static void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Works depth first: a directory's children are removed before the directory
                // itself, since File.delete fails on a non-empty directory.
                File files[] = file.listFiles();
                for (File child : files) {
                    deleteFile(child);
                }
            }
            file.delete();
        } else {
            // A missing target is only reported at debug level.
            d(YW_GAME_SDK, "无需删除错误日志" + '\n');
        }
    }
}
