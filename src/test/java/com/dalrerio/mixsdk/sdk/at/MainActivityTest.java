/*
 * Launches the demo activity under Robolectric and idles the main looper so its posted work runs.
 * It then checks that the content view's first child holds exactly one view and that CloudLadder
 * was initialised with the salt "demo-salt".
 */
package com.dalrerio.mixsdk.sdk.at;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.ralnerex.plugins.coludladder.CloudLadder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void demoStartsTheSdksAndShowsTheSplashInItsContainer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertEquals(1, ((ViewGroup) content.getChildAt(0)).getChildCount());
        assertEquals("demo-salt", CloudLadder.getInstance().getSalt());
        // Stops the shared plug-in's background tasks so they do not outlive this test.
        CloudLadder.getInstance().getExecutorService().shutdownNow();
    }
}
