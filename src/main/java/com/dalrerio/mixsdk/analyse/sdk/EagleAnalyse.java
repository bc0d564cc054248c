/*
 * Turns game events into upload records: initAnalyse must run first, after
 * EagleSDK.getInstance().init, because it reads the manifest meta-data through EagleSDK and starts
 * CloudLadder, and reportStartUp then reuses the entity kept here. Each report method turns its
 * entity into a fresh JSONObject and hands it to report, which stamps the type, the kept ipInfo
 * and the current time, then queues it at priority 1. For example, reportPayment with orderID "A1"
 * queues {"orderID":"A1", "type":"payment", "ipInfo":…, "time":…}.
 */
package com.dalrerio.mixsdk.analyse.sdk;

import android.content.Context;
import android.os.Bundle;

import com.dalrerio.mixsdk.analyse.sdk.entity.ActiveEntity;
import com.dalrerio.mixsdk.analyse.sdk.entity.AnalyseEntity;
import com.dalrerio.mixsdk.sdk.EagleSDK;
import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.log.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The analytics module: each report becomes one record that the upload plug-in stores and sends.
 */
public class EagleAnalyse {

    private static EagleAnalyse mEagleAnalyse;
    private AnalyseEntity mEntity;
    private String mIpInfo;

    public static synchronized EagleAnalyse getInstance() {
        if (mEagleAnalyse == null)
            mEagleAnalyse = new EagleAnalyse();
        return mEagleAnalyse;
    }

    /**
     * Keeps the entity and ipInfo, switches the plug-in's log and starts the plug-in with the
     * host and salt of the meta-data.
     */
    public void initAnalyse(Context context, AnalyseEntity entity, boolean isDebug, String ipInfo) {
        mEntity = entity;
        mIpInfo = ipInfo;
        Log.isDebug = isDebug;
        Bundle metaData = EagleSDK.getInstance().getMetaData();
        // getMetaData returns null when the manifest has none, so both cloudladder keys must be
        // declared.
        CloudLadder.getInstance().init(context, metaData.getString("cloudladder.host"), metaData.getString("cloudladder.salt"));
    }

    public void reportStartUp(Context context) {
        // Uses the entity kept by initAnalyse, so calling this first throws a
        // NullPointerException.
        report("startup", mEntity.toJson());
    }

    public void reportToken(Context context, AnalyseEntity entity) {
        report("token", entity.toJson());
    }

    public void reportGameEvent(Context context, AnalyseEntity entity) {
        report("event", entity.toJson());
    }

    public void reportPayment(Context context, AnalyseEntity entity) {
        report("payment", entity.toJson());
    }

    public void reportActive(Context context, ActiveEntity entity) {
        report("active", entity.toJson());
    }

    private void report(String type, JSONObject record) {
        try {
            // These keys overwrite any same-named entity field, and a null ipInfo removes the
            // "ipInfo" key instead of storing null.
            record.put("type", type);
            record.put("ipInfo", mIpInfo);
            record.put("time", System.currentTimeMillis());
            CloudLadder.getInstance().addRecord(record.toString(), 1);
        } catch (JSONException e) {
            Log.d(Log.TAG, "report " + type + " failed : " + e.getLocalizedMessage());
        }
    }
}
