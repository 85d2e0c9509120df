/*
 * Holds the form for a new recipe: text, duration, people count and food name. The views are found
 * in onCreateView, so the getters and validateInput work only after it has run. The getters return
 * raw text with no checks; validateInput is where the checks live. Each edit of the people field
 * goes through PeopleCountWatcher to the listener set by setListener. The watcher calls that
 * listener directly, so it must be set before the user types.
 */
package com.velviza.ghashogh.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;

public final class AddRecipeFragment extends Fragment {
    /**
     * Package-visible so PeopleCountWatcher can call it.
     */
    PeopleCountListener quantityListener;
    private EditText recipeText;
    private TextInputLayoutCustom durationInput;
    private TextInputLayoutCustom peopleInput;
    private TextInputLayoutCustom foodNameInput;

    /**
     * Returns an empty string for an empty field; only validateInput rejects that.
     */
    public final String getFoodName() {
        return this.foodNameInput.getEditText().getText().toString();
    }

    public final void setListener(PeopleCountListener listener) {
        quantityListener = listener;
    }

    public final String getDuration() {
        return this.durationInput.getEditText().getText().toString();
    }

    public final String getRecipeText() {
        return this.recipeText.getText().toString();
    }

    /**
     * All four fields are required, and people and duration must be positive integers. Length
     * checks run first, so empty text, and more than nine digits that may not fit an int, never
     * reach parseInt. A failure shows a toast and returns false.
     */
    public final boolean validateInput() {
        // Example: people '4' and duration '30' pass; '0' or ten digits fail, even when every
        // field has text.
        if (this.recipeText.getText().length() <= 0 || this.durationInput.getEditText().getText().length() <= 0 || this.peopleInput.getEditText().getText().length() <= 0 || this.foodNameInput.getEditText().getText().length() <= 0 || this.peopleInput.getEditText().getText().length() >= 10 || this.durationInput.getEditText().getText().length() >= 10 || Integer.parseInt(this.peopleInput.getEditText().getText().toString()) <= 0 || Integer.parseInt(this.durationInput.getEditText().getText().toString()) <= 0) {
            ToastMaker.makeText(getActivity(), "مشخصات دستور پخت را بررسی کنید!", Toast.LENGTH_LONG, 2).show();
            return false;
        }
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_add_recipe, container, false);
        this.recipeText = (EditText) root.findViewById(R.id.textViewRecipe);
        this.durationInput = (TextInputLayoutCustom) root.findViewById(R.id.tilDuration);
        this.peopleInput = (TextInputLayoutCustom) root.findViewById(R.id.tilPeople);
        this.foodNameInput = (TextInputLayoutCustom) root.findViewById(R.id.tilFoodName);
        // The number input type makes these fields take digits only.
        this.durationInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        this.peopleInput.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // Reads the font from the application-wide context, which must already be set.
        this.recipeText.setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
        // Reports the people count on every edit, and 1 for empty or non-positive text.
        this.peopleInput.getEditText().addTextChangedListener(new PeopleCountWatcher(this));
        return root;
    }
}
