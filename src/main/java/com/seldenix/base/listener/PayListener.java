/*
 * Two outcomes; both carry the game's cpOrderId and extras, and only success has the SDK's
 * orderId.
 */
package com.seldenix.base.listener;

/**
 * Result of CallSDKFunc("pay"). rawData is the SDK's result as JSON text.
 */
public interface PayListener {
    void onSuccess(String orderId, String cpOrderId, String extras, String rawData);

    void onFailed(String cpOrderId, String message, String extras, String rawData);
}
