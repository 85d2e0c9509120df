/*
 * Records a target view's on-screen bounds and, once the view has a nonzero size, renders it once
 * into a bitmap drawable stored on the target, then runs the callback.
 */
package com.velviza.ghashogh.control.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

final class SnapshotRunnable implements Runnable {

    private ViewTarget target;
    private Runnable callback;


    SnapshotRunnable(ViewTarget view, Runnable callback){
        this.target = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int[] coords = new int[2];
        target.target.getLocationOnScreen(coords);
        // Bounds are in screen coordinates and are recomputed on every run.
        target.bounds = new Rect(coords[0], coords[1], coords[0] + target.target.getWidth(), coords[1] + target.target.getHeight());
        // A drawable is built only once. A view with zero width or height is skipped, because
        // Bitmap.createBitmap rejects a size of zero.
        if (target.drawable == null && target.target.getWidth() > 0 && target.target.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(target.target.getWidth(), target.target.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas bitmapCanvas = new Canvas(bitmap);
            target.target.draw(bitmapCanvas);
            target.drawable = new BitmapDrawable(target.target.getContext()
                    .getResources(), bitmap);
            target.drawable
                    .setBounds(0, 0, target.drawable.getIntrinsicWidth(), target.drawable
                            .getIntrinsicHeight());
        }
        // The callback runs whether or not a snapshot was taken.
        callback.run();
    }
}
