/*
 * Assembles a custom Toast. It picks one of the animated icon views by type number and starts its
 * animation, picks the accent colour that goes with it, and places the icon and the message on a
 * white rounded card outlined in that colour. Each icon view draws itself from its own animator,
 * so the card only has to host it.
 */
package com.velviza.ghashogh.control.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds a toast whose view is a rounded card with the type's animated face and the message. The
 * caller shows it.
 */
public final class ToastMaker {
    /**
     * The private constructor allows static use only.
     */
    private ToastMaker() {
    }

    /**
     * duration is Toast.LENGTH_SHORT or LENGTH_LONG. Types: 1 success, 2 warning, 3 error, 4 info,
     * 5 default, 6 confusing; any other shows as 5.
     */
    public static Toast makeText(Context context, String message, int duration, int type) {
        // Sizes are scaled from dp by density and then truncated; for example, density 2.0 gives
        // 16 px padding and a 72 px icon.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);
        int iconSize = (int) (36 * density);

        View icon;
        String color;
        // Each branch starts its view's animation at once, before the toast is shown.
        switch (type) {
            case 1: // success
                SuccessToastView success = new SuccessToastView(context);
                success.startSmile();
                icon = success;
                color = "#5cb85c";
                break;
            case 2: // warning
                WarningToastView warning = new WarningToastView(context);
                warning.startSwing();
                icon = warning;
                color = "#f0ad4e";
                break;
            case 3: // error
                ErrorToastView error = new ErrorToastView(context);
                error.startTransition();
                icon = error;
                color = "#d9534f";
                break;
            case 4: // info
                InfoToastView info = new InfoToastView(context);
                info.startSequence();
                icon = info;
                color = "#337ab7";
                break;
            case 6: // confusing
                ConfusingToastView confusing = new ConfusingToastView(context);
                confusing.startSpin();
                icon = confusing;
                color = "#FE9D4D";
                break;
            default: // 5, default
                DefaultToastView spinner = new DefaultToastView(context);
                spinner.startSpin();
                icon = spinner;
                color = "#222222";
                break;
        }

        // The border uses the same accent colour as the message text.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(20 * density);
        background.setStroke((int) (2 * density), Color.parseColor(color));

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // With right-to-left direction, the icon, added first, sits on the right and the message
        // to its left.
        layout.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(background);

        // The icon gets a fixed square size, which matches the face views that draw as if width
        // equals height.
        layout.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));

        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.parseColor(color));
        // The typeface is loaded from the assets again on every call.
        text.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/text.ttf"));
        text.setPadding(padding, 0, padding, 0);
        layout.addView(text);

        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setDuration(duration);
        return toast;
    }
}
