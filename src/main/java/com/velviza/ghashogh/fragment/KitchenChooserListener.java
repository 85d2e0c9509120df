/*
 * Handles a tap on a kitchen item in KitchenListFragment. It builds a dialog_two_button dialog on
 * the fragment's activity and gives each of its two buttons a listener that carries the fragment,
 * the dialog and the tapped kitchenId.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.OnCategorySelectedListener;
import com.velviza.ghashogh.control.widget.Button;

/**
 * Opens a two-button dialog for the tapped kitchen: add it to the meal, or open its recipe.
 */
final class KitchenChooserListener implements OnCategorySelectedListener {
    private KitchenListFragment fragment;

    KitchenChooserListener(KitchenListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(int kitchenId) {
        // A new dialog is built for every tap, so each dialog's buttons carry that tap's
        // kitchenId.
        Dialog dlg = new Dialog(fragment.getActivity());
        // requestFeature must run before setContentView, or the window throws.
        dlg.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent background lets only the layout's own shape show.
        dlg.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dlg.setContentView(R.layout.dialog_two_button);

        Button btnAddFood = (Button) dlg.findViewById(R.id.btnAddFood);
        Button btnRecipe = (Button) dlg.findViewById(R.id.btnRecipe);

        // Both buttons receive the dialog so they can dismiss it before acting.
        btnAddFood.setOnClickListener(new DialogAddClickListener(fragment, dlg, kitchenId));
        btnRecipe.setOnClickListener(new KitchenNavigateClickListener(fragment, dlg, kitchenId));

        dlg.show();
    }
}
