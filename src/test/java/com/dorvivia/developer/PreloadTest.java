/*
 * Tests preloading as seen from the activities. Building FireActivity or OverlayActivity must
 * leave FireActivity's sixteen frames loaded with bitmaps, both under the default mode and under
 * "auto". Mode "none", or an excluded activity, must load nothing. The preload table is a
 * process-wide singleton filled only once, so each test first resets the frames to unloaded. Any
 * entry or exclusion a test adds is removed in a finally block.
 */
package com.dorvivia.developer;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreloadTest {

    private final PreloadManager manager = PreloadManager.getInstance();

    /** FireActivity's frames, all unloaded: the table lives as long as the process, across tests. */
    private List<PreloadItem> unloadedFrames() {
        Initializer.init();
        List<PreloadItem> frames = manager.preloadMap.get(FireActivity.class);
        for (PreloadItem item : frames) {
            item.setState(0);
            item.bitmap = null;
        }
        return frames;
    }

    private static void assertLoaded(boolean loaded, List<PreloadItem> items) {
        for (PreloadItem item : items) {
            assertEquals(item.name, loaded, item.isLoaded());
            assertEquals(item.name, loaded, item.bitmap != null);
        }
    }

    private static void setMode(String mode) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("mode", mode).commit();
    }

    @Test
    public void fireActivityLoadsItsFramesAndLoadsThemAgainWhenOpenedAgain() {
        List<PreloadItem> frames = unloadedFrames();
        Robolectric.buildActivity(FireActivity.class).setup();
        assertEquals(16, frames.size());
        assertLoaded(true, frames);

        // State stays 1 here, and PreloadManager.preload skips items in state 1. The bitmaps
        // therefore come back only if opening the activity again first marks the frames as due.
        for (PreloadItem item : frames) {
            item.bitmap = null;
        }
        Robolectric.buildActivity(FireActivity.class).setup();
        assertLoaded(true, frames);
    }

    @Test
    public void overlayActivityLoadsTheFramesOfItsRelatedActivity() {
        List<PreloadItem> frames = unloadedFrames();
        Robolectric.buildActivity(OverlayActivity.class).setup();
        assertLoaded(true, frames);
    }

    @Test
    public void autoModeLoadsEveryActivityInTheTable() {
        List<PreloadItem> frames = unloadedFrames();
        // An item under a key no activity relates to, so the test can tell that auto mode loads
        // every table entry and not only the related ones. It reuses a real frame name so that the
        // drawable lookup finds a resource.
        List<PreloadItem> other = Collections.singletonList(new PreloadItem("blowfire01"));
        manager.preloadMap.put(PreloadTest.class, other);
        try {
            setMode("auto");
            Robolectric.buildActivity(OverlayActivity.class).setup();
            assertLoaded(true, frames);
            assertLoaded(true, other);
        } finally {
            manager.preloadMap.remove(PreloadTest.class);
        }
    }

    @Test
    public void otherModeOrExcludedActivityLoadsNothing() {
        List<PreloadItem> frames = unloadedFrames();
        setMode("none");
        Robolectric.buildActivity(FireActivity.class).setup();
        assertLoaded(false, frames);

        setMode("lot");
        // With the default mode restored, the exclusion alone must stop the load.
        PreloadConfig.getInstance().excludedActivities.add(FireActivity.class);
        try {
            Robolectric.buildActivity(FireActivity.class).setup();
            assertLoaded(false, frames);
        } finally {
            PreloadConfig.getInstance().excludedActivities.remove(FireActivity.class);
        }
    }
}
