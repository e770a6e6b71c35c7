/*
 * Image view that plays a looping animation of sixteen drawable frames, with size and opacity
 * driven by FireActivity.windLevel. The constructor decodes the frames, places them at the bottom
 * centre of the display and starts a Handler loop. Every 75 ms the loop advances frameIndex,
 * rebuilds matrix and the paint alpha from the wind level, schedules the next tick and calls
 * invalidate. onDraw paints the current frame with that matrix and paint. The loop stops when the
 * view is detached and its pending messages are removed.
 */
package com.dorvivia.developer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.Display;

import androidx.appcompat.widget.AppCompatImageView;

public class FireWindView extends AppCompatImageView {

    /**
     * Its alpha is rewritten on every tick and read by onDraw.
     */
    public Paint paint;
    /**
     * setScale on each tick discards the previous transform, so the translation must be applied
     * again after it.
     */
    public Matrix matrix;
    public Bitmap[] frames;

    /**
     * Index into frames, kept within 0 to frames.length − 1 by the wrap in the tick.
     */
    public int frameIndex;
    public Handler handler;


    public FireWindView(final Activity activity) {
        super(activity);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();

        frames = new Bitmap[]{
                loadFrame(activity, "blowfire01", activity.getPackageName()), loadFrame(activity, "blowfire02", activity.getPackageName()),
                loadFrame(activity, "blowfire03", activity.getPackageName()), loadFrame(activity, "blowfire04", activity.getPackageName()),
                loadFrame(activity, "blowfire05", activity.getPackageName()), loadFrame(activity, "blowfire06", activity.getPackageName()),
                loadFrame(activity, "blowfire07", activity.getPackageName()), loadFrame(activity, "blowfire08", activity.getPackageName()),
                loadFrame(activity, "blowfire09", activity.getPackageName()), loadFrame(activity, "blowfire10", activity.getPackageName()),
                loadFrame(activity, "blowfire11", activity.getPackageName()), loadFrame(activity, "blowfire12", activity.getPackageName()),
                loadFrame(activity, "blowfire13", activity.getPackageName()), loadFrame(activity, "blowfire14", activity.getPackageName()),
                loadFrame(activity, "blowfire15", activity.getPackageName()), loadFrame(activity, "blowfire16", activity.getPackageName())};
        Display display = activity.getWindowManager().getDefaultDisplay();

        // Placement at scale 1, using integer division: centred horizontally, bottom edge on the
        // display's bottom. A 1080-wide display and a 200-wide frame give x = 540 − 100 = 440. The
        // first tick replaces this.
        matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() / 2, display.getHeight() - frames[0].getHeight());

        invalidate();
        // The no-argument Handler uses the looper of the thread running the constructor, so ticks
        // run on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                frameIndex++;
                if (frameIndex >= frames.length) {
                    frameIndex = 0;
                }

                // Maps windLevel linearly so that 45 gives 0 and 84 gives 1. Lower values clamp to
                // 0, and there is no upper clamp: 100 gives about 1.41.
                float v = (FireActivity.windLevel - 45f) / 39f;
                if (v < 0) {
                    v = 0;
                }
                // windLevel 84 with scaleFactor 7 gives scale 1, and v = 0 gives scale 0, which
                // draws nothing visible.
                float rateScale = v * 7 / FireActivity.scaleFactor;
                matrix.setScale(rateScale, rateScale);
                // Uses the scaled frame size so the frame stays bottom-centred at any scale.
                matrix.postTranslate(display.getWidth() / 2 - frames[0].getWidth() * rateScale / 2f, display.getHeight() - frames[0].getHeight() * rateScale);

                float alpha = 0;
                float a = v * 255;

                // a is v on a 0–255 scale. Below 45 the frame is hidden, above 215 it is opaque,
                // and in between alpha is a + 40, so a = 100 gives 140.
                if (a < 45) {
                    alpha = 0;
                } else if (a > 215) {
                    alpha = 255;
                } else {
                    alpha = a + 255 - 215;
                }

                paint.setAlpha((int) alpha);
                // Rescheduling from inside the tick keeps the loop running. The send after the
                // constructor's handler setup starts it.
                handler.sendEmptyMessageDelayed(0, 75);
                invalidate();
                super.handleMessage(msg);
            }
        };
        handler.sendEmptyMessageDelayed(0, 75);

        // The first tick runs at least 75 ms later, so it advances from 0 to 1.
        this.frameIndex = 0;
    }

    public final Bitmap loadFrame(Activity activity, String name, String packageName) {
        // Each name must exist as a drawable in package packageName, because the constructor
        // dereferences frames[0].
        int id = activity.getResources().getIdentifier(name, "drawable", packageName);
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawBitmap(frames[frameIndex], matrix, paint);
        canvas.restore();
    }

    @Override
    public void onDetachedFromWindow() {
        // Without this, the tick would keep rescheduling itself and hold the view after
        // detachment.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

}
