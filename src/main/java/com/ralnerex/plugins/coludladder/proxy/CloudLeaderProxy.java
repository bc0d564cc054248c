/*
 * Receives two kinds of messages on the main thread and writes records into the track table. A
 * message carrying an interval string stores that string in shared preferences and reports it
 * through sendInitResult. It then queues an executor restart as a second message and starts the
 * heartbeat. The restart message stops the executor's running tasks and submits a new
 * RepeatThread, the loop that uploads stored records. addRecordToDbase converts a JSON string to
 * bytes and inserts it with a priority code and the currently stored interval value.
 */
package com.ralnerex.plugins.coludladder.proxy;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.timertask.RepeatThread;
import com.ralnerex.plugins.coludladder.utils.DataUtils;

public class CloudLeaderProxy {

    /**
     * Message codes for the handler below; SAVE_INTERVALTIME_TO_LOCAL expects a String interval in
     * msg.obj.
     */
    public static final int SAVE_INTERVALTIME_TO_LOCAL = 1;
    public static final int START_THREADEXECUTOR = 2;

    /**
     * Bound to the main looper, so both cases run on the UI thread whichever thread sends the
     * message.
     */
    private Handler mHandler;
    private CloudLadder mCloudLadder = null;

    /**
     * The handler is built here, so getHandler returns a usable handler as soon as construction
     * finishes.
     */
    public CloudLeaderProxy(CloudLadder cloudLadder) {
        mCloudLadder = cloudLadder;
        initHandler();
    }

    public Handler getHandler() {
        return mHandler;
    }

    public void initHandler() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SAVE_INTERVALTIME_TO_LOCAL :
                        // msg.obj must be a String here, or the cast throws ClassCastException.
                        String intervalTime = (String) msg.obj;
                        mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, intervalTime);
                        // The restart is queued rather than run inline, so it only runs after this
                        // case returns, which is after startHeartbeat has been called.
                        mCloudLadder.sendInitResult(intervalTime);

                        //重启ExecutorService
                        mHandler.sendEmptyMessage(START_THREADEXECUTOR);

                        //开始发送心跳包
                        mCloudLadder.startHeartbeat();
                        break;
                    case START_THREADEXECUTOR :
                        try {
                            //重启线程池进行重新发送
                            Log.d(Log.TAG, "restart ExecutorService");
                            // shutdownNow interrupts running tasks, which makes a sleeping
                            // RepeatThread throw InterruptedException and leave its loop; any
                            // exception is only logged and the resubmit below still runs.
                            mCloudLadder.getExecutorService().shutdownNow();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.d(Log.TAG, "restart ExecutorService exception : " + e.getLocalizedMessage());
                        }

                        mCloudLadder.getExecutorService().submit(new RepeatThread(mCloudLadder));
                        break;
                }
            }
        };
    }


    /**
     * Returns the row id from insertToTrack, or -1 if conversion or insert throws; the timestamp
     * column holds the stored interval string, not a clock reading.
     */
    public long addRecordToDbase(String json, int code) {
        long rid = -1;
        try {

            byte[] body = DataUtils.jsonToByteArray(json);
            ContentValues values = new ContentValues();
            values.put("content", body);
            values.put("priority", code);
            values.put("timestamp", mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME));
            rid = mCloudLadder.getDatabase().insertToTrack(values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rid;
    }

}
