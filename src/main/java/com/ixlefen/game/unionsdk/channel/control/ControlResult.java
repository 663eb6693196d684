/*
 * LoginOutControl and PayControl answer through this, using -1 for their own failures.
 */
package com.ixlefen.game.unionsdk.channel.control;

/**
 * 功能：流程控制结果回调
 */
public interface ControlResult {
    void onSuccess(int code, String message);

    void onError(int code, String message);
}
