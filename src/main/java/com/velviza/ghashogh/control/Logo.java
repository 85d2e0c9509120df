/*
 * Relative layout that builds a logo from four image views centred on the screen: a background and
 * three parts called tan, zhim top and zhim bottom. It can also animate them apart. The
 * constructors only create the views. layoutViews must then run once, after DietApplication's
 * screen size and resources are set, to scale the bitmaps, position them with margins and add
 * them. The heights recorded while scaling are used for placement, by animateOut (which slides the
 * parts away and fades the background) and by getTotalHeight.
 */
package com.velviza.ghashogh.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

public class Logo extends RelativeLayout {

    private ImageView logoBackground;
    private ImageView tanView;
    private ImageView zhimTopView;
    private ImageView zhimBottomView;

    private int padding;
    /**
     * Screen centre, package-visible; margins are measured from this layout's top-left, so the
     * logo is centred when the layout starts at the screen's corner.
     */
    int centerX;
    private int logoSize;
    private int zhimBottomHeight;
    private int innerSize;
    private int halfInnerSize;
    private int tanHeight;
    private int halfLogoSize;
    int centerY;
    private int zhimTopHeight;

    public OnValuesChangedListener listener;

    public Logo(final Context context) {
        super(context);
        initViews(context);
    }

    public Logo(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public Logo(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Scales to newSize wide with the height kept in proportion, and records that height in the
     * field the flags choose; e.g. a 200x100 bitmap at newSize 432 becomes 432x216. With both
     * flags false it writes zhimBottomHeight.
     */
    private Bitmap scaleBitmap(final Bitmap bitmap, final int newSize, final boolean tan, final boolean top) {
        int newHeight;

        if (tan) {
            tanHeight = bitmap.getHeight() * newSize / bitmap.getWidth();
            newHeight = tanHeight;
        } else if (top) {
            zhimTopHeight = bitmap.getHeight() * newSize / bitmap.getWidth();
            newHeight = zhimTopHeight;
        } else  {
            zhimBottomHeight = bitmap.getHeight() * newSize / bitmap.getWidth();
            newHeight = zhimBottomHeight;
        }

        return DietApplication.scaleBitmap(bitmap, newSize, newHeight);
    }

    private void initViews(final Context context) {
        logoBackground = new ImageView(context);
        tanView = new ImageView(context);
        zhimTopView = new ImageView(context);
        zhimBottomView = new ImageView(context);
    }

    /**
     * Adds the four views on every run; addView throws IllegalStateException for a view that
     * already has a parent, so call it once.
     */
    public final void layoutViews() {
        centerX = DietApplication.screenWidth / 2;
        centerY = DietApplication.screenHeight / 2;
        // Example with DietApplication.screenWidth 1080: logoSize 432, halfLogoSize 216, padding 24, innerSize
        // 384, halfInnerSize 192.
        logoSize = (int) (DietApplication.screenWidth / 2.5f);
        halfLogoSize = logoSize / 2;
        padding = logoSize / 18;
        innerSize = logoSize - (padding << 1);
        halfInnerSize = innerSize / 2;

        // Load scaled bitmaps
        Bitmap bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_background);
        // Uses the flag pair that writes zhimBottomHeight; the zhim bottom scaling below runs
        // later and overwrites it, so this order leaves the bottom part's height in that field.
        logoBackground.setImageBitmap(scaleBitmap(bitmap, logoSize, false, false));

        bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_tan);
        tanView.setImageBitmap(scaleBitmap(bitmap, innerSize, true, false));

        bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_zhim_1);
        zhimTopView.setImageBitmap(scaleBitmap(bitmap, innerSize, false, true));

        bitmap = BitmapFactory.decodeResource(DietApplication.resources, R.drawable.logo_zhim_2);
        zhimBottomView.setImageBitmap(scaleBitmap(bitmap, innerSize, false, false));

        // Layout params for each view
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The top-left corner is the centre minus half the logo size, so the background is
        // centred.
        params.setMargins(centerX - halfLogoSize, centerY - halfLogoSize, 0, 0);
        logoBackground.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Tan is centred the same way inside the padded inner square.
        params.setMargins(centerX - halfInnerSize, centerY - halfInnerSize, 0, 0);
        tanView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Zhim top shares tan's left edge and starts at the vertical centre.
        params.setMargins(centerX - halfInnerSize, centerY, 0, 0);
        zhimTopView.setLayoutParams(params);

        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Zhim bottom begins where zhim top ends, so the two stack.
        params.setMargins(centerX - halfInnerSize, centerY + zhimTopHeight, 0, 0);
        zhimBottomView.setLayoutParams(params);

        // Add views to layout
        addView(logoBackground);
        addView(tanView);
        addView(zhimTopView);
        addView(zhimBottomView);
    }

    public final void animateOut() {
        // Moves tan right by halfInnerSize and down by halfInnerSize - tanHeight; with 192 and 100
        // that is (192, 92). setFillAfter keeps it at the end position.
        final TranslateAnimation tanAnimation = new TranslateAnimation(0f, halfInnerSize, 0f, halfInnerSize - tanHeight);
        tanAnimation.setDuration(1000);
        tanAnimation.setFillAfter(true);
        tanAnimation.setFillEnabled(true);
        tanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        tanAnimation.setRepeatCount(0);

        // One animation object is started on both zhim views, so they move together, left by
        // halfInnerSize and up by zhimTopHeight.
        final TranslateAnimation zhimAnimation = new TranslateAnimation(0f, -halfInnerSize, 0f, -zhimTopHeight);
        zhimAnimation.setDuration(1000);
        zhimAnimation.setFillAfter(true);
        zhimAnimation.setFillEnabled(true);
        zhimAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        zhimAnimation.setRepeatCount(0);

        // The background fades in half the time the parts take to move.
        final AlphaAnimation fadeAnimation = new AlphaAnimation(1f, 0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setFillEnabled(true);
        fadeAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        fadeAnimation.setRepeatCount(0);

        logoBackground.startAnimation(fadeAnimation);
        tanView.startAnimation(tanAnimation);
        zhimTopView.startAnimation(zhimAnimation);
        zhimBottomView.startAnimation(zhimAnimation);
        // Only tan's animation carries the listener.
        tanAnimation.setAnimationListener(new LogoAnimationListener(this));
    }

    public final int getInnerDiameter() {
        // innerSize << 1 doubles it, e.g. 384 gives 768.
        return innerSize << 1;
    }

    public final int getTotalHeight() {
        // Sums recorded heights, so it means something only after layoutViews.
        return tanHeight + zhimBottomHeight;
    }

}
