/*
 * Stand-in for the BT2 channel SDK (supersdk) listener of the same name. It is a stand-in, not the
 * real SDK: written from its callers (BT2ChannelGameSDK) only.
 */
package com.supersdk.common.listen;

public interface LoginListen {
    void defeat(String msg);

    void login_defeat(String msg);

    /**
     * @param json login result as JSON text: {"channelUserId": ..., "token": ...}
     */
    void login_success(String json);
}
