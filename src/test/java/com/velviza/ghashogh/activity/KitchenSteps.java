package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the Kitchen* tests share: the kitchen reached from the drawer, and finding what the screens show. */
public final class KitchenSteps {

    private KitchenSteps() {
    }

    /** Signed in, the drawer opened from the toolbar and its kitchen item tapped: the screen it starts. */
    public static DietKitchenActivity kitchenFromDrawer() throws Exception {
        // a user who has seen the main screen's tutorial and the drawer once
        DietApplication.prefs.edit().putBoolean("learn_main_activity", true)
                .putBoolean("navigation_drawer_learned", true).commit();
        MainUserActivity main = AppRun.signedInMain();
        main.findViewById(R.id.linlayIconNavigationDrawer).performClick();
        // the drawer slides as its window draws
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888));
        for (int ms = 0; ms < 600; ms += 20) {
            main.getWindow().getDecorView().draw(canvas);
            AppRun.runFor(20);
        }
        if (!main.drawerFragment.isDrawerOpen()) {
            throw new AssertionError("the drawer did not open");
        }
        RecyclerView drawer = main.findViewById(R.id.drawerList);
        drawer.findViewHolderForAdapterPosition(5).itemView.performClick();
        // the screen height, as SplashScreenActivity stores it when the app starts
        DietApplication.pendingCountTwo = main.getResources().getDisplayMetrics().heightPixels;
        DietKitchenActivity kitchen = AppRun.open(AppRun.nextScreen(main));
        AppRun.runFor(500);
        return kitchen;
    }

    /** Taps the header of a category of the kitchen list and lets its grid open. */
    public static RecyclerView openCategory(DietKitchenActivity kitchen, int position) {
        RecyclerView list = kitchen.findViewById(R.id.recViewAddFoodAlphabet);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rellayParentKitchen).performClick();
        AppRun.runFor(1500);
        return list;
    }

    /** The first TextView under root showing exactly this text, or null. */
    public static TextView withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static EditText field(View root, int textInputLayoutId) {
        return ((TextInputLayoutCustom) root.findViewById(textInputLayoutId)).getEditText();
    }

    /** The round button of a speed-dial FloatingActionButton (its menu and cover are the other layers). */
    public static View fabButton(View fab) {
        return ((ViewGroup) fab).getChildAt(1);
    }

    /** Opens the speed-dial menu and taps the item with this label. */
    public static void tapMenuItem(View fab, String label) {
        fabButton(fab).performClick();
        ((View) withText(fab, label).getParent()).performClick();
        AppRun.runFor(300);
    }

    public static View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** The message of the last toast (ToastMaker draws it in its own view). */
    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : lastText(ShadowToast.getLatestToast().getView());
    }

    private static String lastText(View view) {
        String found = null;
        if (view instanceof TextView) {
            found = ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String inner = lastText(((ViewGroup) view).getChildAt(i));
                found = inner != null ? inner : found;
            }
        }
        return found;
    }
}
