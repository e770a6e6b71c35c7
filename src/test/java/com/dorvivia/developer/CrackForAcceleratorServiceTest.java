/*
 * Tests how CrackForAcceleratorService handles a shake. A fake accelerometer is registered, and
 * the activity manager is set to report chosen running services. Readings along x then stand for
 * motion: a device at rest must change nothing, and a reading of 20 must open OverlayActivity and
 * stop the reported services.
 */
package com.dorvivia.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CrackForAcceleratorServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    /**
     * ShadowSensor makes a sensor that the host does not have, so start adds it to the shadow
     * sensor manager before the service is built.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

    /** Starts the service with an accelerometer on the device and the given services running. */
    private void start(Intent intent, Class<?>... running) {
        shadowOf(sensorManager).addSensor(accelerometer);
        Robolectric.buildService(CrackForAcceleratorService.class, intent).create().startCommand(0, 1);
        List<ActivityManager.RunningServiceInfo> infos = new ArrayList<>();
        for (Class<?> service : running) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, service);
            infos.add(info);
        }
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(infos);
    }

    private void accelerate(float x) {
        // Only x moves while y and z stay 0, so the length of the acceleration equals the absolute
        // value of x.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{x, 0, 0}).build());
    }

    private static void assertComponent(Class<?> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void shakeEndsThePrankThatFireActivityStarts() {
        // Building FireActivity is what starts the three services. Activity starts recorded so far
        // are cleared, so later checks see only the starts that a shake causes.
        Robolectric.buildActivity(FireActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        Intent accelerator = shadowOf(app).getNextStartedService();
        assertComponent(CrackForAcceleratorService.class, accelerator);
        assertComponent(CrackForScreenService.class, shadowOf(app).getNextStartedService());
        assertComponent(CrackForSensorService.class, shadowOf(app).getNextStartedService());
        start(accelerator, CrackForScreenService.class, CrackForSensorService.class);

        // Standard gravity on one axis, as a device at rest reads, must neither open an activity
        // nor stop a service.
        accelerate(SensorManager.GRAVITY_EARTH);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStoppedService());

        // A reading of 20, about 2.04 times standard gravity, counts as a shake. It opens
        // OverlayActivity and stops the screen service and then the sensor service.
        accelerate(20);
        assertComponent(OverlayActivity.class, shadowOf(app).getNextStartedActivity());
        assertComponent(CrackForScreenService.class, shadowOf(app).getNextStoppedService());
        assertComponent(CrackForSensorService.class, shadowOf(app).getNextStoppedService());
    }

    @Test
    public void shakeWithNoServiceRunningOnlyOpensOverlay() {
        // A null intent and an empty running list: the shake still opens the overlay, but there is
        // no service to stop.
        start(null);
        accelerate(20);
        assertComponent(OverlayActivity.class, shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf(app).getNextStoppedService());
    }
}
