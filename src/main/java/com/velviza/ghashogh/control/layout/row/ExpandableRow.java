/*
 * Builds the row from the row_expandable layout and keeps references to its parts, and callers
 * fill the header with setDetails. expand and collapse animate only the height of the details
 * strip. Each call flips expanded at once and hands a new height animation to RowResizeListener,
 * which reads expanded when the animation ends to decide the strip's final state. A new call
 * cancels the running animation first, so the last call wins.
 */
package com.velviza.ghashogh.control.layout.row;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velviza.ghashogh.R;

/**
 * One meal or exercise entry: a coloured header (title, amount, calories) that opens a strip of
 * actions below it: the status toggle, edit, remove, and a lock shown while the day has no weight.
 */
public class ExpandableRow extends LinearLayout {
    /**
     * Public so code outside the class can reach these views; this class only looks them up.
     */
    public View headerView;
    public TextView actionView;
    public View iconView;
    public View touchView;
    public View removeView;

    private TextView titleText;
    private TextView amountText;
    private TextView caloriesText;
    /**
     * Package-visible because RowResizeListener resizes detailsView and reads expanded at the end
     * of each animation.
     */
    View detailsView;

    private ValueAnimator animator;
    boolean expanded = false;

    public ExpandableRow(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.row_expandable, this);

        headerView = findViewById(R.id.linlayRowHeader);
        titleText = (TextView) findViewById(R.id.txtRowTitle);
        amountText = (TextView) findViewById(R.id.txtRowAmount);
        caloriesText = (TextView) findViewById(R.id.txtRowCalories);
        detailsView = findViewById(R.id.linlayRowDetails);
        actionView = (TextView) findViewById(R.id.txtRowAction);
        touchView = findViewById(R.id.txtRowEdit);
        removeView = findViewById(R.id.txtRowRemove);
        iconView = findViewById(R.id.txtRowLocked);
    }

    public final void setDetails(String title, String amount, String calories) {
        titleText.setText(title);
        amountText.setText(amount);
        caloriesText.setText(calories);
    }

    /**
     * Opens the action strip by growing it from 0 to its natural height.
     */
    public final void expand() {
        // Repeated calls are ignored, so an open row is not animated again.
        if (expanded) return;
        expanded = true;
        // With a known width the strip is measured at exactly that width, so wrapped text gets its
        // real height. Before the first layout the width is 0 and the measure is unconstrained.
        detailsView.measure(MeasureSpec.makeMeasureSpec(getWidth() > 0 ? getWidth() : 0, getWidth() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // If a collapse is still running, the strip is visible at a partial height and the new
        // animation grows from there instead of jumping to 0: 40 px left of 120 px animates from
        // 40 to 120.
        int from = detailsView.getVisibility() == View.VISIBLE ? detailsView.getHeight() : 0;
        // The height is pinned before the strip becomes visible, so it does not show at full
        // wrap_content size for one frame.
        detailsView.getLayoutParams().height = from;
        detailsView.setVisibility(View.VISIBLE);
        resize(from, detailsView.getMeasuredHeight());
    }

    /**
     * Closes the action strip; a closed row stays as it is.
     */
    public final void collapse() {
        if (!expanded) return;
        expanded = false;
        // Starts from the current height, so a half-open strip closes from where it is.
        resize(detailsView.getHeight(), 0);
    }

    private void resize(int from, int to) {
        // Cancelling marks the old listener as cancelled, so its end step does not hide or unpin
        // the strip under the new animation.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        RowResizeListener listener = new RowResizeListener(this);
        animator.addUpdateListener(listener);
        animator.addListener(listener);
        animator.start();
    }
}
