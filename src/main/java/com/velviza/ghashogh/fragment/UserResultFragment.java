/*
 * Shows the user's daily calorie need, ideal weight and suggested weight change as three bulleted
 * lines. On each view creation it computes the calorie need from the weight, stature, age and
 * gender in preferences. It stores that value as user_fixed_calories and then reads it back for
 * the text. Ideal weight comes from the stored skeleton value and gender.
 */
package com.velviza.ghashogh.fragment;

import android.content.SharedPreferences;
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
import com.velviza.ghashogh.helper.BodyFormulas;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;

public final class UserResultFragment extends Fragment
{
	private float	idealWeight;

	public UserResultFragment()
	{
		this.idealWeight = 0;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View result = inflater.inflate(R.layout.fragment_user_result_0, container, false);

		JustifiedTextView txtDescription = (JustifiedTextView) result.findViewById(R.id.txtDescription);
		txtDescription.setLineSpacing((int) DietApplication.dpToPx(8));
		txtDescription.setTextAlign(Paint.Align.RIGHT);
		txtDescription.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize1));
		txtDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));

		//calculating user fixed calories
		SharedPreferences.Editor editor = DietApplication.prefs.edit();

		// Gender 1 adds 5 and gender 2 subtracts 161. Any other value adds nothing.
		float gender = 0;
		int calcGender = DietApplication.prefs.getInt("gender", 0);

		if (calcGender == 1)
		{
			gender = 5;
		}
		else if (calcGender == 2)
		{
			gender = -161;
		}

		float activityRatio = 0;
		int activity = DietApplication.prefs.getInt("user_activity", 0);

		// An unset or unknown activity level gives a ratio of 0, which makes the stored calorie
		// need 0.
		switch (activity)
		{
			case 1:
				activityRatio = 1.2f;
				break;
			case 2:
				activityRatio = 1.375f;
				break;
			case 3:
				activityRatio = 1.55f;
				break;
			case 4:
				activityRatio = 1.725f;
				break;
			case 5:
				activityRatio = 1.9f;
				break;
			default:
				activityRatio = 0;
				break;
		}

		long birthday = DietApplication.prefs.getLong("user_age", 0L);

		// The need is (10 × weight + 6.25 × stature − 5 × years + gender term) × ratio, truncated
		// to an int. For example, 70, 175, 30 years, gender 1 and activity 2 give (700 + 1093.75 −
		// 150 + 5) × 1.375 = 2267.03, which is stored as 2267.
		editor.putInt("user_fixed_calories", (int) ((10 * DietApplication.prefs.getFloat("user_weight_today", 0) + 6.25f * DietApplication.prefs.getFloat("user_stature", 0) - 5 * DietApplication.getYearsSince(birthday) + gender) * activityRatio));
		// apply updates the in-memory preferences at once, so the getInt in section1 already sees
		// the new value.
		editor.apply();

		// Only gender value 1 counts as male, and the default of 1 applies when gender is unset.
		final boolean isMale = DietApplication.prefs.getInt("gender", 1) == 1;
		idealWeight = BodyFormulas.idealWeight(DietApplication.prefs.getFloat("user_skeleton", 0), isMale);

		String section1 = "بدن شما برای حفظ وزن فعلی روزانه به " + DietApplication.prefs.getInt("user_fixed_calories", 0) + " کالری نیاز دارد.";
		String section2 = "با توجه به معیار های بدست آمده، وزن ایده آل برای شما " + new DecimalFormat("##.#").format(idealWeight) + " است.";
		// This line shows the absolute difference from the ideal weight. It picks one of two
		// endings by whether today's weight exceeds the ideal, and equal weights take the second
		// ending with 0.
		String section3 = "برای حفظ سلامتی و تناسب اندام پیشنهاد میشود " + new DecimalFormat("##.#").format(Math.abs(DietApplication.prefs.getFloat("user_weight_today", 0) - idealWeight)) + (DietApplication.prefs.getFloat("user_weight_today", 0) > idealWeight ? " کیلوگرم از وزن خود کم کنید." : " کیلوگرم به وزن خود اضافه کنید.");

		txtDescription.setText("• " + section1 + "\n" + "• " + section2 + "\n" + "• " + section3);

		return result;
	}
}
