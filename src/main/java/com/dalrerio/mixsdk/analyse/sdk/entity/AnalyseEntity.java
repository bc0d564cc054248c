/*
 * Collects whichever game, channel, role and order fields the caller sets, keyed by their JSON
 * names. EagleAnalyse turns the map into the JSON of startup, token, event and payment reports and
 * adds its own type, ipInfo and time keys.
 */
package com.dalrerio.mixsdk.analyse.sdk.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The game's fields, each kept under its JSON name.
 */
public class AnalyseEntity {

    /**
     * Fields never set are left out of the JSON entirely rather than sent as empty values.
     */
    private final Map<String, Object> fields = new LinkedHashMap<>();

    /**
     * The int setters store Integer values, so appid, channelID, event, isSuc and isOld come out
     * as JSON numbers, while every other field is a string.
     */
    public void setAppid(int appid) { fields.put("appid", appid); }
    public void setChannelID(int channelID) { fields.put("channelID", channelID); }
    public void setSubChannelID(int subChannelID) { fields.put("subChannelID", subChannelID); }
    public void setExtChannel(String extChannel) { fields.put("extChannel", extChannel); }
    public void setSdkVersion(String sdkVersion) { fields.put("sdkVersion", sdkVersion); }
    public void setUserID(String userID) { fields.put("userID", userID); }
    public void setEvent(int event) { fields.put("event", event); }
    public void setServerID(String serverID) { fields.put("serverID", serverID); }
    public void setServerName(String serverName) { fields.put("serverName", serverName); }
    public void setRoleID(String roleID) { fields.put("roleID", roleID); }
    public void setRoleName(String roleName) { fields.put("roleName", roleName); }
    public void setRoleLevel(String roleLevel) { fields.put("roleLevel", roleLevel); }
    public void setOrderID(String orderID) { fields.put("orderID", orderID); }
    public void setProductID(String productID) { fields.put("productID", productID); }
    public void setProductName(String productName) { fields.put("productName", productName); }
    public void setMoney(String money) { fields.put("money", money); }
    public void setIsSuc(int isSuc) { fields.put("isSuc", isSuc); }
    public void setUserName(String userName) { fields.put("userName", userName); }
    public void setToken(String token) { fields.put("token", token); }
    public void setChannelUserID(String channelUserID) { fields.put("channelUserID", channelUserID); }
    public void setChannelUserName(String channelUserName) { fields.put("channelUserName", channelUserName); }
    public void setIsOld(int isOld) { fields.put("isOld", isOld); }
    public void setCause(String cause) { fields.put("cause", cause); }

    /**
     * Builds a new object on each call, so the keys that report adds never get back into this map.
     */
    public JSONObject toJson() {
        return new JSONObject(fields);
    }
}
