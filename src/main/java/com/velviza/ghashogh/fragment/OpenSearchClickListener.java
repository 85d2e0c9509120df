/*
 * Opens the food search dialog on click. Each click builds a new untitled, transparent, full-width
 * dialog with a search field and a vertical RecyclerView. An IngredientSearchAdapter built from
 * the fragment and this dialog feeds the list. An IngredientSearchWatcher built around that same
 * adapter is attached to the search field.
 */
package com.velviza.ghashogh.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

final class OpenSearchClickListener implements View.OnClickListener {

    private AddIngredientFragment fragment;

    OpenSearchClickListener(AddIngredientFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        // The dialog is handed to the adapter. showAddFoodDialog accepts such a search dialog as
        // its last argument.
        final Dialog dialog = new Dialog(fragment.getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_search_box);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        EditText edtSearch = (EditText) dialog.findViewById(R.id.edtSearch);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerViewSearch);

        IngredientSearchAdapter adapter = new IngredientSearchAdapter(fragment, dialog);

        // The typeface is loaded from assets again on every click.
        Typeface tf = Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf");
        edtSearch.setTypeface(tf);

        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        recyclerView.setAdapter(adapter);

        IngredientSearchWatcher watcher = new IngredientSearchWatcher(fragment,adapter);

        edtSearch.addTextChangedListener(watcher);


        dialog.show();
    }
}
