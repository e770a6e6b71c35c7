/*
 * Background service that watches the accelerometer and reacts to a strong shake. On such a
 * reading it stops CrackForScreenService, opens OverlayActivity in a new task and stops
 * CrackForSensorService. The listener is registered in onStart and unregistered in onDestroy.
 * onBind returns null, so the service can't be bound. The listener stays registered after it
 * fires, so every later strong reading runs the same sequence again.
 */
package com.dorvivia.developer;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

/**
 * 加速器后台监控服务
 */
public class CrackForAcceleratorService extends Service implements SensorEventListener {

    /**
     * Null until the first onStart, and onDestroy checks for that before it unregisters.
     */
    public SensorManager sensorManager = null;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Fetched on start rather than on creation, so readings arrive only once the service has
        // been started.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

            float[] values = event.values;
            // Squared acceleration magnitude divided by g squared, that is (|a|/g)², which needs
            // no square root. A phone at rest reading (0, 0, 9.81) gives about 1.
            float value = (values[0] * values[0] + values[1] * values[1] + values[2] * values[2]) / (SensorManager.GRAVITY_EARTH * SensorManager.GRAVITY_EARTH);
            // A threshold of 3 on the squared ratio means |a| ≥ √3·g, about 17 m/s². For example
            // (10, 10, 9.81) gives (100 + 100 + 96.2) / 96.2 ≈ 3.08, which fires.
            if (value >= 3) {
                // 结束 CrackForScreenService 后台服务
                boolean serviceIsRunning = false;
                ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Scans the running-service list for an exact class-name match and stops at the
                // first one.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (CrackForScreenService.class.getName().equals(service.service.getClassName())) {
                        serviceIsRunning = true;
                        break;
                    }
                }
                if (serviceIsRunning) {
                    this.stopService(new Intent(this, CrackForScreenService.class));
                }
                // 启动 OverlayActivity
                Intent endDialogIntent = new Intent(this, OverlayActivity.class);
                // Required because the activity is started from a Service context, which has no
                // task of its own.
                endDialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(endDialogIntent);
                // 结束 CrackForSensorService 后台服务
                boolean crackForSensorServiceIsRunning = false;
                // Asks for the running-service list again instead of reusing the first scan.
                for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                    if (CrackForSensorService.class.getName().equals(service.service.getClassName())) {
                        crackForSensorServiceIsRunning = true;
                        break;
                    }
                }
                if (crackForSensorServiceIsRunning) {
                    this.stopService(new Intent(this, CrackForSensorService.class));
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


}
