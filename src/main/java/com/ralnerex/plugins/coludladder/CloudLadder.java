package com.ralnerex.plugins.coludladder;

import android.content.Context;

import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.dk.DatabaseUtil;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.okhttp.OKHttpUtil;
import com.ralnerex.plugins.coludladder.proxy.CloudLeaderProxy;
import com.ralnerex.plugins.coludladder.utils.CommUtils;
import com.ralnerex.plugins.coludladder.utils.HostUtils;
import com.ralnerex.plugins.coludladder.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * Entry of the upload plug-in: holds its settings, preferences, database and executor, syncs the
 * time with the server at start and queues records for RepeatThread to upload.
 */
public class CloudLadder {

    /**
     * Created lazily under the class lock.
     */
    private static CloudLadder mCloudLadder;

    private Context mContext;
    private String mHost;
    private String mSalt;
    private SharedPreferencesUtils mSharedPreferencesUtils;
    private DatabaseUtil mDatabase;
    private CloudLeaderProxy mCloudLeaderProxy;
    private ExecutorService mExecutorService;
    private Timer mHeartbeatTimer;

    public static synchronized CloudLadder getInstance() {
        if (mCloudLadder == null)
            mCloudLadder = new CloudLadder();
        return mCloudLadder;
    }

    /**
     * Starts the plug-in; the server time is fetched on a background thread and the offset (or
     * Config.UNKNOWN) is handed to the proxy's handler, which stores it and starts the upload.
     */
    public synchronized void init(Context context, final String host, String salt) {
        // A new start restarts the heartbeat once its time is synced.
        if (mHeartbeatTimer != null)
            mHeartbeatTimer.cancel();
        // Cleared so that startHeartbeat, which returns while a timer exists, can start a new one.
        mHeartbeatTimer = null;
        // The application context is kept, so no activity is held.
        mContext = context.getApplicationContext();
        mHost = host;
        mSalt = salt;
        // Each init replaces the preferences, database and proxy, and records then go through the
        // new ones.
        mSharedPreferencesUtils = new SharedPreferencesUtils(mContext);
        mDatabase = new DatabaseUtil(mContext);
        mCloudLeaderProxy = new CloudLeaderProxy(this);
        // The request blocks, so it runs on its own thread instead of the caller's.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays UNKNOWN when the request fails or the reply has no timestamp.
                String intervalTime = Config.UNKNOWN;
                try {
                    // Only scheme, host and port of host are used, plus "/", and any path is
                    // dropped.
                    JSONObject jsonResult = OKHttpUtil.getRequest(HostUtils.getRoot(host));
                    if (jsonResult.has("timestamp")) {
                        // The offset as text: server 1,000,500 ms and local 1,000,000 ms give
                        // "500".
                        intervalTime = String.valueOf(CommUtils.getServiceTimeAndLocalTimeInterval(jsonResult.optLong("timestamp")));
                    }
                } catch (RuntimeException e) {
                    Log.d(Log.TAG, "time sync failed : " + e.getLocalizedMessage());
                }
                // Sent whether or not the sync worked, so the handler always gets a value, UNKNOWN
                // at worst.
                mCloudLeaderProxy.getHandler().obtainMessage(CloudLeaderProxy.SAVE_INTERVALTIME_TO_LOCAL, intervalTime).sendToTarget();
            }
        }).start();
    }

    /**
     * Queues one record (JSON object text) for upload; returns its row id, or -1.
     */
    public long addRecord(String json, int priority) {
        // Goes through the proxy built in init, so init must have run first.
        return mCloudLeaderProxy.addRecordToDbase(json, priority);
    }

    public void sendInitResult(String intervalTime) {
        // The init record carries the offset text, which is "unknown" when the sync failed.
        Map<String, Object> record = newRecord("init");
        record.put("interval", intervalTime);
        addRecord(new JSONObject(record).toString(), 1);
    }

    public synchronized void startHeartbeat() {
        // Only one timer runs at a time. Repeat calls do nothing until init clears it.
        if (mHeartbeatTimer != null)
            return;
        // A daemon timer, so it does not keep the process alive.
        mHeartbeatTimer = new Timer("heartbeat", true);
        // The first beat comes at once, then one every HEARTBEAT_PERIOD. At a fixed rate, beats
        // missed during a delay run back to back.
        mHeartbeatTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // Priority 0, below the reports' 1.
                addRecord(new JSONObject(newRecord("heartbeat")).toString(), 0);
            }
        }, 0, Config.HEARTBEAT_PERIOD);
    }

    /**
     * HashMap keeps no key order. time is the local clock in ms.
     */
    private static Map<String, Object> newRecord(String type) {
        Map<String, Object> record = new HashMap<>();
        record.put("type", type);
        record.put("time", System.currentTimeMillis());
        return record;
    }

    /**
     * Hands back a usable executor: a new one when there is none or the last was shut down.
     */
    public synchronized ExecutorService getExecutorService() {
        // Single-threaded, so tasks run one at a time in submission order.
        if (mExecutorService == null || mExecutorService.isShutdown())
            mExecutorService = Executors.newSingleThreadExecutor();
        return mExecutorService;
    }

    public Context getContext() {
        return mContext;
    }

    public SharedPreferencesUtils getSharedPreferencesUtils() {
        return mSharedPreferencesUtils;
    }

    public String getHost() {
        return mHost;
    }

    public DatabaseUtil getDatabase() {
        return mDatabase;
    }

    public String getSalt() {
        return mSalt;
    }
}
