/*
 * Shared, process-wide preload table that maps each activity class to its items and to its related
 * activity classes. preload loads each item of a list that is not in state 1 and leaves loaded
 * items alone.
 */
package com.dorvivia.developer;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The preload table: each activity class with its items, and the activity classes that go with it.
 */
public class PreloadManager {

    private static final PreloadManager instance = new PreloadManager();

    public final Map<Class<?>, List<PreloadItem>> preloadMap = new HashMap<>();
    public final Map<Class<?>, List<Class<?>>> relatedActivities = new HashMap<>();

    public static PreloadManager getInstance() {
        return instance;
    }

    public void preload(Context context, List<PreloadItem> list) {
        for (PreloadItem item : list) {
            if (!item.isLoaded()) {
                item.load(context);
            }
        }
    }
}
