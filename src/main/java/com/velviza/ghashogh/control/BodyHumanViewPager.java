/*
 * Image view that draws a body picture with a horizontally paged overlay on top, one of four
 * layers: shirt, health, skeleton or muscle. The bitmaps are decoded and scaled lazily in the
 * first onDraw, when the view height is known, using the man or woman set chosen by isMan.
 * setCurrentPage picks the overlay. setScrollOffset slides the previous, current and next overlays
 * left by that many pixels and redraws. setPageCount limits when a next page is drawn.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.ArrayList;

public class BodyHumanViewPager extends AppCompatImageView {

    private Bitmap bodyBitmap;
    private int currentPage = 0;
    private float scrollOffset = 0.0f;
    /**
     * Read only during the first draw; changing it after the bitmaps are loaded has no effect.
     */
    public boolean isMan = true;

    private Bitmap shirtBitmap;
    private Bitmap healthBitmap;
    private Bitmap skeletonBitmap;
    private Bitmap muscleBitmap;
    private int pageCount;
    /**
     * Cleared once loading is done, so decoding and scaling run only on the first draw.
     */
    private boolean needsLoad = true;
    /**
     * Holds the overlays in page order: 0 shirt, 1 health, 2 skeleton, 3 muscle.
     */
    private ArrayList pageBitmaps = new ArrayList();

    public BodyHumanViewPager(final Context context) {
        super(context);
    }

    public BodyHumanViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public BodyHumanViewPager(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Pixels the overlays have moved left; an offset of one view width brings the next page to
     * where the current one was.
     */
    public final void setScrollOffset(final float scrollOffset) {
        this.scrollOffset = scrollOffset;
        invalidate();
    }

    /**
     * Does not redraw; the change shows on the next setScrollOffset or invalidate.
     */
    public final void setCurrentPage(final int currentPage) {
        this.currentPage = currentPage;
    }

    /**
     * Compared against currentPage + 1, so it acts as the highest index drawn as a next page; the
     * list holds indices 0 to 3.
     */
    public final void setPageCount(final int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        /* Load and scale the images on the first draw */
        if (needsLoad) {
            if (isMan) {
                bodyBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_man_body);
                shirtBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_man_shirt);
                muscleBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_man_muscle);
                skeletonBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_man_skelet);
                healthBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_man_health);
            } else {
                bodyBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_woman_body);
                shirtBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_woman_shirt);
                muscleBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_woman_muscle);
                skeletonBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_woman_skelet);
                healthBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.result_woman_health);
            }

            // Width that keeps the body's aspect ratio at the view's height, e.g. a 400x800 image
            // in a 1200 px tall view becomes 600 wide; all five layers get this size so they line
            // up.
            final int scaledWidth = bodyBitmap.getWidth() * getHeight() / bodyBitmap.getHeight();

            bodyBitmap = DietApplication.scaleBitmap(bodyBitmap, scaledWidth, getHeight());
            shirtBitmap = DietApplication.scaleBitmap(shirtBitmap, scaledWidth, getHeight());
            skeletonBitmap = DietApplication.scaleBitmap(skeletonBitmap, scaledWidth, getHeight());
            healthBitmap = DietApplication.scaleBitmap(healthBitmap, scaledWidth, getHeight());
            muscleBitmap = DietApplication.scaleBitmap(muscleBitmap, scaledWidth, getHeight());

            // Initialize page bitmaps
            pageBitmaps.add(shirtBitmap);
            pageBitmaps.add(healthBitmap);
            pageBitmaps.add(skeletonBitmap);
            pageBitmaps.add(muscleBitmap);

            needsLoad = false;
        }

        // Draw body
        canvas.drawBitmap(bodyBitmap, bodyBitmap.getWidth() / 4, 0, null);

        // Draw previous, current and next pages shifted by the scroll offset
        final int headShift = bodyBitmap.getWidth() / 4;
        // The previous page sits one view width to the left and is skipped on page 0.
        if (currentPage - 1 >= 0) {
            canvas.drawBitmap(((Bitmap) pageBitmaps.get(currentPage - 1)), -getWidth() + headShift - scrollOffset, 0, null);
        }
        // The current page starts a quarter of the scaled body width in, matching the body's own
        // x.
        canvas.drawBitmap(((Bitmap) pageBitmaps.get(currentPage)), headShift - scrollOffset, 0, null);
        if (currentPage + 1 <= pageCount) {
            canvas.drawBitmap(((Bitmap) pageBitmaps.get(currentPage + 1)), getWidth() + headShift - scrollOffset, 0, null);
        }
    }

}
