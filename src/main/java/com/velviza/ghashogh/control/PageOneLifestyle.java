/*
 * Image view that draws an illustration: a central figure bitmap with twelve item bitmaps on both
 * sides, all faded and pushed outward together by one progress value. onSizeChanged scales each
 * item to a fixed fraction of the view height, keeping its aspect ratio. The figure is fitted to
 * the full height at draw time through a destination rectangle. setProgress sets progress and the
 * shared paint alpha, and onDraw reads both. The figure rises out of the top while right-side
 * items move toward the right edge and left-side items toward the left, each also drifting up or
 * down at its own rate.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class PageOneLifestyle extends ImageView {

    /**
     * Used by every draw call, so one alpha fades the whole picture.
     */
    private Paint fadePaint;

    private Bitmap girlBitmap;
    private Bitmap watchBitmap;
    private Bitmap appleBitmap;
    private Bitmap dumbbellBitmap;
    private Bitmap dumbbell01Bitmap;
    private Bitmap dumbbell02Bitmap;
    private Bitmap bottleBitmap;
    private Bitmap weightBitmap;
    private Bitmap proteinBitmap;
    private Bitmap mp3PlayerBitmap;
    private Bitmap heartBitmap;
    private Bitmap waterBitmap;
    private Bitmap ropeBitmap;

    /**
     * 0 is the rest layout; at 1 the figure is a full height above the view and each item has
     * moved by its side margin.
     */
    private float progress;

	public PageOneLifestyle(Context context) {
		super(context);
		loadBitmaps();
	}

	public PageOneLifestyle(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public PageOneLifestyle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

    /**
     * Scales a bitmap to desired width and height
     * @param bitmap Bitmap to scale
     * @param newWidth New width
     * @param newHeight New height
     * @return Scaled image
     */
    private static Bitmap scaleBitmap(final Bitmap bitmap, final int newWidth, final int newHeight) {
        // Scale factors are per axis, e.g. 200x100 to 100x50 gives 0.5 and 0.5; passing filter
        // false skips bilinear smoothing.
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();

        // Calculate the scale
        final float scaleWidth = ((float) newWidth) / width;
        final float scaleHeight = ((float) newHeight) / height;

        // Set matrix for manipulations
        final Matrix matrix = new Matrix();

        // Calculate new matrix
        matrix.postScale(scaleWidth, scaleHeight);

        // Recreate the new bitmap
        final Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        // The source is recycled, so callers must replace their reference with the result. A scale of
        // one gives the source itself back, which is kept.
        if (resizedBitmap != bitmap) bitmap.recycle();
        return resizedBitmap;
    }

    private void loadBitmaps() {
        girlBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_girl);
        watchBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_watch);
        appleBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_apple);
        dumbbellBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_dumbbell);
        dumbbell01Bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_dumbbell01);
        dumbbell02Bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_dumbbell02);
        bottleBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_bottle);
        weightBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_weight);
        proteinBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_protein);
        mp3PlayerBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_mp3player);
        heartBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_heart);
        waterBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_water);
        ropeBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.desc_rope);

        fadePaint = new Paint();
        // Fully opaque until setProgress is first called.
        fadePaint.setAlpha(255);
    }

    public final void setProgress(final float progress) {
        this.progress = progress;

        // Alpha falls linearly with progress: 0 gives 255, 0.5 gives 127, 1 gives 0.
        fadePaint.setAlpha((int) ((1f - this.progress) * 255));
        invalidate();
    }
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);

        // Figure width at the full view height and its aspect ratio, e.g. a 300x600 bitmap in an
        // 800 px tall view is 400 wide; the bounds centre it.
        final int girlWidth = getHeight() * girlBitmap.getWidth() / girlBitmap.getHeight();
        final int leftBound = getWidth() / 2 - girlWidth / 2;
        final int rightBound = getWidth() / 2 + girlWidth / 2;

        // Top and bottom both move up by height times progress, so at progress 1 the figure sits
        // entirely above the view.
        final Rect centerRect = new Rect(leftBound, (int) -(getHeight() * progress), rightBound, getHeight() - (int) (getHeight() * progress));
        canvas.drawBitmap(girlBitmap, null, centerRect, fadePaint);

        /* Right Section */

        canvas.drawBitmap(watchBitmap, rightBound + watchBitmap.getWidth() / 2 + (getWidth() - rightBound) * progress, (getHeight() / 7) * (1 - (progress * 1.5f)), fadePaint);
        // Right-side x values add (width - rightBound) * progress, the gap right of the figure, so
        // at progress 1 each item has moved by that gap. A y factor of 1 - k * progress moves an
        // item up, while 1 - (-(progress / k)) equals 1 + progress / k and moves it down.
        canvas.drawBitmap(heartBitmap, rightBound + heartBitmap.getWidth() + (getWidth() - rightBound) * progress, (getHeight() / 7 + watchBitmap.getHeight() + watchBitmap.getHeight() / 5) * (1 - (progress / 3f)), fadePaint);
        // Example: height 1000 and progress 0.5 give y = 500 * 1.05 = 525.
        canvas.drawBitmap(proteinBitmap, rightBound + (getWidth() - rightBound) * progress, (getHeight() / 2) * (1 - (-(progress / 10f))), fadePaint);
        // Y stays at half the height; only x changes.
        canvas.drawBitmap(dumbbellBitmap, rightBound + proteinBitmap.getWidth() + proteinBitmap.getWidth() / 4 + (getWidth() - rightBound) * progress, (getHeight() / 2), fadePaint);
        canvas.drawBitmap(weightBitmap, rightBound + (getWidth() - rightBound) * progress, (getHeight() / 2 + proteinBitmap.getHeight() + proteinBitmap.getHeight() / 5) * (1 - (-(progress / 8f))), fadePaint);
        canvas.drawBitmap(ropeBitmap, rightBound + proteinBitmap.getWidth() + proteinBitmap.getWidth() / 3 + (getWidth() - rightBound) * progress, (getHeight() / 2 + dumbbellBitmap.getHeight() + dumbbellBitmap.getHeight() / 2) * (1 - (-(progress / 4f))), fadePaint);

        /* Left Section */

        canvas.drawBitmap(waterBitmap, leftBound - (waterBitmap.getWidth() << 1) - leftBound * progress, (getHeight() / 8) * (1 - (progress * 1.2f)), fadePaint);
        // Left-side x values subtract leftBound * progress, so at progress 1 each item has moved
        // left by the whole margin left of the figure.
        canvas.drawBitmap(mp3PlayerBitmap, leftBound - mp3PlayerBitmap.getWidth() / 2 - mp3PlayerBitmap.getWidth() - leftBound * progress, ((getHeight() / 8 + waterBitmap.getHeight() * 1.5f)) * (1 - (progress / 4f)), fadePaint);
        // Y does not change with progress.
        canvas.drawBitmap(appleBitmap, leftBound - mp3PlayerBitmap.getWidth() / 2 - mp3PlayerBitmap.getWidth() - (appleBitmap.getWidth() << 1) - leftBound * progress, (getHeight() / 8 + waterBitmap.getHeight() * 1.5f), fadePaint);
        canvas.drawBitmap(bottleBitmap, leftBound - bottleBitmap.getWidth() / 2 - bottleBitmap.getWidth() - leftBound * progress, (getHeight() / 2), fadePaint);
        // The factor applies only to the bottle-height term because multiplication binds before
        // addition. The item starts at half the height plus 1.3 bottle heights, and that offset
        // grows by half at progress 1.
        canvas.drawBitmap(dumbbell01Bitmap, leftBound - dumbbell01Bitmap.getWidth() - leftBound * progress, getHeight() / 2 + bottleBitmap.getHeight() * 1.3f * (1 - (-(progress / 2f))), fadePaint);
        canvas.drawBitmap(dumbbell02Bitmap, leftBound - (bottleBitmap.getWidth() << 1) - dumbbell02Bitmap.getWidth() - leftBound * progress, (getHeight() / 2 + bottleBitmap.getHeight() / 1.5f) * (1 - (-(progress / 8f))), fadePaint);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);

        // Each item is sized to a fixed fraction of the view height. getHeight() / 7 divides as
        // integers first, e.g. 700 / 7 = 100, so an 80x160 watch gets width 100 * 80 / 160 = 50.
        final int watchWidth = getHeight() / 7 * watchBitmap.getWidth() / watchBitmap.getHeight();
        final int appleWidth = getHeight() / 6 * appleBitmap.getWidth() / appleBitmap.getHeight();
        final int dumbbellWidth = getHeight() / 10 * dumbbellBitmap.getWidth() / dumbbellBitmap.getHeight();
        final int dumbbell01Width = getHeight() / 5 * dumbbell01Bitmap.getWidth() / dumbbell01Bitmap.getHeight();
        final int dumbbell02Width = getHeight() / 8 * dumbbell02Bitmap.getWidth() / dumbbell02Bitmap.getHeight();
        final int bottleWidth = getHeight() / 5 * bottleBitmap.getWidth() / bottleBitmap.getHeight();
        final int weightWidth = getHeight() / 6 * weightBitmap.getWidth() / weightBitmap.getHeight();
        final int proteinWidth = getHeight() / 4 * proteinBitmap.getWidth() / proteinBitmap.getHeight();
        final int mp3PlayerWidth = getHeight() / 7 * mp3PlayerBitmap.getWidth() / mp3PlayerBitmap.getHeight();
        final int heartWidth = getHeight() / 7 * heartBitmap.getWidth() / heartBitmap.getHeight();
        final int waterWidth = getHeight() / 8 * waterBitmap.getWidth() / waterBitmap.getHeight();
        final int ropeWidth = getHeight() / 4 * ropeBitmap.getWidth() / ropeBitmap.getHeight();

        // The results replace the fields because scaleBitmap recycles the source when it makes a
        // new bitmap; a later size change rescales from these already scaled bitmaps.
        watchBitmap = scaleBitmap(watchBitmap, watchWidth, getHeight() / 7);
        appleBitmap = scaleBitmap(appleBitmap, appleWidth, getHeight() / 6);
        dumbbellBitmap = scaleBitmap(dumbbellBitmap, dumbbellWidth, getHeight() / 10);
        dumbbell01Bitmap = scaleBitmap(dumbbell01Bitmap, dumbbell01Width, getHeight() / 5);
        dumbbell02Bitmap = scaleBitmap(dumbbell02Bitmap, dumbbell02Width, getHeight() / 8);
        bottleBitmap = scaleBitmap(bottleBitmap, bottleWidth, getHeight() / 5);
        weightBitmap = scaleBitmap(weightBitmap, weightWidth, getHeight() / 6);
        proteinBitmap = scaleBitmap(proteinBitmap, proteinWidth, getHeight() / 4);
        mp3PlayerBitmap = scaleBitmap(mp3PlayerBitmap, mp3PlayerWidth, getHeight() / 7);
        heartBitmap = scaleBitmap(heartBitmap, heartWidth, getHeight() / 7);
        waterBitmap = scaleBitmap(waterBitmap, waterWidth, getHeight() / 8);
        ropeBitmap = scaleBitmap(ropeBitmap, ropeWidth, getHeight() / 4);
	}
	
}
