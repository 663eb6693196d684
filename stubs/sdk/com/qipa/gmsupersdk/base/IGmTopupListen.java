/*
 * Stand-in for the GM store SDK (gmsupersdk) top-up listener. It is a stand-in, not the real SDK:
 * written from its caller (BT2ChannelGameSDK.otherFunction) only.
 */
package com.qipa.gmsupersdk.base;

public interface IGmTopupListen {
    /**
     * The player tapped top-up in the store.
     */
    void onTopupClick();
}
