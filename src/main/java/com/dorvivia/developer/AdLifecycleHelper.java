/*
 * Holds the process lifecycle state in a static field, which handleEvent refreshes by reading the
 * current state from ProcessLifecycleOwner.
 */
package com.dorvivia.developer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Keeps the app's process lifecycle state, so the app can read whether it is in the foreground.
 */
public class AdLifecycleHelper {

    public static Lifecycle.State appState = Lifecycle.State.INITIALIZED;

    public static void handleEvent() {
        appState = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
    }
}
