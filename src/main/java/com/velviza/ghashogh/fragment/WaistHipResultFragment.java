/*
 * Shows the user's stored waist-to-hip ratio with a category title and description, or shows a
 * notice when no ratio is stored. The constructor loads three titles and three descriptions in
 * matching order. getWhrCategory turns the ratio and gender into an index from 0 to 2, with lower
 * bounds for women, and onCreateView uses that index to pick the pair.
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
public final class WaistHipResultFragment extends Fragment
{
	/**
	 * Parallel lists: the title at each index belongs with the description at the same index, for
	 * indices 0 to 2.
	 */
	private ArrayList titles, descriptions;

	public WaistHipResultFragment()
	{
		titles = new ArrayList();
		descriptions = new ArrayList();

		// Initializing Waist/Hip titles
		titles.add(DietApplication.resources.getString(R.string.result_whr_1_title));
		titles.add(DietApplication.resources.getString(R.string.result_whr_2_title));
		titles.add(DietApplication.resources.getString(R.string.result_whr_3_title));

		// Initializing Waist/Hip descriptions
		descriptions.add(DietApplication.resources.getString(R.string.result_whr_1_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_whr_2_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_whr_3_description));
	}

	// Returns value based on given ratio and gender
	private static int getWhrCategory(float value, boolean isMale)
	{
		// Bounds are inclusive and checked from the lowest up. A man with 0.95 is above 0.9 but
		// not above 0.99, so he gets 1. A woman with the same ratio exceeds 0.84 and gets 2.
		if (isMale)
		{
			// Male
			if (value <= 0.9) return 0;
			else if (value <= 0.99) return 1;
			// Reached for any male ratio above 0.99.
			return 2;
		}
		else
		{
			// Female
			if (value <= 0.8) return 0;
			else if (value <= 0.84) return 1;
			else return 2;
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Waist/Hip result fragment
		View fragmentView = inflater.inflate(R.layout.fragment_user_result_0, container, false);

		// Result text view
		JustifiedTextView txtDescription = (JustifiedTextView) fragmentView.findViewById(R.id.txtDescription);
		// The text size comes from getDimension in pixels, so it is set in px units rather than
		// scaled again.
		txtDescription.setLineSpacing((int) DietApplication.dpToPx(8));
		txtDescription.setTextAlign(Paint.Align.RIGHT);
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize1));
		txtDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));

		// Gender 1 is male
		boolean isMale = DietApplication.prefs.getInt("gender", 1) == 1;

		// 0 is the preference default, so a ratio never saved takes the else branch with the
		// notice. When gender is unset it defaults to 1 and counts as male.
		if (DietApplication.prefs.getFloat("user_whr", 0) != 0)
		{
			// Waist/Hip ratio result description, to two decimals as the category bounds are
			String strWhr = "شاخص حجم چربی بدن شما " + new DecimalFormat("0.##").format(DietApplication.prefs.getFloat("user_whr", 0)) + " است.",
					strDescription = "• " + strWhr + "\n"
							+ "• " + (String) titles.get(getWhrCategory(DietApplication.prefs.getFloat("user_whr", 0), isMale == true)) + "\n"
							+ "• " + (String) descriptions.get(getWhrCategory(DietApplication.prefs.getFloat("user_whr", 0), isMale == true));
			// The ratio is shown with "0.##", so 0.876 becomes 0.88 and 0.9 stays 0.9.
			// getWhrCategory is given the unrounded stored value, not the displayed one.
			txtDescription.setText(strDescription);
		}
		else
		{
			String strDescription = "شما معیار های لازم برای محاسبه حجم چربی بدن را وارد نکردید.\nبرای محاسبه حجم چربی بدن داشتن سایز کمر و باسن الزامیست.\nمیتوانید از بخش اطلاعات کاربری در منوی اصلی برنامه سایز کمر و باسن خود را وارد کنید.";
			// The notice is split into lines with \n and replaces the result text.
			txtDescription.setText(strDescription);
		}

		return fragmentView;
	}
}
