/*
 * Shared holder of the activity classes left out of preloading, and reader of the preload mode
 * from the default shared preferences, where a missing "mode" key yields "lot".
 */
package com.dorvivia.developer;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Which activities preload, and how: the mode is "lot" unless the app's preferences set "mode".
 */
public class PreloadConfig {

    private static final PreloadConfig instance = new PreloadConfig();

    public final Set<Class<?>> excludedActivities = new HashSet<>();

    public static PreloadConfig getInstance() {
        return instance;
    }

    public String getMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("mode", "lot");
    }
}
