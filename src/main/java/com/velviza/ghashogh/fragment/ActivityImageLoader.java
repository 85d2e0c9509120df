/*
 * Builds the ten activity bitmaps once the first activity image view has a measured width, then
 * highlights the saved activity. It runs as a one-shot global layout callback on
 * ProfileActivityFragment. It reads that fragment's activityImages list and fills its
 * activityBitmaps list. Afterwards the list holds five normal images at indices 0 to 4, followed
 * by their pressed versions at 5 to 9, so the pressed form of index i sits at i + 5. Every image
 * gets the width of the first view and a height taken from the activity_1 aspect ratio.
 */
package com.velviza.ghashogh.fragment;

import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

final class ActivityImageLoader implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The fragment whose views are measured and whose bitmap list is filled; the constructor sets
     * it once.
     */
    private ProfileActivityFragment owner;

    ActivityImageLoader(ProfileActivityFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onGlobalLayout() {

        // Removing itself first makes the work run on the first layout pass only; otherwise each
        // later pass would append ten more bitmaps.
        owner.activityImages.get(0).getViewTreeObserver()
                .removeOnGlobalLayoutListener(this);
        // Scales the activity_1 height to the view width, multiplying before dividing so integer
        // math keeps precision: a 300 px wide view and a 600 x 400 image give 300 * 400 / 600 =
        // 200. Every image, pressed ones included, uses this one height.
        int requiredHeight = owner.activityImages.get(0).getWidth()
                * BitmapFactory.decodeResource(
                DietApplication.resources, R.drawable.activity_1)
                .getHeight()
                / BitmapFactory.decodeResource(
                DietApplication.resources, R.drawable.activity_1)
                .getWidth();
        // The order of these adds fixes the indices the fragment relies on, so inserting or
        // reordering an image shifts every later index.
        owner.activityBitmaps.add(DietApplication
                .scaleBitmap(BitmapFactory.decodeResource(
                                DietApplication.resources,
                                R.drawable.activity_1),
                        owner.activityImages.get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication
                .scaleBitmap(BitmapFactory.decodeResource(
                                DietApplication.resources,
                                R.drawable.activity_2),
                        owner.activityImages.get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication
                .scaleBitmap(BitmapFactory.decodeResource(
                                DietApplication.resources,
                                R.drawable.activity_3),
                        owner.activityImages.get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication
                .scaleBitmap(BitmapFactory.decodeResource(
                                DietApplication.resources,
                                R.drawable.activity_4),
                        owner.activityImages.get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication
                .scaleBitmap(BitmapFactory.decodeResource(
                                DietApplication.resources,
                                R.drawable.activity_5),
                        owner.activityImages.get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication.scaleBitmap(
                BitmapFactory.decodeResource(DietApplication.resources,
                        R.drawable.activity_1_pressed), owner.activityImages
                        .get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication.scaleBitmap(
                BitmapFactory.decodeResource(DietApplication.resources,
                        R.drawable.activity_2_pressed), owner.activityImages
                        .get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication.scaleBitmap(
                BitmapFactory.decodeResource(DietApplication.resources,
                        R.drawable.activity_3_pressed), owner.activityImages
                        .get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication.scaleBitmap(
                BitmapFactory.decodeResource(DietApplication.resources,
                        R.drawable.activity_4_pressed), owner.activityImages
                        .get(0).getWidth(), requiredHeight));
        owner.activityBitmaps.add(DietApplication.scaleBitmap(
                BitmapFactory.decodeResource(DietApplication.resources,
                        R.drawable.activity_5_pressed), owner.activityImages
                        .get(0).getWidth(), requiredHeight));
        // Saved activity values run from 1 to 5, so subtracting one gives the bitmap index 0 to 4;
        // with nothing saved, the default 0 passes -1.
        owner.highlightActivity(DietApplication.prefs.getInt(
                "user_activity", 0) - 1);
    }
}
