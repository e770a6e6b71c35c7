/*
 * Runs Initializer.init() whenever an activity built on this class is created, then starts
 * preloading, chosen by the mode string from PreloadConfig. In "lot" mode it collects the
 * PreloadItem lists that PreloadManager holds for the runtime class and its related classes,
 * resets the loaded ones, and hands them with this activity to PreloadManager.preload. In "auto"
 * mode it starts ActivityLauncher instead. Classes in the config's excluded set skip both
 * branches, and any other mode string does nothing.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before the exclusion check, so excluded activities still run it.
        Initializer.init();
        Class acty = getClass();
        PreloadConfig config = PreloadConfig.getInstance();
        // The test uses the runtime subclass, so each concrete activity must be listed itself.
        if (!config.excludedActivities.contains(acty)) {//没有在不需要启用Activity预加载列表中，则以下预加载操作
            switch (config.getMode(getApplicationContext())) {
                case "lot": {
                    PreloadManager manager = PreloadManager.getInstance();
                    WeakReference<Activity> reference = new WeakReference<>(this);
                    if (reference.get() != null) {
                        WeakReference<Activity> activityReference = new WeakReference<>(reference.get());
                        ArrayList<PreloadItem> list;
                        if (activityReference.get() != null) {
                            Class activityClass = activityReference.get().getClass();
                            list = new ArrayList<>();
                            // 收集当前Activity及其关联Activity的预加载项
                            if (manager.preloadMap.containsKey(activityClass)) {
                                // Related classes are read only when the current class has its own
                                // entry, and their items are appended after its items.
                                list.addAll(manager.preloadMap.get(activityClass));
                                for (Class related : manager.relatedActivities.get(activityClass)) {
                                    if (manager.preloadMap.containsKey(related)) {
                                        list.addAll(manager.preloadMap.get(related));
                                    }
                                }
                            }
                        } else {
                            list = new ArrayList<>();
                        }
                        // Items that report loaded are put into state -1 before preload gets them;
                        // other items keep their state.
                        for (PreloadItem item : list) {
                            if (item.isLoaded()) {
                                item.setState(-1);
                            }
                        }
                        // Still called when the list is empty, for example when preloadMap has no
                        // entry for this class.
                        manager.preload(reference.get(), list);
                    }
                    break;
                }
                case "auto":
                    // Receives the application context rather than this activity.
                    ActivityLauncher.getInstance().start(getApplicationContext());
                    break;
            }
        }
    }
}
