/*
 * Lifecycle callbacks that run once the observer is added to ProcessLifecycleOwner's lifecycle;
 * each one refreshes the app state stored in AdLifecycleHelper.
 */
package com.obdatra.app.lib.ads.openAd;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.dorvivia.developer.AdLifecycleHelper;

/**
 * APP级别的生命周期管理类
 *
 */
public class AppLifecycleObserver implements LifecycleObserver {

    /**
     * All six app-level lifecycle callbacks call AdLifecycleHelper.handleEvent() with no
     * arguments, so the helper cannot tell from the call which event fired.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStartApp(){
        // The helper reads the owner's current state itself. For example, after ON_STOP the stored
        // state is CREATED, which the lifecycle test checks.
        AdLifecycleHelper.handleEvent();
    }

    /**
     * ProcessLifecycleOwner sends ON_PAUSE and ON_STOP to this observer only after a short delay
     * in which no activity resumes, not at once.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStopApp(){
        AdLifecycleHelper.handleEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreateApp(){
        AdLifecycleHelper.handleEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroyApp(){
        AdLifecycleHelper.handleEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void onPauseApp(){
        AdLifecycleHelper.handleEvent();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResumeApp(){
        AdLifecycleHelper.handleEvent();
    }

}
