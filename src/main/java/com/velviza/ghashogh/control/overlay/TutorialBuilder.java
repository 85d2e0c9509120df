/*
 * Holds a showcase's settings as package-visible fields that Showcase reads directly, and each
 * setter stores a value and returns this for chaining. forView is the entry point and returns a
 * ViewTarget. runWhenLaidOut is the hook that decides when Showcase may place the target. Colour,
 * size, typeface and alpha are read once when the Showcase is built, while drawShadow and
 * transparentTarget are read again on every draw.
 */
package com.velviza.ghashogh.control.overlay;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a Showcase shows: the target (its screen bounds and snapshot, filled in by runWhenLaidOut),
 * the texts and the look. Colours are colour resource ids, sizes are sp (texts) and dp (target).
 */
public class TutorialBuilder {
    final CharSequence title;
    final CharSequence description;

    /**
     * Both stay null in this class. placeTarget does nothing while bounds is null, and onDraw
     * skips a null drawable.
     */
    Rect bounds;
    Drawable drawable;

    /**
     * A fraction from 0 to 1, which Showcase multiplies by 255.
     */
    float outerCircleAlpha = 0.96f;
    /**
     * Colour ids; 0 keeps Showcase's defaults: a dark gray outer circle, white text and a black
     * dim.
     */
    int outerCircleColor;
    int titleTextSize = 20;
    int titleTextColor;
    int descriptionTextSize = 18;
    Typeface typeface;
    int dimColor;
    boolean drawShadow = false;
    boolean cancelable = true;
    boolean tintTarget = true;
    boolean transparentTarget = false;
    /**
     * In dp. The touch test uses the same radius, so this also sets how large the tappable target
     * is.
     */
    int targetRadius = 44;

    TutorialBuilder(CharSequence title, CharSequence description) {
        this.title = title;
        this.description = description;
    }

    public static TutorialBuilder forView(View view, CharSequence title, CharSequence description) {
        return new ViewTarget(view, title, description);
    }

    /**
     * Runs the callback once the target's bounds are known; a target without a view has nothing to
     * wait for.
     */
    public void runWhenLaidOut(Runnable callback) {
        // Runs on the caller's thread before returning, so in Showcase.show placeTarget runs right
        // after the view is added, when the view may have no size yet. onSizeChanged then repeats
        // the call.
        callback.run();
    }

    public TutorialBuilder outerCircleAlpha(float alpha) {
        this.outerCircleAlpha = alpha;
        return this;
    }

    public TutorialBuilder outerCircleColor(int colorRes) {
        this.outerCircleColor = colorRes;
        return this;
    }

    public TutorialBuilder titleTextSize(int sp) {
        this.titleTextSize = sp;
        return this;
    }

    public TutorialBuilder titleTextColor(int colorRes) {
        this.titleTextColor = colorRes;
        return this;
    }

    public TutorialBuilder descriptionTextSize(int sp) {
        this.descriptionTextSize = sp;
        return this;
    }

    public TutorialBuilder textTypeface(Typeface typeface) {
        this.typeface = typeface;
        return this;
    }

    public TutorialBuilder dimColor(int colorRes) {
        this.dimColor = colorRes;
        return this;
    }

    public TutorialBuilder drawShadow(boolean drawShadow) {
        this.drawShadow = drawShadow;
        return this;
    }

    /**
     * false: a tap outside the circles does not close the overlay.
     */
    public TutorialBuilder cancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * true: the snapshot drawn on an opaque target circle takes the outer circle's colour.
     */
    public TutorialBuilder tintTarget(boolean tintTarget) {
        this.tintTarget = tintTarget;
        return this;
    }

    /**
     * true: the target circle is a hole through which the real view shows.
     */
    public TutorialBuilder transparentTarget(boolean transparentTarget) {
        this.transparentTarget = transparentTarget;
        return this;
    }

    public TutorialBuilder targetRadius(int dp) {
        this.targetRadius = dp;
        return this;
    }
}
