/*
 * Static calculations over values kept in DietApplication.prefs: the stored maintenance calories,
 * and an ideal weight built from the stored stature and a frame index passed in by the caller.
 */
package com.velviza.ghashogh.helper;

/**
 * The app's own body formulas.
 */
public final class BodyFormulas {

    /**
     * Daily maintenance calories, as stored under "user_fixed_calories" by sign-up, sign-in and the
     * result page.
     */
    public static int maintenanceCalories() {
        // Returns 0 when no value has been stored yet.
        return DietApplication.prefs.getInt("user_fixed_calories", 0);
    }

    /**
     * Ideal weight in kg by Hamwi's formula for the stored stature (men 48 kg, women 45.5 kg at
     * 152.4 cm, plus 2.7 kg or 2.2 kg per inch above it), less 10% for a small frame and plus 10%
     * for a large one. The frame comes from the stature / wrist ratio with the bands of
     * SkeletonResultFragment; 0 (no wrist size) counts as a medium frame.
     */
    public static float idealWeight(float skeleton, boolean isMale) {
        // Example: a stature of 180 gives (180 − 152.4) / 2.54 ≈ 10.87 inches, so a man's base is
        // 48 + 2.7 × 10.87 ≈ 77.3 kg. With skeleton 10.59, which is at least 10.4, the result is
        // about 69.6 kg. Statures under 152.4 give negative inches.
        float inches = (DietApplication.prefs.getFloat("user_stature", 0) - 152.4F) / 2.54F;
        float weight = isMale ? 48.0F + 2.7F * inches : 45.5F + 2.2F * inches;
        if (skeleton == 0) {
            return weight;
        }
        if (skeleton >= (isMale ? 10.4F : 11.0F)) {
            return weight * 0.9F;
        }
        if (skeleton >= (isMale ? 9.6F : 10.1F)) {
            return weight;
        }
        return weight * 1.1F;
    }
}
