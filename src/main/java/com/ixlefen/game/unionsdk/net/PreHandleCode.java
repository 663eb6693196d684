/*
 * Translates a server error code into an SDK error key and message, logs the result through
 * notifyError, and returns whether the code went unhandled. Recognised codes set result false; any
 * other code keeps result true, error key 0 and an empty message. The code and statusCode
 * arguments only pass through to the log line.
 */
package com.ixlefen.game.unionsdk.net;

import com.ixlefen.game.tools.LogUtil;

/**
 * <pre>
 *     desc   : 预处理状态码
 * </pre>
 */
public class PreHandleCode {

    /**
     * 根据错误码做出相应的统一处理
     *
     * @return 错误码未被处理时返回 true
     */
    public static boolean handleErrorCode(int code, final int statusCode, int errorCode) {
        // Starts true so that an unknown code is reported as unhandled.
        boolean result = true;
        String message = "";
        int errorKey = 0;
        // 服务端错误码映射为 SDK 错误码与提示
        switch (errorCode) {
            // These three, along with 10030110 and 10030112 below, all map to key 100001 "system
            // error".
            case 10030000:
            case 10030001:
            case 10030002:
                errorKey = 100001;
                message = "system error";
                result = false;
                break;
            case 10030110:
            case 10030112:
                errorKey = 100001;
                message = "system error";
                result = false;
                break;
            case 10030111:
                errorKey = 100005;
                message = "submit params error";
                result = false;
                break;
            case 10030120:
                errorKey = 100008;
                message = "Re login, please";
                result = false;
                break;
            case 10030121:
                errorKey = 100006;
                message = "not login";
                result = false;
                break;
            case 10030122:
                errorKey = 100007;
                message = "user not exist";
                result = false;
                break;
            case 10030123:
                errorKey = 100009;
                message = "User disable";
                result = false;
                break;
            case 10030131:
                errorKey = 100004;
                message = "phone number format error";
                result = false;
                break;
            // 10030302 and 10030303 share key 110202 and the same message.
            case 10030302:
                message = "Account is registered!";
                errorKey = 110202;
                result = false;
                break;
            case 10030303:
                message = "Account is registered!";
                errorKey = 110202;
                result = false;
                break;
            case 10030702:
                message = "Account has bind";
                errorKey = 100011;
                result = false;
                break;
            case 10031301:
                message = "captcha error";
                errorKey = 110303;
                result = false;
                break;
            case 10031302:
                message = "Too many captcha errors, try again later";
                errorKey = 110304;
                result = false;
                break;
            default:
                // E.g. errorCode 5 logs errorKey:0 with an empty message and unhandled:true, and
                // the caller gets true.
                result = true;
                break;
        }
        // Runs for every code, handled or not, so each call writes one log line.
        notifyError(code, statusCode, errorKey, message, result);
        return result;
    }

    /**
     * Only logs at error level; result is printed under the label "unhandled".
     */
    public static void notifyError(final int code, final int statusCode, final int errorCode, final String message, final boolean result) {
        LogUtil.e("PreHandleCode code:" + code + " statusCode:" + statusCode + " errorKey:" + errorCode + " message:" + message + " unhandled:" + result);
    }

}
