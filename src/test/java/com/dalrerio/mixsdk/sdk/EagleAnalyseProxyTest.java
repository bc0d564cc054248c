/*
 * Tests the analytics proxy by reading what it leaves in the upload plug-in's queue. Before each
 * test, EagleSDK and the proxy are initialised with app id 1001, ip info "ip" and other fixed
 * strings. One test checks the settings that init applies: debug logging and the two collection
 * hosts. The other sends one report of each kind and expects exactly one queued CloudLadder record
 * per type, with the passed fields. The plug-in's executor is shut down after each test.
 */
package com.dalrerio.mixsdk.sdk;

import static com.ralnerex.plugins.coludladder.CloudLadderTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrerio.mixsdk.analyse.sdk.config.Const;
import com.ralnerex.plugins.coludladder.CloudLadder;
import com.ralnerex.plugins.coludladder.log.Log;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EagleAnalyseProxyTest {

    private final EagleAnalyseProxy proxy = EagleAnalyseProxy.getInstance();

    @Before
    public void setUp() {
        // Debug logging is switched off first, so the later assertion that it is true shows that
        // initAnalyse turned it back on.
        Log.isDebug = false;
        Context context = RuntimeEnvironment.getApplication();
        EagleSDK.getInstance().init(context);
        proxy.initAnalyse(context, 1001, 1, 0, "ext", "1.0", "u0", "ip");
    }

    @After
    public void stop() {
        // CloudLadder is a singleton shared by every test; stopping its executor keeps background
        // tasks from one test from writing rows while the next one runs.
        CloudLadder.getInstance().getExecutorService().shutdownNow();
    }

    private static JSONObject record(String type) {
        // Asserts that the type has exactly one row before returning it; rows reads at most 100
        // queued records.
        assertEquals(1, rows(CloudLadder.getInstance(), type).size());
        return rows(CloudLadder.getInstance(), type).get(0);
    }

    @Test
    public void initAnalyseReadsUlogEnableAndStartsThePlugin() {
        assertTrue(Log.isDebug);
        assertEquals("http://127.0.0.1:8090/collect", CloudLadder.getInstance().getHost());
        assertEquals("http://127.0.0.1:8090/gen?sign=", Const.Eagle_Analyse_SUID_Host);
    }

    @Test
    public void eachReportBecomesOneQueuedRecordWithItsFields() throws Exception {
        // Even with a null argument, the startup record carries the appid 1001 and ipInfo "ip"
        // given to initAnalyse in setUp.
        proxy.reportStartUp(null);
        proxy.reportToken(1, "u1", "player", "tok", "cu1", "channel", 0, "login");
        proxy.reportGameEvent("u1", 3, "s1", "server", "r1", "role", "10");
        proxy.reportPayment("o1", "u1", "p1", "gem", "6", "s1", "server", "r1", "role", "10");
        // reportActive takes no user id, so the active record's userid comes from this token: it
        // reads "u9", not the "u1" used by the earlier reports.
        EagleSDK.getInstance().setUToken(new UToken("u9"));
        proxy.reportActive("code", "link", "start", "data");

        JSONObject startUp = record("startup");
        assertEquals(1001, startUp.getInt("appid"));
        assertEquals("ip", startUp.getString("ipInfo"));
        assertTrue(startUp.getLong("time") > 0);
        assertEquals("tok", record("token").getString("token"));
        assertEquals(3, record("event").getInt("event"));
        assertEquals("o1", record("payment").getString("orderID"));
        assertEquals("6", record("payment").getString("money"));
        assertEquals("u9", record("active").getString("userid"));
        assertEquals("data", record("active").getString("guid"));
    }
}
