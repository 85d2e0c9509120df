/*
 * Draws a full-screen tutorial layer added to the activity's decor view. show adds it, then
 * builder.runWhenLaidOut calls placeTarget through ShowcaseLayoutRunnable. placeTarget converts
 * the target's screen bounds to this view's coordinates, lays out the title and description, and
 * sizes the outer circle. onSizeChanged calls it too, and it returns early until both the bounds
 * and this view's size exist. onDraw paints nothing until the text layouts are built, and
 * onTouchEvent uses the same geometry to tell a target tap from an outside tap.
 */
package com.velviza.ghashogh.control.overlay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Region;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tutorial overlay over the whole activity: the screen dimmed, a large circle around the target
 * holding the title and description, and the target itself in a small circle. Tapping the target
 * tells the listener; tapping elsewhere closes the overlay only if the builder is cancelable.
 */
public class Showcase extends View {
    private final TutorialBuilder builder;
    private final OverlayCancelHelper listener;
    /**
     * Copied from the builder so setCancelable can change it for this overlay alone.
     */
    private boolean cancelable;

    private final Paint dimPaint = new Paint();
    private final Paint outerCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint targetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint descriptionPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private PorterDuffColorFilter outerTint;
    private final Path targetPath = new Path();
    /**
     * Reused buffer for getLocationOnScreen, so placeTarget allocates no array.
     */
    private final int[] location = new int[2];

    // Target centre in this view's coordinates, and the outer circle around target and texts.
    private float targetX, targetY, outerRadius;
    private final float targetRadius, margin;
    private StaticLayout titleLayout, descriptionLayout;
    private float textLeft, textTop;

    Showcase(Context context, TutorialBuilder builder, OverlayCancelHelper listener) {
        super(context);
        this.builder = builder;
        this.listener = listener;
        this.cancelable = builder.cancelable;
        // Every pixel value below is converted from dp or sp, so the look follows the screen
        // density.
        this.targetRadius = dp(builder.targetRadius);
        this.margin = dp(16);

        // A colour id of 0 means unset and falls back to black. Alpha 77 of 255 dims the screen by
        // about 30 percent.
        dimPaint.setColor(builder.dimColor != 0 ? ContextCompat.getColor(context, builder.dimColor) : Color.BLACK);
        dimPaint.setAlpha(77);
        int outerColor = builder.outerCircleColor != 0 ? ContextCompat.getColor(context, builder.outerCircleColor) : Color.DKGRAY;
        outerCirclePaint.setColor(outerColor);
        // The builder alpha is a 0..1 fraction: the default 0.96 gives (int) 244.8 = 244.
        outerCirclePaint.setAlpha((int) (builder.outerCircleAlpha * 255));
        shadowPaint.setColor(Color.BLACK);
        shadowPaint.setAlpha(50);
        targetPaint.setColor(Color.WHITE);

        int textColor = builder.titleTextColor != 0 ? ContextCompat.getColor(context, builder.titleTextColor) : Color.WHITE;
        titlePaint.setColor(textColor);
        titlePaint.setTextSize(sp(builder.titleTextSize));
        descriptionPaint.setColor(textColor);
        // Set after setColor, so it replaces the colour's own alpha and the description draws
        // fainter than the title.
        descriptionPaint.setAlpha(200);
        descriptionPaint.setTextSize(sp(builder.descriptionTextSize));
        if (builder.typeface != null) {
            titlePaint.setTypeface(builder.typeface);
            descriptionPaint.setTypeface(builder.typeface);
        }
        if (builder.drawShadow) {
            // Keeps light text readable on a light outer circle.
            titlePaint.setShadowLayer(dp(2), 0, dp(1), 0x99000000);
            descriptionPaint.setShadowLayer(dp(2), 0, dp(1), 0x99000000);
        }
        // Built only when tinting is on; otherwise it stays null, and onDraw passes that null to
        // setColorFilter, which clears any filter on the drawable.
        if (builder.tintTarget) outerTint = new PorterDuffColorFilter(outerColor, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Puts the overlay over the activity's window; it draws once the target is laid out.
     */
    public static Showcase show(Activity activity, TutorialBuilder builder, OverlayCancelHelper listener) {
        final Showcase showcase = new Showcase(activity, builder, listener);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Added to the decor view, so it lies over every view of the window and receives their
        // touches.
        decor.addView(showcase, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Whether this runs now or later is up to the builder; placeTarget copes with either order
        // against this view's own first layout.
        builder.runWhenLaidOut(new ShowcaseLayoutRunnable(showcase));
        return showcase;
    }

    /**
     * With cancelable(false) the overlay can only be left through the target, whose listener calls
     * this with true: that closes it.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        // Passing false only changes the flag; passing true also closes the overlay at once.
        if (cancelable) dismiss();
    }

    final void dismiss() {
        ViewGroup parent = (ViewGroup) getParent();
        // A second call finds no parent and does nothing.
        if (parent != null) parent.removeView(this);
    }

    private float dp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(int value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    /**
     * Lays the texts out beside the target (below it when the target is in the upper half) and
     * sizes the outer circle to hold both.
     */
    final void placeTarget() {
        // Called both from the layout runnable and from onSizeChanged. Whichever call comes first
        // may lack the bounds or the size and returns, and the later call does the work.
        if (builder.bounds == null || getWidth() == 0) return;
        getLocationOnScreen(location);
        // Subtracting this view's own screen position turns the bounds into drawing coordinates: a
        // centre at screen y 500 with the view at screen y 72 gives targetY 428.
        targetX = builder.bounds.exactCenterX() - location[0];
        targetY = builder.bounds.exactCenterY() - location[1];

        // Text is at most 360 dp wide and keeps a margin on each side: on a 360 dp wide screen it
        // gets 360 - 32 = 328 dp.
        int textWidth = (int) Math.min(getWidth() - margin * 2, dp(360));
        titleLayout = new StaticLayout(builder.title, titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        descriptionLayout = new StaticLayout(builder.description, descriptionPaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        float textHeight = titleLayout.getHeight() + margin / 2 + descriptionLayout.getHeight();

        // The text is centred on the target, then clamped into the margins. A target at x 20 px
        // would push the text past the left edge, so it starts at margin instead.
        textLeft = Math.max(margin, Math.min(targetX - textWidth / 2f, getWidth() - margin - textWidth));
        // Upper half puts the text below the target circle and lower half puts it above, so the
        // text always lies toward the middle of the screen.
        textTop = targetY < getHeight() / 2f ? targetY + targetRadius + margin : targetY - targetRadius - margin - textHeight;

        // The farthest text corner from the target centre, plus a margin.
        float dx = Math.max(Math.abs(textLeft - targetX), Math.abs(textLeft + textWidth - targetX));
        float dy = Math.max(Math.abs(textTop - targetY), Math.abs(textTop + textHeight - targetY));
        // With dx 300 and dy 400 the farthest corner is 500 px away, and the circle reaches margin
        // beyond it.
        outerRadius = (float) Math.hypot(dx, dy) + margin;

        targetPath.reset();
        targetPath.addCircle(targetX, targetY, targetRadius, Path.Direction.CW);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeTarget();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Until placeTarget succeeds there is no geometry, so the overlay draws nothing but still
        // takes touches.
        if (titleLayout == null) return;

        canvas.save();
        // The DIFFERENCE clip cuts the target circle out of everything drawn until restore, so the
        // dim and the outer circle leave a hole over the real view.
        if (builder.transparentTarget) canvas.clipPath(targetPath, Region.Op.DIFFERENCE);
        canvas.drawPaint(dimPaint);
        if (builder.drawShadow) canvas.drawCircle(targetX, targetY + dp(3), outerRadius, shadowPaint);
        canvas.drawCircle(targetX, targetY, outerRadius, outerCirclePaint);
        if (!builder.transparentTarget) canvas.drawCircle(targetX, targetY, targetRadius, targetPaint);
        // Restored before the snapshot and the texts, which must not be clipped.
        canvas.restore();

        if (!builder.transparentTarget && builder.drawable != null) {
            // The snapshot is the target's own size, centred in the target circle.
            canvas.save();
            canvas.translate(targetX - builder.drawable.getBounds().width() / 2f, targetY - builder.drawable.getBounds().height() / 2f);
            builder.drawable.setColorFilter(outerTint);
            builder.drawable.draw(canvas);
            canvas.restore();
        }

        canvas.save();
        canvas.translate(textLeft, textTop);
        titleLayout.draw(canvas);
        canvas.translate(0, titleLayout.getHeight() + margin / 2);
        descriptionLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Takes every touch, so the screen below cannot be used while the overlay shows.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and only the lift is judged, so a press that drags counts where
        // the finger lifts.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;
        float x = event.getX() - targetX;
        float y = event.getY() - targetY;
        double distance = Math.hypot(x, y);
        // A target tap goes to the listener and never dismisses here; a tap between the two
        // circles does nothing.
        if (titleLayout != null && distance <= targetRadius) {
            if (listener != null) listener.enableCancel(this);
        } else if (cancelable && (titleLayout == null || distance > outerRadius)) {
            dismiss();
        }
        return true;
    }
}
