/*
 * Builds a two-item speed-dial menu for the fragment's floating action button and handles taps on
 * it. getCount fixes the item count, getViews builds an icon and a styled label for each index,
 * and onMenuItemClick either shows a purchase toast or acts, depending on two boolean preferences
 * read from DietApplication.prefs. Item 0 clears the fragment back stack and opens
 * AddCookingActivity, and item 1 asks the owning fragment to show its add-ingredient dialog. The
 * fragment must be attached to an activity whenever views are built or items are clicked, because
 * getActivity is dereferenced without a check.
 */
package com.velviza.ghashogh.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.AddCookingActivity;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

import uk.co.markormesher.android_fab.SpeedDialMenuAdapter;

final class AddMenuAdapter extends SpeedDialMenuAdapter {

    /**
     * Owning fragment, used for its activity, its context and its add-ingredient dialog.
     */
    private AddFoodScreenFragment fragment;

    AddMenuAdapter(AddFoodScreenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected int getBackgroundColour(int position) {
        // Every position gets the same packed ARGB colour.
        return -12232092;
    }

    @Override
    protected int getCount() {
        // Must stay equal to the number of cases handled in getViews and onMenuItemClick.
        return 2;
    }

    @Override
    protected MenuItem getViews(Context context, int index) {
        MenuItem icon = new MenuItem();
        TextViewCustom label;
        int drawable;
        switch (index) {
            case 0:
                label = new TextViewCustom(context);
                label.setText("ساخت دستور غذای جدید");
                // The colour is resolved through the fragment's activity, while the drawable below
                // uses the context passed in.
                label.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.gray4));
                // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from
                // being scaled a second time.
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R
                        .dimen.textSize2));
                drawable = R.drawable.icon_add_kitchen;
                break;
            case 1:
                label = new TextViewCustom(context);
                label.setText("ساخت مواد اولیه جدید");
                label.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.gray4));
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R
                        .dimen.textSize2));
                drawable = R.drawable.icon_add_material;
                break;
            default:
                // An index outside 0 to 1 returns an empty MenuItem with no icon or label set.
                Log.wtf("ANDROID_FAB", "Okay, something went *really* wrong.");
                return icon;
        }
        icon.iconDrawable = ContextCompat.getDrawable(context, drawable);
        icon.labelView = label;
        return icon;
    }

    @Override
    protected boolean rotateFab() {
        return true;
    }

    @Override
    protected boolean onMenuItemClick(int index) {
        switch (index) {
            case 0:
                // The toast appears only when kitchen is false and recipe is true, so with both
                // unset (default false) the add flow runs.
                if (!DietApplication.prefs.getBoolean("accessibility_kitchen", false) && DietApplication
                        .prefs.getBoolean("accessibility_recipe", false)) {
                    ToastMaker.makeText(fragment.getContext(), "برای ادامه باید امکانات آشپزخانه را از فروشگاه " +
                            "خریداری کنید", Toast.LENGTH_LONG, 2).show();
                } else {
                    FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
                    // popBackStack is queued, so the count stays fixed during the loop and one pop
                    // is queued per entry.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); i++) {
                        fragmentManager.popBackStack();
                    }
                    // The activity starts after all the pops are queued.
                    Intent intent = new Intent(fragment.getActivity(), AddCookingActivity.class);
                    fragment.getActivity().startActivity(intent);
                }
                break;
            case 1:
                // This matches case 0 but uses accessibility_ingredient. The toast shows only with
                // kitchen false and ingredient true; otherwise showAddIngredientDialog runs.
                if (!DietApplication.prefs.getBoolean("accessibility_kitchen", false) && DietApplication
                        .prefs.getBoolean("accessibility_ingredient", false)) {
                    ToastMaker.makeText(fragment.getContext(), "برای ادامه باید امکانات آشپزخانه را از فروشگاه " +
                            "خریداری کنید", Toast.LENGTH_LONG, 2).show();
                } else {
                    fragment.showAddIngredientDialog();
                }
                break;
        }
        // Returns true for every index, including unknown ones, which do nothing.
        return true;
    }
}
