/*
 * Stand-in for the BT2 channel SDK (supersdk) listener of the same name. It is a stand-in, not the
 * real SDK: written from its callers (BT2ChannelGameSDK) only.
 */
package com.supersdk.common.listen;

public interface PayListen {
    void defeat(String msg);

    void pay_success(String msg);

    void pay_defeat(String msg);
}
