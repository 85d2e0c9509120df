/*
 * Forwards panel selections to the adapter's itemListener, read at call time, so a listener set
 * after binding still receives them.
 */
package com.velviza.ghashogh.adapter;

final class ItemSelectionForwarder implements OnItemSelectedListener {
    private CategoryAdapter owner;

    ItemSelectionForwarder(CategoryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(int position, String text) {
        if (this.owner.itemListener != null) {
            this.owner.itemListener.onItemSelected(position, text);
        }
    }
}
