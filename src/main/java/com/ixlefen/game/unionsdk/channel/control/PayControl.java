/*
 * Runs one payment: report that pay opened, ask the union server for an order, copy its order_id
 * into params as sdkOrderId, then call the channel's pay. Each outcome is reported to
 * UnionReportUtils and YWReportAction before ControlResult is answered. The caller's params object
 * is changed in place and reused for the channel call.
 */
package com.ixlefen.game.unionsdk.channel.control;

import android.app.Activity;

import com.ixlefen.game.base.api.IYWChannel;
import com.ixlefen.game.base.api.callback.OnChannelPayCallback;
import com.ixlefen.game.base.api.net.NetResponseCallback;
import com.ixlefen.game.base.api.report.YWReportAction;
import com.ixlefen.game.unionsdk.net.HttpRequest;
import com.ixlefen.game.unionsdk.utils.UnionReportUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives pay in two steps: a pre-order on the union server, then the channel's pay with the
 * server's order id put into the params as "sdkOrderId".
 */
public class PayControl {

    private static PayControl instance;

    public static synchronized PayControl getInstance() {
        if (instance == null) {
            instance = new PayControl();
        }
        return instance;
    }

    public void pay(Activity activity, IYWChannel iywChannel, JSONObject params, ControlResult controlResult) {
        UnionReportUtils.getInstance().ChargeStartReport(UnionReportUtils.NODE_PAY_OPEN, UnionReportUtils.REPORT_SUCCESS, true);
        // The order request body is params as they are before sdkOrderId is added.
        HttpRequest.getInstance().unionPay(params.toString(), new NetResponseCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    // The server's order id is what the channel pays against.
                    params.put("sdkOrderId", new JSONObject(data).optString("order_id"));
                } catch (JSONException e) {
                    // Malformed order data goes through this callback's own onFailed, so it is
                    // reported as a union-order failure with code -1.
                    onFailed(-1, e.toString());
                    return;
                }
                // Logged as a successful union order only after sdkOrderId is set.
                YWReportAction.getInstance().reportPayLog("union_order", "success", 0);
                iywChannel.pay(activity, params, new OnChannelPayCallback() {
                    @Override
                    public void onSuccess(String result) {
                        YWReportAction.getInstance().reportPayLog("channel_pay", result, 0);
                        controlResult.onSuccess(0, result);
                    }

                    @Override
                    public void onFailed(String result) {
                        // A channel failure always reaches the caller as -1 with the channel's
                        // text, since OnChannelPayCallback carries no code.
                        UnionReportUtils.getInstance().ChargeStartReport(UnionReportUtils.NODE_PAY_FAIL, UnionReportUtils.REPORT_ERROR, false);
                        YWReportAction.getInstance().reportPayLog("channel_pay", result, -1);
                        controlResult.onError(-1, result);
                    }
                });
            }

            @Override
            public void onFailed(int code, String message) {
                // The server's code and message reach the caller unchanged.
                UnionReportUtils.getInstance().ChargeStartReport(UnionReportUtils.NODE_CHARGE_FAIL, UnionReportUtils.REPORT_ERROR, false);
                YWReportAction.getInstance().reportPayLog("union_order", message, code);
                controlResult.onError(code, message);
            }
        });
    }
}
