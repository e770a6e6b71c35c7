/*
 * Loads the items of every activity in the shared preload table in one pass, using one shared
 * instance; the manager's preload skips items that are already loaded.
 */
package com.dorvivia.developer;

import android.content.Context;

import java.util.List;

/**
 * The "auto" preload mode: loads the items of every activity in the preload table at once.
 */
public class ActivityLauncher {

    private static final ActivityLauncher instance = new ActivityLauncher();

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void start(Context context) {
        PreloadManager manager = PreloadManager.getInstance();
        for (List<PreloadItem> items : manager.preloadMap.values()) {
            manager.preload(context, items);
        }
    }
}
