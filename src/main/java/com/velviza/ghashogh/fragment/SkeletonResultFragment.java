/*
 * Shows the user's stored skeleton index with a category title and description, or shows a notice
 * when no index is stored. The constructor loads three titles and three descriptions in matching
 * order. onCreateView picks an index from the "user_skeleton" preference, using separate
 * thresholds for men and women.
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
 * WARNING: Contains unchecked operation (ArrayList)
 */
public final class SkeletonResultFragment extends Fragment
{
	/**
	 * Parallel lists: the title at each index belongs with the description at the same index, for
	 * indices 0 to 2.
	 */
	private ArrayList titles, descriptions;

	public SkeletonResultFragment()
	{
		titles = new ArrayList();
		descriptions = new ArrayList();

		// Initializing Skeleton titles
		titles.add(DietApplication.resources.getString(R.string.result_skeleton_1_title));
		titles.add(DietApplication.resources.getString(R.string.result_skeleton_2_title));
		titles.add(DietApplication.resources.getString(R.string.result_skeleton_3_title));

		// Initializing Skeleton descriptions
		descriptions.add(DietApplication.resources.getString(R.string.result_skeleton_1_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_skeleton_2_description));
		descriptions.add(DietApplication.resources.getString(R.string.result_skeleton_3_description));
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Skeleton result fragment
		View fragmentView = inflater.inflate(R.layout.fragment_user_result_0, container, false);

		// Result text view
		JustifiedTextView txtDescription = (JustifiedTextView) fragmentView.findViewById(R.id.txtDescription);
		// The text size comes from getDimension in pixels, so it is set in px units rather than
		// scaled again.
		txtDescription.setLineSpacing((int) DietApplication.dpToPx(8));
		txtDescription.setTextAlign(Paint.Align.RIGHT);
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize1));
		txtDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));

		// index is assigned on every path below before it is read. When gender is unset it
		// defaults to 1, so the male thresholds apply.
		int index;
		// Gender 1 is male
		boolean isMale = DietApplication.prefs.getInt("gender", 1) == 1;

		// 0 is the preference default, so a value never saved takes the else branch with the
		// notice.
		if (DietApplication.prefs.getFloat("user_skeleton", 0) != 0)
		{
			// Determine category
			if (isMale)
				if (DietApplication.prefs.getFloat("user_skeleton", 0) >= 10.4) index = 0;
				else if (DietApplication.prefs.getFloat("user_skeleton", 0) >= 9.6) index = 1;
				else index = 2;
			else
			if (DietApplication.prefs.getFloat("user_skeleton", 0) >= 11) index = 0;
			else if (DietApplication.prefs.getFloat("user_skeleton", 0) >= 10.1) index = 1;
			else index = 2;

			// Higher values give lower indices. A man with 10.0 gets index 1, since it is below
			// 10.4 but at least 9.6. A woman with 10.0 gets index 2, since it is below 10.1. The
			// value is shown with at most one decimal.
			String strSkeleton = "شاخص استخوانبندی بدن شما " + new DecimalFormat("##.#").format(DietApplication.prefs.getFloat("user_skeleton", 0)) + " است.",
					strDescription = "• " + strSkeleton + "\n"
							+ "• " + (String) titles.get(index) + "\n"
							+ "• " + (String) descriptions.get(index);
			txtDescription.setText(strDescription);
		}
		else
		{
			// The notice is split into lines with \n and replaces the result text.
			String strDescription = "شما معیار های لازم برای محاسبه استخوانبندی را وارد نکردید.\nبرای محاسبه استخوانبندی داشتن سایز مچ دست الزامیست.\nمیتوانید از بخش اطلاعات کاربری در منوی اصلی برنامه سایز مچ دست خود را وارد کنید.";
			txtDescription.setText(strDescription);
		}

		return fragmentView;
	}
}
