/*
 * Fills the shared preload table once per process. FireActivity gets sixteen drawable items named
 * blowfire01 to blowfire16, OverlayActivity gets none, and each activity is listed as related to
 * the other. It then adds the app lifecycle observer. The static flag makes later calls return at
 * once, so neither the table nor the observer is added twice.
 */
package com.dorvivia.developer;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.obdatra.app.lib.ads.openAd.AppLifecycleObserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's one-time set-up: its preload table and its app-level lifecycle observer.
 */
public class Initializer {

    private static boolean initialized;

    public static void init() {
        if (initialized) {
            return;
        }
        initialized = true;
        PreloadManager manager = PreloadManager.getInstance();
        List<PreloadItem> frames = new ArrayList<>();
        for (int i = 1; i <= 16; i++) {
            frames.add(new PreloadItem(String.format("blowfire%02d", i)));
        }
        manager.preloadMap.put(FireActivity.class, frames);
        manager.preloadMap.put(OverlayActivity.class, new ArrayList<PreloadItem>());
        manager.relatedActivities.put(FireActivity.class, Collections.<Class<?>>singletonList(OverlayActivity.class));
        manager.relatedActivities.put(OverlayActivity.class, Collections.<Class<?>>singletonList(FireActivity.class));
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
    }
}
