/*
 * Turns any drawable into a Bitmap whenever the image changes, then on every draw paints it
 * through a BitmapShader as a filled circle. setImageDrawable stores the bitmap, and onDraw
 * computes a scale-and-centre matrix from the padded size of the view. The bitmap field is the
 * only state shared between the two.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * An image view that shows its drawable centre-cropped into a circle as wide as the view's shorter
 * side.
 */
public class CircleImageView extends AppCompatImageView {

    /**
     * One Paint is reused for every frame, and only its shader is replaced on each draw.
     */
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null while there is no drawable, and onDraw then draws nothing.
     */
    private Bitmap bitmap;

    public CircleImageView(final Context context) {
        super(context);
    }

    public CircleImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * setImageResource and setImageBitmap end here too, so every new image rebuilds the bitmap.
     */
    @Override
    public void setImageDrawable(final Drawable drawable) {
        super.setImageDrawable(drawable);
        bitmap = toBitmap(drawable);
        invalidate();
    }

    private static Bitmap toBitmap(final Drawable drawable) {
        if (drawable == null) return null;
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();
        // Shapes and colours have no intrinsic size: they are drawn at 1x1 and stretched.
        final int width = Math.max(drawable.getIntrinsicWidth(), 1);
        final int height = Math.max(drawable.getIntrinsicHeight(), 1);
        final Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return result;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        final int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Also skips drawing when the padding takes up the whole view.
        if (bitmap == null || width <= 0 || height <= 0) return;

        // Centre-crop: scale the bitmap to cover the square, then centre it.
        final float diameter = Math.min(width, height);
        // For example, with 100x60 of space inside the padding and a 200x100 bitmap, the diameter
        // is 60 and the scale is 0.6, so the bitmap becomes 120x60, left becomes paddingLeft - 10
        // and top becomes paddingTop.
        final float scale = diameter / Math.min(bitmap.getWidth(), bitmap.getHeight());
        final float left = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2f;
        final float top = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2f;
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(left, top);

        // With CLAMP, any part of the circle outside the scaled bitmap repeats the bitmap's edge
        // pixels.
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        bitmapPaint.setShader(shader);
        // The circle is centred in the padded area with a radius of half the shorter side, so only
        // the centred square of the image is shown.
        canvas.drawCircle(getPaddingLeft() + width / 2f, getPaddingTop() + height / 2f, diameter / 2f, bitmapPaint);
    }
}
