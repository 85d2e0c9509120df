/*
 * Stand-in for uk.co.markormesher:android-fab 1.3.x (no registry serves it): FloatingActionButton, a round
 * button in the bottom end corner of a full-screen layer. With a SpeedDialMenuAdapter a tap opens the
 * adapter's items above it over a coloured cover; a tap on an item goes to the adapter, a tap on the cover
 * closes the menu; open and close are reported to the listeners. Only the members the app calls.
 */
package uk.co.markormesher.android_fab;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FloatingActionButton extends RelativeLayout {

    /** Told when the speed-dial menu opens. */
    public interface OnSpeedDialOpenListener {
        void onOpen(FloatingActionButton v);
    }

    /** Told when the speed-dial menu closes. */
    public interface OnSpeedDialCloseListener {
        void onClose(FloatingActionButton v);
    }

    private View cover;
    private LinearLayout menu;
    private FrameLayout button;
    private View icon;
    private GradientDrawable buttonShape;
    private SpeedDialMenuAdapter menuAdapter;
    private OnSpeedDialOpenListener openListener;
    private OnSpeedDialCloseListener closeListener;
    private boolean open;

    public FloatingActionButton(Context context) {
        super(context);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private void init() {
        Context context = getContext();
        cover = new View(context);
        cover.setBackgroundColor(0x99ffffff);
        cover.setVisibility(GONE);
        cover.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSpeedDialMenu();
            }
        });
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        button = new FrameLayout(context);
        button.setId(generateViewId());
        buttonShape = new GradientDrawable();
        buttonShape.setShape(GradientDrawable.OVAL);
        buttonShape.setColor(0xff3f51b5);
        button.setBackground(buttonShape);
        button.setElevation(dp(6));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (open) closeSpeedDialMenu();
                else openSpeedDialMenu();
            }
        });
        icon = new View(context);
        button.addView(icon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
        LayoutParams buttonParams = new LayoutParams(dp(56), dp(56));
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(ALIGN_PARENT_END);
        buttonParams.setMargins(dp(16), dp(16), dp(16), dp(16));
        addView(button, buttonParams);

        menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setVisibility(GONE);
        LayoutParams menuParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        menuParams.addRule(ABOVE, button.getId());
        menuParams.addRule(ALIGN_PARENT_END);
        menuParams.setMargins(dp(16), 0, dp(24), 0);
        addView(menu, menuParams);
    }

    /** Icon drawn on the button. */
    public void setIcon(int drawableRes) {
        icon.setBackgroundResource(drawableRes);
    }

    /** Colour of the button's disc. */
    public void setBackgroundColour(int colour) {
        buttonShape.setColor(colour);
    }

    /** Colour of the layer laid over the screen while the menu is open. */
    public void setContentCoverColour(int colour) {
        cover.setBackgroundColor(colour);
    }

    /** Builds the speed-dial items from the adapter. */
    public void setMenuAdapter(SpeedDialMenuAdapter adapter) {
        menuAdapter = adapter;
        menu.removeAllViews();
        if (adapter == null) return;
        Context context = getContext();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            SpeedDialMenuAdapter.MenuItem item = adapter.getViews(context, i);
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
            row.setPadding(0, dp(4), 0, dp(4));
            if (item.labelView != null) {
                LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                labelParams.setMargins(dp(8), 0, dp(8), 0);
                row.addView(item.labelView, labelParams);
            }
            FrameLayout disc = new FrameLayout(context);
            GradientDrawable discShape = new GradientDrawable();
            discShape.setShape(GradientDrawable.OVAL);
            discShape.setColor(adapter.getBackgroundColour(i));
            disc.setBackground(discShape);
            View discIcon = new View(context);
            if (item.iconDrawable != null) discIcon.setBackground(item.iconDrawable);
            disc.addView(discIcon, new FrameLayout.LayoutParams(dp(24), dp(24), Gravity.CENTER));
            row.addView(disc, new LinearLayout.LayoutParams(dp(40), dp(40)));
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuAdapter.onMenuItemClick(position)) closeSpeedDialMenu();
                }
            });
            menu.addView(row);
        }
    }

    public void setOnSpeedDialOpenListener(OnSpeedDialOpenListener listener) {
        openListener = listener;
    }

    public void setOnSpeedDialCloseListener(OnSpeedDialCloseListener listener) {
        closeListener = listener;
    }

    /** Opens the menu (when there is one and the button is shown). */
    public void openSpeedDialMenu() {
        if (open || menuAdapter == null || menu.getChildCount() == 0 || button.getVisibility() != VISIBLE) return;
        open = true;
        cover.setVisibility(VISIBLE);
        menu.setVisibility(VISIBLE);
        if (menuAdapter.rotateFab()) icon.setRotation(45f);
        if (openListener != null) openListener.onOpen(this);
    }

    /** Closes the menu when it is open. */
    public void closeSpeedDialMenu() {
        if (!open) return;
        open = false;
        cover.setVisibility(GONE);
        menu.setVisibility(GONE);
        icon.setRotation(0f);
        if (closeListener != null) closeListener.onClose(this);
    }

    /** Hides the button (closing its menu). */
    public void hide() {
        closeSpeedDialMenu();
        button.setVisibility(GONE);
    }

    /** Shows the button again. */
    public void show() {
        button.setVisibility(VISIBLE);
    }
}
