/*
 * Runs an endless loop that uploads records stored in the track table to the host in batches. Each
 * pass records its start time, and when there is no network it sleeps the long interval and skips
 * the rest. If the stored interval is still UNKNOWN, it fetches the server timestamp first, then
 * sends up to MAXNUMBER records. A batch has each record's timestamps adjusted by the stored
 * interval, is signed with the salt over its plain text, then compressed and posted. Only a
 * status-200 reply refreshes the interval and deletes by the id of the last sent row; the loop
 * ends only when a sleep is interrupted.
 */
package com.ralnerex.plugins.coludladder.timertask;

import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.dk.DatabaseUtil;
import com.ralnerex.plugins.coludladder.log.Log;
import com.ralnerex.plugins.coludladder.okhttp.OKHttpUtil;
import com.ralnerex.plugins.coludladder.utils.CommUtils;
import com.ralnerex.plugins.coludladder.utils.DataUtils;
import com.ralnerex.plugins.coludladder.utils.HostUtils;
import com.ralnerex.plugins.coludladder.utils.device.DeviceUtils;
import com.ralnerex.plugins.resolution.Resolution;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepeatThread extends Thread {

    private CloudLadder mCloudLadder = null;
    /**
     * Static and rewritten at the start of every pass, so it is shared by all instances and shows
     * when any loop last began a pass.
     */
    public static long CURRENT_RUN_THREAD_TIME = 0;

    public RepeatThread(CloudLadder cloudLadder) {
        mCloudLadder = cloudLadder;
    }

    @Override
    public void run() {

        try {

            // Runs until an InterruptedException from a sleep propagates to the outer catch.
            while (true) {

                CURRENT_RUN_THREAD_TIME = System.currentTimeMillis(); //记录遍历时间

                boolean hasNetwork = DeviceUtils.isNetworkAvailable(mCloudLadder.getContext());

                //如果设备无网络，不遍历数据库，直接睡眠一段长时间
                if (!hasNetwork) {
                    Thread.sleep(Config.RepeatConfig.MAX_SLEEP_TIME);
                    continue;
                }

                //判断时间戳是否初始化，有网络，需要每次检查时间是否初始化
                if (mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME).equals(Config.UNKNOWN)) {
                    //插件初始化时同步时间
                    try {
                        // Reached only while the interval is UNKNOWN; a reply without a timestamp
                        // leaves it unknown so the next pass retries, and a RuntimeException
                        // writes UNKNOWN back explicitly.
                        JSONObject jsonResult = OKHttpUtil.getRequest(HostUtils.getRoot(mCloudLadder.getHost()));

                        Log.d(Log.TAG, "jsonResult : " + jsonResult);
                        //解析服务器时间戳
                        if (jsonResult != null && jsonResult.has("timestamp")) {
                            long serverTime = jsonResult.optLong("timestamp");
                            // The server time is turned into an offset against local time, which
                            // fixTimeStamp later uses to correct record timestamps.
                            long intervalTime = CommUtils.getServiceTimeAndLocalTimeInterval(serverTime);
                            Log.d(Log.TAG, "intervalTime : " + intervalTime);
                            mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, String.valueOf(intervalTime));
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, Config.UNKNOWN);
                    }
                }

                int number = sendRepeatRecord();

                //判断是否可以完成下一次遍历，否则睡眠一段长时间
                if (number < Config.RepeatConfig.MAXNUMBER) {
                    Thread.sleep(Config.RepeatConfig.MAX_SLEEP_TIME);
                }
            }
        } catch (InterruptedException e) {

            Log.d(Log.TAG, "InterruptedException: " + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    /**
     * Returns the number of records in a successfully posted batch, or 0 when there are no rows,
     * no sign, or the reply is not status 200.
     */
    private int sendRepeatRecord() throws InterruptedException {

        int resultNumber = 0;
        List<DatabaseUtil.QueryData> mQueryDataLst = mCloudLadder.getDatabase().queryDataFromTrackWithLimit(Config.RepeatConfig.MAXNUMBER);
        Log.d(Log.TAG, "mQueryDataLst size : " + mQueryDataLst.size());
        if (mQueryDataLst != null && mQueryDataLst.size() > 0) {

            JSONArray array = new JSONArray();

            for (int i = 0; i < mQueryDataLst.size(); i++) {

                DatabaseUtil.QueryData mQueryData = mQueryDataLst.get(i);
                Log.d(Log.TAG, "json : " + mQueryData.json);
                JSONObject fixSendData = fixTimeStamp(mQueryData);
                Log.d(Log.TAG, "fixSendData : " + fixSendData);
                array.put(fixSendData);
            }

            // The sign is computed over the uncompressed array text, before compression.
            String sign = createSign(array);
            Log.d(Log.TAG, "sign : " + sign);

            if (sign != null) {

                String body = toCompress(array, 1);
                //如果上报成功，删除原有
                JSONObject resultJson = OKHttpUtil.postRequest(mCloudLadder.getHost(), body, sign, 1);
                Log.d(Log.TAG, "sendData resultJson : " + resultJson);
                // Rows are removed only after a status-200 reply, so a failed post leaves them to
                // be resent on a later pass.
                if (resultJson != null && resultJson.has("status") && resultJson.optInt("status") == 200) {

                    //同步网络时间戳到本地
                    verificationTime(resultJson);

                    // Deletion uses the _id of the last record in the order the query returned
                    // them.
                    long rid = mQueryDataLst.get(mQueryDataLst.size() - 1)._id;
                    Log.d(Log.TAG, "delete rid : " + rid);

                    mCloudLadder.getDatabase().deleteMuchDataFromTrackById(String.valueOf(rid));

                    resultNumber = mQueryDataLst.size();
                }

            }
        } else {
            Log.d(Log.TAG, "no more data to send...");
        }

        return resultNumber;
    }

    //数据压缩
    private String toCompress(JSONArray jsonArray, int code) {
        // Stays empty for an empty array; if compression throws, the uncompressed JSON text is
        // sent instead.
        String body = "";


        try {
            Log.d(Log.TAG, "sendData jsonArray length: " + jsonArray.length());
            Log.d(Log.TAG, "sendData jsonArray : " + jsonArray.toString());
            if (jsonArray != null && jsonArray.length() > 0) {
                body = DataUtils.compress(jsonArray);
                Log.d(Log.TAG, "sendData compress : " + body);
            }

        } catch (Exception e) {
            e.printStackTrace();
            body = jsonArray.toString();
            Log.d(Log.TAG, "sendData Exception : " + body);
        }

        return body;
    }

    /**
     * 生成 sign
     */
    private String createSign(JSONArray jsonArray) {

        // Left null for an empty array, which makes sendRepeatRecord skip posting.
        String sign = null;

        if (jsonArray != null && jsonArray.length() > 0) {
            sign = DataUtils.encrypt(mCloudLadder.getSalt(), jsonArray.toString());
        }
        return sign;
    }

    private void verificationTime(JSONObject resultJson) {

        // The interval is refreshed only when the reply carries a timestamp; otherwise the stored
        // value is kept.
        if (resultJson != null && resultJson.has("timestamp")) {

            long intervalTime = CommUtils.getServiceTimeAndLocalTimeInterval(resultJson.optLong("timestamp"));

            //同步本地时间和服务器时间
            mCloudLadder.getSharedPreferencesUtils().save(Config.INTERVAL_TIME, "" + intervalTime);

        }
    }

    private JSONObject fixTimeStamp(DatabaseUtil.QueryData queryData) {

        JSONObject json = queryData.json;

        String intervalTime = mCloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME);
        Log.d(Log.TAG, "RepeatThread intervalTime : " + intervalTime);

        //修正json格式的时间戳
        if (!intervalTime.equals(Config.UNKNOWN) && Long.valueOf(intervalTime) != 0) {
            try {
                json = Resolution.resolution(json, intervalTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return json;
    }
}
