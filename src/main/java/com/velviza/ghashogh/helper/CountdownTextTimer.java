/*
 * Shows a live countdown in a TextView and notifies a listener when it ends. On each tick, the
 * remaining milliseconds are split into days, hours, minutes and seconds, and the label is
 * rewritten as the prefix followed by the non-zero units.
 */
package com.velviza.ghashogh.helper;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public final class CountdownTextTimer extends CountDownTimer {

    private TextView label;
    private OnFinishListener finishListener;
    private String prefix;

    public CountdownTextTimer(long startTime, long interval,
            TextView label, String prefix, OnFinishListener finishListener) {
        super(startTime, interval);
        this.label = label;
        this.prefix = prefix;
        this.finishListener = finishListener;
    }

    /**
     * The listener may be null, in which case the end of the countdown is silent.
     */
    @Override
    public final void onFinish() {
        if (this.finishListener != null) {
            this.finishListener.onDone();
        }
    }

    /**
     * Each unit is subtracted before the next smaller one is taken. For example, 3,725,000 ms
     * gives 1 hour with 125,000 ms left, then 2 minutes with 5,000 ms left, then 5 seconds.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        String timeSpan = "";
        long msRemaining = millisUntilFinished;
        long spanDays = TimeUnit.MILLISECONDS.toDays(msRemaining);
        msRemaining -= TimeUnit.DAYS.toMillis(spanDays);
        long spanHours = TimeUnit.MILLISECONDS.toHours(msRemaining);
        msRemaining -= TimeUnit.HOURS.toMillis(spanHours);
        long spanMinutes = TimeUnit.MILLISECONDS.toMinutes(msRemaining);
        msRemaining -= TimeUnit.MINUTES.toMillis(spanMinutes);
        long spanSeconds = TimeUnit.MILLISECONDS.toSeconds(msRemaining);
        // Zero units are left out. Below one second remaining, the label shows only the prefix and
        // a space.
        if (spanDays > 0L) {
            timeSpan += spanDays + " روز :  ";
        }
        if (spanHours > 0L) {
            timeSpan += spanHours + " ساعت :  ";
        }
        if (spanMinutes > 0L) {
            timeSpan += spanMinutes + " دقیقه :  ";

        }
        if (spanSeconds > 0L) {
            timeSpan += spanSeconds + " ثانیه";
        }
        label.setText(prefix + " " + timeSpan);
    }
}
