/*
 * A service that is only started and never bound: onBind returns null, so a bind request gets no
 * binder.
 */
package com.dorvivia.developer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started with the app; CrackForAcceleratorService stops it on a shake.
 */
public class CrackForScreenService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
