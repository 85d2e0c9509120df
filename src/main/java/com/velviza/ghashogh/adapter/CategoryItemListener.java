/*
 * Forwards an item selection to the adapter's categoryListener, passing only the index and
 * dropping the label; nothing happens while no listener is set.
 */
package com.velviza.ghashogh.adapter;

final class CategoryItemListener implements OnItemSelectedListener
{

    // global variables

    private KitchenCategoryAdapter adapter;


    // constructor method

    CategoryItemListener(KitchenCategoryAdapter categoriesAdapter) {
        adapter = categoriesAdapter;
    }

    @Override
    public final void onItemSelected(int idx, String strLabel) {
        if (adapter.categoryListener != null) {
            adapter.categoryListener.onCategorySelected(idx);
        }
    }
}
