/*
 * Stand-in for uk.co.markormesher:android-fab 1.3.x (no registry serves it): SpeedDialMenuAdapter, the
 * source of a FloatingActionButton's speed-dial items. Only the members the app overrides.
 */
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public abstract class SpeedDialMenuAdapter {

    /** The views of one speed-dial item: an icon for the small disc and a label beside it. */
    public static class MenuItem {
        public Drawable iconDrawable;
        public View labelView;
    }

    /** Number of items in the menu. */
    protected abstract int getCount();

    /** Views for the item at position (0 = furthest from the button). */
    protected abstract MenuItem getViews(Context context, int position);

    /** Colour of the item's disc. */
    protected int getBackgroundColour(int position) {
        return 0xffc0c0c0;
    }

    /** Called on a tap on the item; true closes the menu. */
    protected boolean onMenuItemClick(int position) {
        return true;
    }

    /** True turns the button's icon by 45 degrees while the menu is open ("+" into "x"). */
    protected boolean rotateFab() {
        return false;
    }
}
