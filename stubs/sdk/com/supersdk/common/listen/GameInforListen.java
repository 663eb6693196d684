/*
 * Stand-in for the BT2 channel SDK (supersdk) listener of the same name. It is a stand-in, not the
 * real SDK: written from its callers (BT2ChannelGameSDK) only.
 */
package com.supersdk.common.listen;

public interface GameInforListen {
    void defeat(String msg);

    void game_info_success(String msg);

    void game_info_defeat(String msg);
}
