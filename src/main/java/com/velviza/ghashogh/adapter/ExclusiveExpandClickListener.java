/*
 * Makes one ExpandableRow the only expanded row in its container: a click expands that row and
 * collapses every other child.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.velviza.ghashogh.control.layout.row.ExpandableRow;

final class ExclusiveExpandClickListener implements View.OnClickListener {

    private LinearLayout container;
    private ExpandableRow row;

    ExclusiveExpandClickListener(DayMealsAdapter owner, LinearLayout container, ExpandableRow row) {
        this.container = container;
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // Each child is cast to ExpandableRow, so the container must hold only such rows.
        for (int i = 0; i < container.getChildCount(); ++i) {
            if (i != container.indexOfChild(row))
                ((ExpandableRow)container.getChildAt(i)).collapse();
            else
                row.expand();
        }
    }
}
