/*
 * Tests FireActivity's microphone path with Robolectric's fake AudioRecord, whose source fills
 * every read with the current value of sample. A loud sample must raise windLevel above 80 and
 * make the fire view opaque and scaled up. Silence must drop the view's alpha to 0, and destroying
 * the activity must leave no pending message on the view's handler. A second test checks the
 * permission request and that a recorder exists once the permission is granted.
 */
package com.dorvivia.developer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Matrix;
import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FireActivityTest {

    private static final String[] MICROPHONE = {Manifest.permission.RECORD_AUDIO};

    /** The sample value that the microphone gives, changed while the activity listens. */
    private static volatile short sample;

    /**
     * Waits up to 200 × 10 ms = 2 s for the background level to cross 80 in the wanted direction.
     * It then runs 150 ms of main-looper time, so main-thread work queued in that window gets to
     * run.
     */
    private static void tickWhenLevel(boolean loud) throws InterruptedException {
        for (int i = 0; i < 200 && (FireActivity.windLevel > 80) != loud; i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
    }

    @Test
    public void fireGrowsWhenBlownIntoAndHidesInSilence() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offset, int size, boolean isBlocking) {
                Arrays.fill(audioData, offset, offset + size, sample);
                return size;
            }
        });
        // A sample of 20000 gives a level of 10·log10(20000²) ≈ 86, above 80. A sample of 0 gives
        // negative infinity, which is below it.
        sample = 20000;
        ActivityController<FireActivity> controller = Robolectric.buildActivity(FireActivity.class).setup();
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        FireWindView view = (FireWindView) content.getChildAt(0);

        tickWhenLevel(true);
        assertTrue(FireActivity.windLevel > 80);
        assertEquals(255, view.paint.getAlpha());
        float[] values = new float[9];
        view.matrix.getValues(values);
        // An MSCALE_X value above 1 means the view's matrix stretches the fire horizontally.
        assertTrue(values[Matrix.MSCALE_X] > 1);

        sample = 0;
        tickWhenLevel(false);
        assertEquals(0, view.paint.getAlpha());
        controller.destroy();
        assertFalse(view.handler.hasMessages(0));
    }

    @Test
    public void asksForTheMicrophoneAndListensOnceGranted() {
        ActivityController<FireActivity> controller = Robolectric.buildActivity(FireActivity.class).setup();
        FireActivity activity = controller.get();
        assertArrayEquals(MICROPHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(activity.audioRecord);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MICROPHONE);
        activity.onRequestPermissionsResult(0, MICROPHONE, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNotNull(activity.audioRecord);
        controller.destroy();
    }
}
