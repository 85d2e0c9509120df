/*
 * Shows the user's stored body mass index with a matching category title and description in one
 * justified text view. The constructor loads six titles and six descriptions in the same order.
 * getBmiCategory maps the "user_bmi" preference to an index from 0 to 5, and onCreateView uses
 * that index to pick the pair. Everything is read from DietApplication's static resources and
 * preferences, so these must be set before the fragment is built.
 */
package com.velviza.ghashogh.fragment;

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

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * WARNING: Contains unchecked operation(ArrayList)
 */
public final class BmiResultFragment extends Fragment
{
	/**
	 * Parallel lists: the title at each index belongs with the description at the same index, and
	 * the six entries cover indices 0 to 5.
	 */
	private ArrayList titles, descriptions;

	public BmiResultFragment()
	{
		// Both lists are filled in the constructor, so every new instance looks the strings up
		// again.
		titles = new ArrayList<>();
		descriptions = new ArrayList<>();

		// Initializing Bmi titles
		titles.add(DietApplication.resources.getString(R.string.result_weight_1_title));
		titles.add(DietApplication.resources.getString(R.string.result_weight_2_title));
		titles.add(DietApplication.resources.getString(R.string.result_weight_3_title));
		titles.add(DietApplication.resources.getString(R.string.result_weight_4_title));
		titles.add(DietApplication.resources.getString(R.string.result_weight_5_title));
		titles.add(DietApplication.resources.getString(R.string.result_weight_6_title));

		// Initializing Bmi descriptions
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_1_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_2_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_3_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_4_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_5_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_weight_6_description));
	}

	// Returns current user's bmi category
	private static int getBmiCategory()
	{
		// When no value is stored, the default 0 falls into category 0.
		float bmi = DietApplication.prefs.getFloat("user_bmi", 0);

		// Bounds are inclusive and checked from the lowest up, so a BMI of 27.3 fails the first
		// two tests and returns 2. A value such as 24.95 lies above 24.9 and also returns 2.
		if (bmi <= 18.5F) return 0;
		else if (bmi <= 24.9F) return 1;
		else if (bmi <= 29.9F) return 2;
		else if (bmi <= 34.9F) return 3;
		else if (bmi <= 39.9F) return 4;
		else if (bmi >= 39.9F) return 5;
		else return 0;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Bmi result fragment
		View bmiFragment = inflater.inflate(R.layout.fragment_user_result_0, container, false);

		// Result text view
		JustifiedTextView txtDescription = (JustifiedTextView) bmiFragment.findViewById(R.id.txtDescription);
		txtDescription.setLineSpacing((int) DietApplication.dpToPx(8));
		txtDescription.setTextAlign(Paint.Align.RIGHT);
		// getDimension already returns pixels, so the size is given in px units to avoid scaling
		// it a second time.
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize1));
		txtDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));

		// Bmi result description
		String strBmi = "شاخص توده بدن شما " + new DecimalFormat("##.#").format(DietApplication.prefs.getFloat("user_bmi", 0)) + " است.",
				strDescription = "• " + strBmi + "\n"
						+ "• " + (String) titles.get(getBmiCategory()) + "\n"
						+ "• " + (String) descriptions.get(getBmiCategory());
		// The text shows the BMI with at most one decimal, then the category title and
		// description, each on its own bulleted line. With "##.#", 27.34 shows as 27.3 and 22.0
		// shows as 22. getBmiCategory is called once for each list, and both calls read the same
		// stored value.
		txtDescription.setText(strDescription);

		return bmiFragment;
	}
}
