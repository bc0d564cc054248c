package com.dalrerio.mixsdk.sdk;

import android.content.Context;
import android.os.Bundle;

import com.dalrerio.mixsdk.analyse.sdk.EagleAnalyse;
import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;

/**
 * Lazy singleton that forwards SDK data to EagleAnalyse; getInstance has no locking, so two
 * threads calling it at once can each create an instance.
 */
public class EagleAnalyseProxy {
    private static EagleAnalyseProxy mEagleAnalyseProxy;
    /**
     * One AnalyseEntity is shared by all reports, so fields set by one call carry into later ones;
     * a payment report still carries the last event and token fields.
     */
    private AnalyseEntity entity;
    private boolean isDebug;

    private EagleAnalyseProxy() {
        isDebug = true;
        entity = new AnalyseEntity();
    }

    public static EagleAnalyseProxy getInstance() {
        if (mEagleAnalyseProxy == null)
            mEagleAnalyseProxy = new EagleAnalyseProxy();
        return mEagleAnalyseProxy;
    }

    /**
     * 初始化SDK
     *
     * @param context     当前上下文
     * @param appId       游戏ID
     * @param channelID   渠道ID
     * @param subChannelID 子渠道ID
     * @param extChannel  扩展渠道
     * @param sdkVersion  sdk版本号
     * @param userID      用户ID
     * @param ipInfo      传给统计模块的附加信息
     */
    public void initAnalyse(Context context, int appId, int channelID, int subChannelID, String extChannel, String sdkVersion, String userID, String ipInfo) {
        entity.setAppid(appId);
        entity.setChannelID(channelID);
        entity.setSubChannelID(subChannelID);
        entity.setExtChannel(extChannel);
        entity.setSdkVersion(sdkVersion);
        entity.setUserID(userID);

        // The SUID host is rebuilt from the SDK's URL on every init, with "gen?sign=" appended, so
        // the sign value must follow directly.
        Const.Eagle_Analyse_SUID_Host = EagleSDK.getInstance().getAnalyseSUidURL() + "gen?sign=";
        try {
            Bundle bundle = EagleSDK.getInstance().getMetaData();
            // isDebug keeps its default of true unless the manifest metadata holds "ulog.enable".
            if (bundle.containsKey("ulog.enable")) {
                isDebug = bundle.getBoolean("ulog.enable");
            }
        } catch (Exception e) {
            isDebug = false;
            e.printStackTrace();
        } finally {
            // Runs even when reading the metadata throws, so the analyse module is always
            // initialised; isDebug is true by default, or false if the lookup failed.
            EagleAnalyse.getInstance().initAnalyse(context, entity, isDebug, ipInfo);
        }
    }


    /**
     * 上报渠道商推广信息
     *
     * @param channel_code  渠道号
     * @param channel_link  渠道号包体下载链接
     * @param event         事件ID
     * @param recordDataStr 与事件对应的数据
     */
    public void reportActive(String channel_code, String channel_link, String event, String recordDataStr) {
        ActiveEntity entity = new ActiveEntity();
        // Appending "" turns the user ID into a String, including null, which becomes "null"; if
        // getUToken() returns null this throws.
        entity.setUserid(EagleSDK.getInstance().getUToken().getUserID()+"");
        entity.setCode(channel_code);
        entity.setEvent(event);
        entity.setLink(channel_link);
        // The record data string is stored in the guid field.
        entity.setGuid(recordDataStr);
        EagleAnalyse.getInstance().reportActive(EagleSDK.getInstance().getContext(), entity);
    }


    /**
     * 上报游戏事件
     *
     * @param userID      玩家ID
     * @param event       游戏事件
     * @param serverID    区服ID
     * @param serverName  区服名称
     * @param roleID      角色ID
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     */
    public void reportGameEvent(String userID, int event, String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        entity.setUserID(userID);
        entity.setEvent(event);
        entity.setServerID(serverID);
        entity.setServerName(serverName);
        entity.setRoleID(roleID);
        entity.setRoleName(roleName);
        entity.setRoleLevel(roleLevel);
        EagleAnalyse.getInstance().reportGameEvent(EagleSDK.getInstance().getContext(), entity);
    }

    /**
     * 上报游戏支付
     *
     * @param orderID     订单号
     * @param userID      用户ID
     * @param proID       商品ID
     * @param proName     商品名称
     * @param money       充值金额
     * @param serverID    区服ID
     * @param serverName  区服名称
     * @param roleID      角色ID
     * @param roleName    角色名称
     * @param roleLevel   角色等级
     */
    public void reportPayment(String orderID, String userID, String proID, String proName, String money, String serverID, String serverName, String roleID, String roleName, String roleLevel) {
        entity.setOrderID(orderID);
        entity.setUserID(userID);
        entity.setProductID(proID);
        entity.setProductName(proName);
        entity.setMoney(money);
        entity.setServerID(serverID);
        entity.setServerName(serverName);
        entity.setRoleID(roleID);
        entity.setRoleName(roleName);
        entity.setRoleLevel(roleLevel);
        EagleAnalyse.getInstance().reportPayment(EagleSDK.getInstance().getContext(), entity);
    }

    /**
     * 上报游戏启动事件
     */
    public void reportStartUp(Context context) {
        // The context argument is ignored; the SDK's own context is reported instead.
        EagleAnalyse.getInstance().reportStartUp(EagleSDK.getInstance().getContext());
    }

    /**
     * 上报登录结果
     * @param isSuc         结果
     * @param userID        账号id
     * @param userName      账号名
     * @param channelUserID 渠道账号id
     * @param channelName   渠道账号名称
     * @param cause         此次登录行为的起因
     */
    public void reportToken(int isSuc, String userID, String userName, String token, String channelUserID, String channelName, int isOld, String cause) {
        // Overwrites the user ID set at init, so later event and payment reports use this value
        // unless they pass their own.
        entity.setIsSuc(isSuc);
        entity.setUserID(userID);
        entity.setUserName(userName);
        entity.setToken(token);
        entity.setChannelUserID(channelUserID);
        entity.setChannelUserName(channelName);
        entity.setIsOld(isOld);
        entity.setCause(cause);
        EagleAnalyse.getInstance().reportToken(EagleSDK.getInstance().getContext(), entity);
    }
}
