/*
 * View that draws a small logo from three bitmaps, with zhim top and bottom on the left and tan to
 * their right. Tan is cropped from its left side by slideOffset, so it appears to slide out as
 * progress rises. onSizeChanged scales all three to the view height, sets the crop range and
 * widens the layout params to fit. setSlideProgress maps progress to the crop and redraws.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class LogoToolbar extends View {
	
	// Bitmaps to draw
	private Bitmap tanBitmap;
	private Bitmap zhimTopBitmap;
	private Bitmap zhimBottomBitmap;
	private Bitmap croppedTanBitmap;

	// Variables related to view properties
	private int topOffset;

	private final int padding = (int) DietApplication.dpToPx(4.0f);

	private int zhimTopWidth;
	private int slideOffset;
	private int maxSlideOffset;

	public LogoToolbar(final Context context) {
		super(context);
		loadBitmaps();
	}

	public LogoToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		loadBitmaps();
	}

	public LogoToolbar(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		loadBitmaps();
	}

	/**
	 * newSize is the target height. Tan keeps its own aspect ratio. Zhim top stores its scaled
	 * width in zhimTopWidth, and zhim bottom reuses that width and derives its height from its
	 * ratio, so top must be scaled first. E.g. a 50x100 top at 60 gives width 30, then an 80x40
	 * bottom becomes 30x15.
	 */
	private Bitmap scaleBitmap(final Bitmap bitmap, int newSize, final boolean tan, final boolean top) {
		int newWidth;
		
		if (tan)
			newWidth = bitmap.getWidth() * newSize / bitmap.getHeight();
		else {
			if (top)
				zhimTopWidth = bitmap.getWidth() * newSize / bitmap.getHeight();
			else
				newSize = zhimTopWidth * bitmap.getHeight() / bitmap.getWidth();

			newWidth = zhimTopWidth;
		}

		return DietApplication.scaleBitmap(bitmap, newWidth, newSize);
	}

	/**
	 * Load logo bitmaps into memory
	 */
	private void loadBitmaps() {
		tanBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_toolbar_tan);
		zhimTopBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_toolbar_zhim_1);
		zhimBottomBitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_toolbar_zhim_2);
	}

	public final void setSlideProgress(final float progress) {
		// Progress 0 gives the full maxSlideOffset crop and 1 gives none; with 80, progress 0.5
		// gives 40. Values above 1 make the offset negative, which Bitmap.createBitmap rejects.
		slideOffset = (int) (maxSlideOffset * (1f - progress));
		invalidate();
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	protected void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
	    
	    // Get new crop of tan bitmap
	    croppedTanBitmap = Bitmap.createBitmap(tanBitmap, slideOffset, 0, tanBitmap.getWidth() - slideOffset, tanBitmap.getHeight());
	    
	    // Calculate position to draw tan bitmap
	    final Rect tanRect = new Rect(padding + zhimTopBitmap.getWidth(), topOffset, padding + zhimTopBitmap.getWidth() + croppedTanBitmap.getWidth(), topOffset + croppedTanBitmap.getHeight());
	    
	    // Draw the logo on canvas
	    canvas.drawBitmap(croppedTanBitmap, null, tanRect, null);
	    // Zhim top's bottom edge lines up with tan's bottom, and zhim bottom starts at that line.
	    canvas.drawBitmap(zhimTopBitmap, padding, topOffset + tanBitmap.getHeight() - zhimTopBitmap.getHeight(), null);
	    canvas.drawBitmap(zhimBottomBitmap, padding, topOffset + tanBitmap.getHeight(), null);
	}
	
	/* (non-Javadoc)
	 * @see android.view.View#onSizeChanged(int, int, int, int)
	 */
	@Override
	protected void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
		super.onSizeChanged(width, height, oldWidth, oldHeight);
		
		// The logo is the view height / 1.8, centred vertically: a 90 px view gives 50 and
		// topOffset 20.
		int logoSize = (int) (height / 1.8f);
		topOffset = (height - logoSize) / 2;
		
		// Heights scale by logoSize / tan height, so tan becomes exactly logoSize tall and the
		// zhim parts keep their height relative to it.
		int baseUnit = tanBitmap.getHeight();
		
		tanBitmap = scaleBitmap(tanBitmap, logoSize * tanBitmap.getHeight() / baseUnit, true, false);
		zhimTopBitmap = scaleBitmap(zhimTopBitmap, logoSize * zhimTopBitmap.getHeight() / baseUnit, false, true);
		zhimBottomBitmap = scaleBitmap(zhimBottomBitmap, logoSize * zhimBottomBitmap.getHeight() / baseUnit, false, false);

		// The view starts fully slid, showing only the right third of tan (width minus width /
		// 1.5).
		maxSlideOffset = (int) (tanBitmap.getWidth() / 1.5f);
		slideOffset = maxSlideOffset;

		// Covers padding, zhim top and the uncropped tan.
		getLayoutParams().width = padding + zhimTopBitmap.getWidth() + tanBitmap.getWidth();
	}

}
