/*
 * Runs after a category row finishes expanding and reports the row's vertical screen position to
 * the adapter's listener through onScrolled.
 */
package com.velviza.ghashogh.adapter;

import com.velviza.ghashogh.control.accordion.OnExpandFinishedListener;

final class ExpandedCallback implements OnExpandFinishedListener
{

    //global variables

    private CategoryClickListener parent;


    // constructor method

    ExpandedCallback(CategoryClickListener listener) {
        parent = listener;
    }


    /***
     * callback event fired when ExpandableCategoryView is Expanded
     * */

    @Override
    public final void onExpandFinished()
    {
        if (parent.adapter.listener != null) {
            // location[1] holds the row's top y in screen pixels; location[0], the x, is not used.
            int[] location = new int[2];
            parent.holder.itemView.getLocationOnScreen(location);
            parent.adapter.listener.onScrolled(location[1]);
        }
    }
}
