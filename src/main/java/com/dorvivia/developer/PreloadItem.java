/*
 * Decodes a drawable of the app's own package, looked up by name at run time, into a bitmap, and
 * records the load in state. isLoaded is true only for state 1, so states 0 and -1 both count as
 * not loaded.
 */
package com.dorvivia.developer;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * One of an activity's drawables, by name, decoded ahead of time.
 * State 0 is not loaded, 1 loaded, -1 loaded before and due again.
 */
public class PreloadItem {

    public final String name;
    public Bitmap bitmap;
    public int state;

    public PreloadItem(String name) {
        this.name = name;
    }

    public boolean isLoaded() {
        return state == 1;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void load(Context context) {
        Resources resources = context.getResources();
        bitmap = BitmapFactory.decodeResource(resources, resources.getIdentifier(name, "drawable", context.getPackageName()));
        state = 1;
    }
}
