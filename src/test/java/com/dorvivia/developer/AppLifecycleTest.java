/*
 * Checks that AdLifecycleHelper.appState follows the process lifecycle: it is RESUMED while
 * FireActivity is set up, and CREATED once that activity is paused and stopped.
 */
package com.dorvivia.developer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLifecycleTest {

    @Test
    public void observerFollowsTheAppToTheForegroundAndBack() {
        // A device creates the manifest's providers at process start; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        ActivityController<FireActivity> controller = Robolectric.buildActivity(FireActivity.class).setup();
        assertEquals(Lifecycle.State.RESUMED, AdLifecycleHelper.appState);

        controller.pause().stop();
        // Process-level pause and stop are sent after a delay on the main looper, so the clock is
        // advanced a full second before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Lifecycle.State.CREATED, AdLifecycleHelper.appState);
    }
}
