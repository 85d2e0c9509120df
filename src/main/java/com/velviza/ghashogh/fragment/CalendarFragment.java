/*
 * Draws one month as a grid of day cells and shades each day by the calorie balance stored for it.
 * The CalendarMonth passed in supplies the month length, the first cell, the highlighted day and
 * dietDays, which maps each day of the month to a diet-row key or 0. onCreateView numbers the
 * cells and marks the highlighted day. For each day with a key it calls getDayStatus, which totals
 * that row's food and exercise calories from the local database and compares the remainder with a
 * tolerance from preferences. Clickable cells share one DayClickListener, which reads listener and
 * calendarState back from this fragment.
 */
package com.velviza.ghashogh.fragment;

import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.CalendarMonth;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Fills a grid of 42 day cells, numbering monthLength of them from cell calendarState.firstDayColumn, and
 * colours each day by how its calorie total compares with its limit.
 */
public final class CalendarFragment extends Fragment
{

	/**
	 * Read by DayClickListener as well as here; dietDays is indexed by day of month minus one.
	 */
	CalendarMonth calendarState;
	/**
	 * Receives the chosen day from DayClickListener; clicks are ignored while it is null.
	 */
	public DaySelectListener listener;

	/**
	 * Raw list of the grid's TextView cells, refilled on every onCreateView.
	 */
	private ArrayList dayViews = new ArrayList();

	public CalendarFragment(final CalendarMonth dayState,
			final DaySelectListener listener) {
		this.listener = listener;
		calendarState = dayState;
	}

	/**
	 * Returns 1 when no weight is recorded for the day, 2 when the remaining
	 * calories lie within the allowed range, 3 when they are below it, 4 when
	 * they are above it and 5 otherwise.
	 */
	private static int getDayStatus(final int day) {

		// Reads the diet row whose day equals the key taken from dietDays; only its first row is
		// used.
		final Cursor cursor = DietApplication.database.rawQuery(
				"SELECT * FROM diet WHERE day="
						+ day, null);
		final ArrayList[] foodArray = new ArrayList[6];
		cursor.moveToFirst();
		// A missing or non-positive weight_today ends the check before any calorie work, so days
		// without a weight are never totalled.
		if(!(cursor.getFloat(cursor.getColumnIndex("weight_today")) > 0)) {
			cursor.close();
			return 1;
		}
		// Six comma-separated entry lists; the last one, e_id, is treated as the exercise list by
		// every i == foodArray.length - 1 test below.
		final String mealColumns[] = { "b_id", "m1_id", "l_id", "m2_id", "d_id",
				"e_id" };
		for (int i = 0; i < 6; i++) {
			foodArray[i] = new ArrayList(Arrays.asList(
					cursor.getString(cursor.getColumnIndex(mealColumns[i])).split(",")));
		}
		int foodCalorie = 0, exerciseCalorie = 0;
		int portion;
		String edit;
		float amount = 0;
		final int[] calories = new int[foodArray.length];
		for (int i = 0; i < foodArray.length; i++) {
			calories[i] = 0;
			for (final String s : (String[]) foodArray[i]
					.toArray(new String[] {})) {
				// Entries are space-separated. With three tokens, tokens[2] is the edit flag and
				// portion is 0. With four or more, tokens[1] is the portion and tokens[3] the
				// flag.
				final String tokens[] = s.split(" ");
				// Shorter entries, such as the single empty token that splitting an empty column
				// yields, add nothing.
				if (tokens.length >= 3) {
					final boolean threeTokens = tokens.length == 3;
					edit = (threeTokens) ? tokens[2] : tokens[3];
					portion = (threeTokens) ? 0 : Integer
							.parseInt((tokens[1]));
					// tokens[0] picks how the amount is found: 0 is a raw calorie value, 1 a
					// kitchen recipe outside the exercise list, and anything else a calories or
					// exercise_metabolism row id.
					switch (tokens[0]) {
					case "0":
						// Only entries whose edit flag is "2" are counted, here and in the other
						// branches.
						if (edit.equals("2"))
							calories[i] += Float.parseFloat(tokens[1]);
						break;
					case "1":
						// in the exercise list an id of 1 is an ordinary exercise
						if (i != foodArray.length - 1) {
							final Cursor kitchenCursor = DietApplication.database
									.rawQuery("SELECT * FROM kitchen WHERE kitchen_id="
											+ tokens[1], null);
							if (edit.equals("2")) {
								while (kitchenCursor.moveToNext()) {
									// The recipe's max_calorie is shared across its people and
									// scaled by the count in tokens[2].
									amount = (kitchenCursor.getInt(kitchenCursor
											.getColumnIndex("max_calorie")) / kitchenCursor
											.getInt(kitchenCursor
													.getColumnIndex("people")))
											* Float.parseFloat(tokens[2]);
									calories[i] += amount;

								}
							}
							kitchenCursor.close();
							break;
						}
					default:

						// The exercise list queries exercise_metabolism by id; meal lists query
						// the calories table.
						final Cursor itemCursor = DietApplication.database
								.rawQuery((i == foodArray.length - 1) ? "SELECT exercise_metabolism FROM exercise_metabolism WHERE exercise_id="
										+ tokens[0] : "SELECT * FROM calories WHERE id="
										+ tokens[0], null);
						if (edit.equals("2")) {
							while (itemCursor.moveToNext()) {
								if (i == foodArray.length - 1) {
									// Metabolism times weight times hours, with tokens[1] read as
									// minutes. Example: 4 × 70 kg × (30 / 60) = 140 calories.
									amount = itemCursor
											.getFloat(itemCursor
													.getColumnIndex("exercise_metabolism"))
											* cursor.getFloat(cursor
													.getColumnIndex("weight_today"))
											* (Float.parseFloat(tokens[1]) / 60f);
								} else {
									if (portion == 0) {
										// Without a portion the amount is calories times the
										// quantity, e.g. entry "12 1.5 2" with 200 calories gives
										// 300.
										amount = itemCursor.getInt(itemCursor
												.getColumnIndex("calories"))
												* ((threeTokens) ? Float
														.parseFloat(tokens[1])
														: Float.parseFloat(tokens[2]));
									} else {

										float om = itemCursor.getInt(itemCursor
												.getColumnIndex("calories"))
												* ((threeTokens) ? Float
														.parseFloat(tokens[1])
														: Float.parseFloat(tokens[2]));
										// The portion selects a factor by column position in the
										// SELECT * row, starting after the first seven columns.
										int portionColumn = portion + 7;
										om *= itemCursor.getFloat(portionColumn);
										amount = om;

									}
								}
								calories[i] += amount;
							}
						}
						itemCursor.close();

					}

				}
			}
			// Exercise calories are kept apart because they raise the allowance instead of using
			// it.
			if (i == foodArray.length - 1) {
				exerciseCalorie += calories[i];
				continue;
			}

			foodCalorie += calories[i];

		}
		// remainCalorie = daily max_calorie + exercise − food; a positive value means calories are
		// left over.
		final int remainCalorie = cursor.getInt(cursor
				.getColumnIndex("max_calorie"))
				+ exerciseCalorie
				- foodCalorie;
		cursor.close();
		
		// With the default tolerance of 20, any remainder from −20 to 20 inclusive counts as on
		// target.
		if((remainCalorie >= -DietApplication.prefs
				.getInt("discount_range_calorie", 20))
				&& (remainCalorie <= DietApplication.prefs
				.getInt("discount_range_calorie", 20))
				)
			return 2;

		// Example: a remainder of −25 means 25 calories over the limit beyond the tolerance.
		if(remainCalorie < -DietApplication.prefs
				.getInt("discount_range_calorie", 20))
			return 3;

		// Example: a remainder of 40 means eating stayed well under the limit.
		if(remainCalorie > DietApplication.prefs
				.getInt("discount_range_calorie", 20))
			return 4;
		
		return 5;
	}

	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.fragment_calendar,
				container, false);
		// The list index is the cell position. Day i sits at calendarState.firstDayColumn + i, so firstDayColumn +
		// monthLength must not exceed 42. A view built again replaces the cells of the previous one.
		dayViews.clear();
		dayViews.add((TextView) rootView.findViewById(R.id.cal1));
		dayViews.add((TextView) rootView.findViewById(R.id.cal2));
		dayViews.add((TextView) rootView.findViewById(R.id.cal3));
		dayViews.add((TextView) rootView.findViewById(R.id.cal4));
		dayViews.add((TextView) rootView.findViewById(R.id.cal5));
		dayViews.add((TextView) rootView.findViewById(R.id.cal6));
		dayViews.add((TextView) rootView.findViewById(R.id.cal7));
		dayViews.add((TextView) rootView.findViewById(R.id.cal8));
		dayViews.add((TextView) rootView.findViewById(R.id.cal9));
		dayViews.add((TextView) rootView.findViewById(R.id.cal10));
		dayViews.add((TextView) rootView.findViewById(R.id.cal11));
		dayViews.add((TextView) rootView.findViewById(R.id.cal12));
		dayViews.add((TextView) rootView.findViewById(R.id.cal13));
		dayViews.add((TextView) rootView.findViewById(R.id.cal14));
		dayViews.add((TextView) rootView.findViewById(R.id.cal15));
		dayViews.add((TextView) rootView.findViewById(R.id.cal16));
		dayViews.add((TextView) rootView.findViewById(R.id.cal17));
		dayViews.add((TextView) rootView.findViewById(R.id.cal18));
		dayViews.add((TextView) rootView.findViewById(R.id.cal19));
		dayViews.add((TextView) rootView.findViewById(R.id.cal20));
		dayViews.add((TextView) rootView.findViewById(R.id.cal21));
		dayViews.add((TextView) rootView.findViewById(R.id.cal22));
		dayViews.add((TextView) rootView.findViewById(R.id.cal23));
		dayViews.add((TextView) rootView.findViewById(R.id.cal24));
		dayViews.add((TextView) rootView.findViewById(R.id.cal25));
		dayViews.add((TextView) rootView.findViewById(R.id.cal26));
		dayViews.add((TextView) rootView.findViewById(R.id.cal27));
		dayViews.add((TextView) rootView.findViewById(R.id.cal28));
		dayViews.add((TextView) rootView.findViewById(R.id.cal29));
		dayViews.add((TextView) rootView.findViewById(R.id.cal30));
		dayViews.add((TextView) rootView.findViewById(R.id.cal31));
		dayViews.add((TextView) rootView.findViewById(R.id.cal32));
		dayViews.add((TextView) rootView.findViewById(R.id.cal33));
		dayViews.add((TextView) rootView.findViewById(R.id.cal34));
		dayViews.add((TextView) rootView.findViewById(R.id.cal35));
		dayViews.add((TextView) rootView.findViewById(R.id.cal36));
		dayViews.add((TextView) rootView.findViewById(R.id.cal37));
		dayViews.add((TextView) rootView.findViewById(R.id.cal38));
		dayViews.add((TextView) rootView.findViewById(R.id.cal39));
		dayViews.add((TextView) rootView.findViewById(R.id.cal40));
		dayViews.add((TextView) rootView.findViewById(R.id.cal41));
		dayViews.add((TextView) rootView.findViewById(R.id.cal42));

		// One listener instance serves every clickable cell; it recovers the day from the cell's
		// text.
		final DayClickListener clickListener = new DayClickListener(this);

		// Every cell starts unclickable. Only today and days with a nonzero dietDays entry get
		// the listener.
		for (Object d : dayViews) {
			((TextView)d).setClickable(false);
		}		
		
		// Cells before firstDayColumn and after the last day keep their layout text and stay
		// unclickable.
		for (int i = 0; i < calendarState.monthLength; i++) {
			 ((TextView) dayViews.get(calendarState.firstDayColumn + i)).setText((i + 1)
					+ "");

			// calories holds the day number to mark as today. The mark applies only when enabled,
			// and the cell is clickable whatever its dietDays entry.
			if (i + 1 == calendarState.selectedDayOfMonth && calendarState.hasSelectedDay) {
				((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
								R.drawable.shape_today));
				((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.applyStyle(R.style.TextDayCalendar0);
				((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setOnClickListener(clickListener);
				((TextView) dayViews.get(calendarState.firstDayColumn + i))
				.setTextColor(ContextCompat.getColor(getActivity(),
						R.color.colorAccent));
				((TextView) dayViews.get(calendarState.firstDayColumn + i)).setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
			} else

			{
				// A zero entry means no diet row, so the cell gets only the font and stays
				// unclickable.
				if((Integer) calendarState.dietDays.get(i) != 0) {
				 ((TextView) dayViews.get(calendarState.firstDayColumn + i))
							.applyStyle(R.style.TextDayCalendar0);
				 ((TextView) dayViews.get(calendarState.firstDayColumn + i))
							.setOnClickListener(clickListener);
				 ((TextView) dayViews.get(calendarState.firstDayColumn + i)).setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));
					// Runs one or more database queries per registered day each time the view is
					// built.
					switch (getDayStatus((Integer) calendarState.dietDays.get(i))) {
					
					// Status 2, within tolerance: good-eating background with gray text.
					case 2:
						((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
								R.drawable.shape_good_eat));
						 ((TextView) dayViews.get(calendarState.firstDayColumn + i)).
						 setTextColor(ContextCompat.getColor(getActivity(),
								 R.color.gray4));
					break;
					// Status 3, remainder below the negative tolerance: high-eating background.
					case 3:
						((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
								R.drawable.shape_high_eat));
						 ((TextView) dayViews.get(calendarState.firstDayColumn + i)).
						 setTextColor(ContextCompat.getColor(getActivity(),
								 R.color.colorPrimaryDark));
					break;
					
					// Status 4, remainder above the tolerance: low-eating background.
					case 4:
						((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
								R.drawable.shape_low_eat));
						 ((TextView) dayViews.get(calendarState.firstDayColumn + i)).
						 setTextColor(ContextCompat.getColor(getActivity(),
								 R.color.colorPrimaryDark));
					break;
					// Status 1, no weight recorded: only the background changes, the text colour
					// is left as styled.
					case 1:
						((TextView) dayViews.get(calendarState.firstDayColumn + i))
						.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(),
								R.drawable.shape_unregistered));
						break;
					// Status 5 leaves the style set above without a background.
					case 5:
						break;
					
					}			
		
				} else

{

					((TextView) dayViews.get(calendarState.firstDayColumn + i)).setTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"));

}				
			}
		}
		
		

		// The view is returned without being attached because inflate was given false for
		// attachToRoot.
		return rootView;
	}

}
