/*
 * A plain holder that the login path fills through its setters and reads through its getters.
 */
package com.seldenix.base;

/**
 * The logged-in user handed to LoginListener. Fields start as "", so getRawData never returns
 * null (HookLoginListener reads it without a check).
 */
public class UserInfo {
    private String userId = "";
    private String token = "";
    private String rawData = "";

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRawData() {
        return rawData;
    }

    /**
     * Passing null here would undo the empty-string default that the getters rely on.
     */
    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
