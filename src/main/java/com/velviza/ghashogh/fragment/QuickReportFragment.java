/*
 * Shows one day's calorie report from the diet row for that day. It sums calories for five meals
 * and one exercise column, compares each meal with its share of the day's budget, and colors each
 * use value green, yellow or red. It also shows the water count and the weight change against the
 * stored user weight. A day with no positive weight_today gets a message instead of the report.
 * reportHost must be set before the view is created, setDay reloads the report for another day,
 * and GoToDateClickListener reads day.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public final class QuickReportFragment extends Fragment
{
	private LinearLayout parentLayout;
	private TextViewCustom reportDateText, quickReportInfoText, minusWeightText, sumGoalText, sumUseText, exerciseGoalText, exerciseUseText, waterUseText;
	private ArrayList<TextViewCustom> goalTexts = new ArrayList<TextViewCustom>(), useTexts = new ArrayList<TextViewCustom>();
	public ReportHost reportHost;
	/**
	 * Value matched against the diet table's day column.
	 */
	int day;

	public QuickReportFragment(int day)
	{
		this.day = day;
	}

	private void showDayReport(int day)
	{
		Cursor res = DietApplication.database.rawQuery("SELECT * FROM diet WHERE day=" + day, null);

		ArrayList<String[]> temp_codes = new ArrayList<String[]>();

		res.moveToFirst();

		// A positive weight_today marks a day as reported; zero or less falls to the message
		// branch.
		if(res.getFloat(res.getColumnIndex("weight_today")) > 0)
		{
			parentLayout.setVisibility(View.VISIBLE);

			quickReportInfoText.setVisibility(View.GONE);

			long time_stamp = res.getLong(res.getColumnIndex("timestamp_today"));
			time_stamp -= TimeZone.getDefault().getOffset(time_stamp);

			PersianDate todayPersianDate = new PersianDate(time_stamp);

			reportDateText.setText("گزارش روز " + todayPersianDate.formatLongDate());

			// This order gives calories indexes 0–4 to the five meals and 5 to exercise; the loop
			// treats the last index as exercise throughout.
			String[] mealColumns = {"b_id", "m1_id", "l_id", "m2_id", "d_id", "e_id"};

			for(int i = 0; i < 6; i++)
				temp_codes.add(res.getString(res.getColumnIndex(mealColumns[i])).split(","));

			int[] calories = new int[temp_codes.size()];
			int sumCalorieMeal = 0, sumCalorieExercise = 0;

			for(int i = 0; i < temp_codes.size(); i++)
			{
				String[] codes = temp_codes.get(i);
				calories[i] = 0;

				for(String code : codes)
				{
					String[] segments = code.split(" ");

					// Entries are space-separated: "type amount flag" with three segments, or
					// "type index amount flag" with four. Entries with fewer segments are skipped,
					// including the single empty entry an empty column splits into. Only entries
					// whose flag is "2" add calories.
					if(segments.length >= 3)
					{
						boolean threeSegments = (segments.length == 3);

						String readyToUse = threeSegments ? segments[2] : segments[3];

						int index = 0;

						if(!threeSegments)
							index = Integer.parseInt(segments[1]);

						// Type 0 carries its calorie value directly in segments[1].
						if (segments[0].equals("0"))
						{
							if (readyToUse.equals("2"))
								calories[i] += Float.parseFloat(segments[1]);
						}
						else if (segments[0].equals("1") && i != temp_codes.size() - 1)
						{
							// In meals, type 1 names a kitchen row by segments[1]. Each matching
							// row adds max_calorie divided by people, times segments[2].
							Cursor crKitchen = DietApplication.database.rawQuery("SELECT * FROM kitchen WHERE kitchen_id=" + segments[1], null);

							if (readyToUse.equals("2"))
								while (crKitchen.moveToNext())
									calories[i] += (crKitchen.getInt(crKitchen.getColumnIndex("max_calorie")) / crKitchen.getInt(crKitchen.getColumnIndex("people"))) *
													Float.parseFloat(segments[2]);

							crKitchen.close();
						}
						else
						{
							Cursor cr;

							// Any other type is a food id in the calories table for meals, or an
							// exercise id for the last column.
							if (i != temp_codes.size() - 1)
								cr = DietApplication.database.rawQuery("SELECT * FROM calories WHERE id=" + segments[0], null);
							else
								cr = DietApplication.database.rawQuery("SELECT exercise_metabolism FROM exercise_metabolism WHERE exercise_id=" + segments[0], null);

							// For meals, the result is food calories × amount (segments[1] with
							// three segments, segments[2] with four). A four-segment entry with a
							// nonzero index also multiplies by the float at column position index
							// + 7 of the calories row. For exercise, the result is
							// exercise_metabolism × weight_today × segments[1] / 60. For example,
							// metabolism 4, weight 70 and segments[1] of 30 give 4 × 70 × 0.5 =
							// 140.
							if (readyToUse.equals("2"))
								while (cr.moveToNext())
									calories[i] += i != temp_codes.size() - 1 ? (index == 0 ? cr.getInt(cr.getColumnIndex("calories")) * Float.parseFloat(threeSegments ? segments[1] : segments[2]) : cr.getInt(cr.getColumnIndex("calories")) * (threeSegments ? Float.parseFloat(segments[1]) : Float.parseFloat(segments[2])) * cr.getFloat(index + 7)) : (cr.getFloat(cr.getColumnIndex("exercise_metabolism")) * res.getFloat(res.getColumnIndex("weight_today"))) * (Float.parseFloat(segments[1]) / 60);

							cr.close();
						}
					}
				}

				// Meal columns add to sumCalorieMeal; the exercise column adds to
				// sumCalorieExercise.
				if(i != temp_codes.size() - 1)
					sumCalorieMeal += calories[i];
				else
					sumCalorieExercise += calories[i];
			}

			// The day's budget is the row's max_calorie plus the exercise calories, e.g. 2000 +
			// 140 = 2140.
			final float MAX = res.getInt(res.getColumnIndex("max_calorie")) + sumCalorieExercise;
			int range = (int)((MAX + sumCalorieExercise) - sumCalorieMeal);
			// The stored tolerance (default 30) as a percent of MAX: 30 × 100 / 2140 ≈ 1.40.
			float DISCOUNT_RANGE = (DietApplication.prefs.getInt("discount_range_calorie", 30) * 100) / MAX;

			// Percent shares of MAX for breakfast, middle meal 1, lunch, middle meal 2 and dinner,
			// in goalTexts order; they add up to 100.
			float[] GOALS = { 20, 7, 35, 8, 30 };

			for(int i = 0; i < 5; i++)
			{
				// sum works out to the tolerance × GOALS[i] / 100. For breakfast, temp = 2140 × 20
				// / 100 = 428 and sum = 428 × 1.40 / 100 ≈ 6.
				float temp = (MAX * GOALS[i]) / 100.0f, sum = temp * DISCOUNT_RANGE / 100.0f;

				goalTexts.get(i).setText("" + (int)temp);
				useTexts.get(i).setText("" + calories[i]);

				// Inclusive band: with the example, breakfast values from about 422 to 434 turn
				// green.
				if (calories[i] <= temp + sum && calories[i] >= temp - sum)
				{
					useTexts.get(i).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greenMedium));
					useTexts.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.gray4));
				}
				else
				{
					// Values exactly on a bound already matched green, so only values strictly
					// below (yellow) or strictly above (red) reach here.
					if (calories[i] <= temp - sum)
					{
						useTexts.get(i).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellowLight));
						useTexts.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
					}
					else if (calories[i] >= temp + sum)
					{
						useTexts.get(i).setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.redLight));
						useTexts.get(i).setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
					}
				}
			}

			// Exercise shows its computed calories as both goal and use, colored green every time.
			exerciseGoalText.setText("" + calories[5]);
			exerciseUseText.setText("" + calories[5]);
			exerciseUseText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greenMedium));
			exerciseUseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray4));

			int w = res.getInt(res.getColumnIndex("water"));
			waterUseText.setText("" + w);
			// Below 8 is yellow and exactly 8 is green. Above 8 leaves the view's earlier colors.
			if(w < 8)
			{
				waterUseText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellowLight));
				waterUseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimaryDark));
			}
			else if(w == 8)
			{
				waterUseText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.greenMedium));
				waterUseText.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray4));
			}

			sumGoalText.setText("" + (int)MAX);
			sumUseText.setText("" + sumCalorieMeal);

			DecimalFormat df = new DecimalFormat("#.##");

			// Weight lost since the stored user_weight (default 0), shown with at most two
			// decimals. For example, 80 − 78.456 shows 1.54.
			float minusW = DietApplication.prefs.getFloat("user_weight", 0) - res.getFloat(res.getColumnIndex("weight_today"));

			minusWeightText.setText(df.format(minusW));

			res.close();

			// the value read here is not used
			if((range < -DietApplication.prefs.getInt("discount_range_calorie", 30) || range > DietApplication.prefs.getInt("discount_range_calorie", 30)) && range >= -DietApplication.prefs.getInt("discount_range_calorie", 30))
				DietApplication.prefs.getInt("discount_range_calorie", 30);
		}
		else
		{
			res.close();
			parentLayout.setVisibility(View.GONE);
			quickReportInfoText.setText("گزارشی برای این روز وجود ندارد!");
			quickReportInfoText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides the report and shows the prompt text. A later setDay shows a report again if that day
	 * has a positive weight.
	 */
	public final void showSelectDayPrompt()
	{
		parentLayout.setVisibility(View.GONE);
		quickReportInfoText.setVisibility(View.VISIBLE);
		quickReportInfoText.setText("برای گزارش گیری روی یکی از روز ها کلیک کنید...");
	}

	public final void setDay(int day)
	{
		// The view must already exist, because showDayReport writes into the views found in
		// onCreateView.
		this.day = day;

		showDayReport(day);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_quick_report, container, false);

		parentLayout = (LinearLayout) view.findViewById(R.id.linlayParent);
		reportDateText = (TextViewCustom) view.findViewById(R.id.txtReportDate);
		// Goal and use views are added pairwise in meal order, matching indexes 0–4 of mealColumns
		// and GOALS. A view built again replaces the views of the previous one.
		goalTexts.clear();
		useTexts.clear();
		goalTexts.add((TextViewCustom)view.findViewById(R.id.txtBreakfastGoal));
		useTexts.add((TextViewCustom)view.findViewById(R.id.txtBreakfastUse));
		goalTexts.add((TextViewCustom)view.findViewById(R.id.txtMiddleMeal1Goal));
		useTexts.add((TextViewCustom)view.findViewById(R.id.txtMiddleMeal1Use));
		goalTexts.add((TextViewCustom)view.findViewById(R.id.txtLunchGoal));
		useTexts.add((TextViewCustom)view.findViewById(R.id.txtLunchUse));
		goalTexts.add((TextViewCustom)view.findViewById(R.id.txtMiddleMeal2Goal));
		useTexts.add((TextViewCustom)view.findViewById(R.id.txtMiddleMeal2Use));
		goalTexts.add((TextViewCustom)view.findViewById(R.id.txtDinnerGoal));
		useTexts.add((TextViewCustom)view.findViewById(R.id.txtDinnerUse));
		exerciseGoalText = (TextViewCustom)view.findViewById(R.id.txtExerciseGoal);
		exerciseUseText = (TextViewCustom)view.findViewById(R.id.txtExerciseUse);
		waterUseText = (TextViewCustom)view.findViewById(R.id.txtWaterUse);
		minusWeightText = (TextViewCustom)view.findViewById(R.id.txtMinusWeight);
		quickReportInfoText = (TextViewCustom)view.findViewById(R.id.txtQuickReportInfo);

		sumGoalText = (TextViewCustom)view.findViewById(R.id.txtSumGoal);
		sumUseText = (TextViewCustom)view.findViewById(R.id.txtSumUse);

		Button button = (Button) view.findViewById(R.id.btnGoToDate);

		showDayReport(day);

		button.setOnClickListener(new GoToDateClickListener(this));

		// reportHost is a public field set from outside; if it is still null here, this call
		// throws NullPointerException.
		reportHost.showPlaceholder();

		return view;
	}
}
