/*
 * Stand-in for the GM store SDK (gmsupersdk) store types. It is a stand-in, not the real SDK:
 * written from its caller (BT2ChannelGameSDK.otherFunction) only.
 */
package com.qipa.gmsupersdk.constant;

public enum FunctionType {
    GMStore, ResourcesStore, SuperDiscount
}
