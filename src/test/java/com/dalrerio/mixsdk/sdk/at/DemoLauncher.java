package com.dalrerio.mixsdk.sdk.at;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the demo app in Robolectric and runs its main looper for ten seconds, so that its
 * records reach the collection server (README: mvn -q test -Dtest=DemoLauncher).
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {

    @Test
    public void run() throws InterruptedException {
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();
        // 100 rounds of 100 ms make the ten seconds. Each round runs posted main-thread work, and
        // the sleep lets the upload threads send.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }
}
