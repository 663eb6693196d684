/*
 * Holds the current player's server, role, openId and channel user values in a shared instance
 * returned by getUserInfo(); every setter just stores its argument. trackId is copied from
 * DeviceUtil when the object is built, so it equals the per-process track id.
 */
package com.ixlefen.game.base.api.user;

import com.ixlefen.game.tools.DeviceUtil;

public class YWUserInfo {
    private String serverId;

    private String roleId;

    /**
     * Created on the first call to the synchronized getUserInfo, so concurrent first callers get
     * the same object. Because the constructor is public, new YWUserInfo() builds a separate
     * object that getUserInfo does not return.
     */
    private static YWUserInfo userInfo = null;

    private String openId = null;

    private String trackId;
    private String channelUserId;

    public YWUserInfo() {
        // DeviceUtil.getTrackId returns one UUID created when DeviceUtil loads, so every instance
        // in a process shares it.
        trackId = DeviceUtil.getTrackId();
    }

    private String roleName;
    private String channelUserInfo;

    public synchronized static YWUserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = new YWUserInfo();
        }
        return userInfo;
    }

    public String getChannelUserInfo() {
        return channelUserInfo;
    }

    public void setChannelUserInfo(String channelUserInfo) {
        this.channelUserInfo = channelUserInfo;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getChannelUserId() {
        return channelUserId;
    }

    public void setChannelUserId(String channelUserId) {
        this.channelUserId = channelUserId;
    }

    public String getTrackId() {
        return trackId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}
