/*
 * Shows the recipe text of one kitchen row in a justified text view that is sized, colored,
 * line-spaced and right-aligned in code. The kitchen id travels in the arguments bundle, so the
 * page can still find its row after the system re-creates it with the empty constructor.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.justify.JustifiedTextView;
import com.velviza.ghashogh.helper.DietApplication;

public final class CookingRecipeFragment extends Fragment {

    /**
     * The system re-creates the page with this constructor; the kitchen id is then read back from
     * the arguments.
     */
    public CookingRecipeFragment() {
    }

    /**
     * Stores the id under "kitchen_id", the key onCreateView reads back.
     */
    public CookingRecipeFragment(int kitchenId) {
        Bundle arguments = new Bundle();
        arguments.putInt("kitchen_id", kitchenId);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_cooking_recipe, container, false);
        JustifiedTextView txtRecipe = (JustifiedTextView) root.findViewById(R.id.txtRecipe);

        // getDimension returns pixels, so the size is set in pixel units to keep it from being
        // scaled a second time.
        txtRecipe.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
        int gray4 = ContextCompat.getColor(getContext(), R.color.gray4);
        txtRecipe.setTextColor(gray4);
        // Sets 8 dp of line spacing, converted to pixels for the current screen.
        txtRecipe.setLineSpacing((int) DietApplication.dpToPx(8f));
        txtRecipe.setTextAlign(Paint.Align.RIGHT);
        // Only the first matching row is read, and its recipe column is shown as is.
        Cursor c = DietApplication.database.rawQuery("SELECT recipe FROM kitchen WHERE kitchen_id=" + getArguments().getInt("kitchen_id"), null);
        c.moveToFirst();
        String text = c.getString(0);
        c.close();
        txtRecipe.setText(text);
        return root;
    }
}
