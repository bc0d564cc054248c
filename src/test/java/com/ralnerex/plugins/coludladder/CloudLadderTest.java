/*
 * Tests the upload plug-in against a local CollectServer. start points the CloudLadder singleton
 * at that server's /collect URL with the salt it is given, while the server always checks signs
 * with "salt", so "wrong salt" makes it refuse every batch. Tests queue records, then poll with
 * await, which idles the main looper, until the server has seen a post or the queued rows change.
 * rows, which EagleAnalyseProxyTest also uses, reads queued records back by type.
 */
package com.ralnerex.plugins.coludladder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ralnerex.plugins.coludladder.config.Config;
import com.ralnerex.plugins.coludladder.dk.DatabaseUtil;
import com.ralnerex.plugins.coludladder.proxy.StateProxy;
import com.ralnerex.plugins.resolution.Resolution;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.CollectServer;

@RunWith(RobolectricTestRunner.class)
public class CloudLadderTest {

    private CollectServer server;

    private CloudLadder start(String salt) throws Exception {
        // Port 0 lets the operating system choose a free port; port() reads the one actually
        // bound.
        server = new CollectServer(0, "salt");
        CloudLadder cloudLadder = CloudLadder.getInstance();
        cloudLadder.init(RuntimeEnvironment.getApplication(), "http://127.0.0.1:" + server.port() + "/collect", salt);
        return cloudLadder;
    }

    @After
    public void stop() {
        // The plug-in's tasks are stopped before the server, and only if start created a server.
        CloudLadder.getInstance().getExecutorService().shutdownNow();
        if (server != null)
            server.stop();
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 100 rounds of 50 ms sleep give about five seconds, plus the time the idles take; the
        // final assertion fails the test if the condition still does not hold.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static List<JSONObject> rows(CloudLadder cloudLadder, String type) {
        List<JSONObject> rows = new ArrayList<>();
        // Reads at most 100 queued rows; optString gives "" for a record with no type, so such a
        // record matches no non-empty type.
        for (DatabaseUtil.QueryData data : cloudLadder.getDatabase().queryDataFromTrackWithLimit(100)) {
            if (type.equals(data.json.optString("type")))
                rows.add(data.json);
        }
        return rows;
    }

    @Test
    public void startSyncsTimeThenUploadsQueuedRecordsSignedAndDeletesThem() throws Exception {
        CloudLadder cloudLadder = start("salt");
        assertTrue(cloudLadder.addRecord("{\"type\":\"test\",\"time\":1000}", 1) > 0);

        await(() -> server.batches.size() > 0);
        String batch = server.batches.get(0);
        // The first accepted batch holds the test record and also an "init" record queued by the
        // plug-in itself; on failure the batch text is the assertion message.
        assertTrue(batch, batch.contains("\"type\":\"test\"") && batch.contains("\"type\":\"init\""));
        // The time sync stored an interval, so the preference no longer reads as UNKNOWN.
        assertNotEquals(Config.UNKNOWN, cloudLadder.getSharedPreferencesUtils().read(Config.INTERVAL_TIME));
        // Once the server accepts the batch, the uploaded rows are deleted from the table.
        await(() -> rows(cloudLadder, "test").isEmpty());
    }

    @Test
    public void rowsStayWhenTheServerRefusesTheBatch() throws Exception {
        CloudLadder cloudLadder = start("wrong salt");
        cloudLadder.addRecord("{\"type\":\"test\",\"time\":1000}", 1);

        // The server counts every POST, including refused ones, so this waits for a real attempt;
        // nothing is accepted and the row stays.
        await(() -> server.posts.get() > 0);
        assertTrue(server.batches.isEmpty());
        assertEquals(1, rows(cloudLadder, "test").size());
    }

    @Test
    public void addRecordToDbaseStoresJsonAndRefusesOtherText() throws Exception {
        CloudLadder cloudLadder = start("salt");
        // Text that is not JSON is refused with -1. Stored records get ids that grow: the second
        // id is larger than the first.
        assertEquals(-1, cloudLadder.addRecord("not json", 1));
        long first = cloudLadder.addRecord("{\"type\":\"a\"}", 1);
        long second = cloudLadder.addRecord("{\"type\":\"b\"}", 1);
        assertTrue(second > first);
        assertEquals(1, rows(cloudLadder, "a").size());
    }

    @Test
    public void heartbeatIsQueuedByOneTimer() throws Exception {
        // The server refuses this salt, so the queued heartbeats stay in the table.
        CloudLadder cloudLadder = start("wrong salt");
        cloudLadder.startHeartbeat();
        // A second call must not start another timer. The 300 ms sleep gives a second timer time
        // to add a row, and only one row is allowed.
        cloudLadder.startHeartbeat();
        await(() -> rows(cloudLadder, "heartbeat").size() > 0);
        Thread.sleep(300);
        assertEquals(1, rows(cloudLadder, "heartbeat").size());
    }

    @Test
    public void resolutionShiftsTheTimeByTheOffset() throws Exception {
        // The offset "-250" is added to the time: 1000 becomes 750.
        JSONObject record = Resolution.resolution(new JSONObject("{\"time\":1000}"), "-250");
        assertEquals(750, record.getLong("time"));
    }

    @Test
    public void stateProxyTurnsNullOrEmptyIntoEmpty() {
        assertEquals("", StateProxy.stateProxy(null));
        assertEquals("", StateProxy.stateProxy(""));
        assertEquals("up", StateProxy.stateProxy("up"));
    }
}
