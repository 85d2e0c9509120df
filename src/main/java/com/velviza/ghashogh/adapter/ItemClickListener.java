/*
 * Click handler for one category row. It collapses an already expanded panel. Otherwise it expands
 * the panel by the screen height minus the list's top and the row height, then registers an
 * ExpandCallback.
 */
package com.velviza.ghashogh.adapter;

import android.view.View;

import com.velviza.ghashogh.helper.DietApplication;

final class ItemClickListener implements View.OnClickListener {
    /**
     * Package-private so ExpandCallback can reach the adapter's scroll listener and the row view.
     */
    final CategoryAdapter adapter;
    final CategoryViewHolder holder;
    final int position;

    ItemClickListener(CategoryAdapter adapter, CategoryViewHolder holder, int i) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        if (this.holder.expandablePanel.getExpanded()) {
            this.holder.expandablePanel.collapse();
            this.adapter.recyclerView.setClickable(true);
            this.adapter.recyclerView.setLayoutFrozen(false);
            return;
        }
        // Both branches unfreeze the list and keep it clickable before the panel changes size.
        this.adapter.recyclerView.setClickable(true);
        this.adapter.recyclerView.setLayoutFrozen(false);
        int[] vLoc = new int[2];
        this.adapter.recyclerView.getLocationOnScreen(vLoc);
        this.holder.expandablePanel.setPosition(this.position);
        // Example: with screenHeight 1800, the list top on screen at 300 and a row height of
        // 200, the panel expands by 1300.
        this.holder.expandablePanel.expand(DietApplication.screenHeight - (vLoc[1] + this.holder.itemView.getHeight()));
        this.holder.expandablePanel.setExpandListener(new ExpandCallback(this));
    }
}
