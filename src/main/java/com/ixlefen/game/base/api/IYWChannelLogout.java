package com.ixlefen.game.base.api;

import com.ixlefen.game.base.api.callback.OnChannelLogoutCallback;

/**
 * 功能：渠道主动登出通知接口
 */

public interface IYWChannelLogout extends IYWChannel {
    /**
     * Registers the callback the channel calls when it logs out by itself.
     */
    void setLogout(OnChannelLogoutCallback callback);
}
