/*
 * Drives the daily diet screen: it keeps the diet table filled with rows up to two days past
 * today, picks the current day, and shows that day's meals, calorie texts and an optional
 * nutrition ring chart. onCreate binds the views and builds the meal adapter with its listeners.
 * It then calls setupDayViews, which seeds missing rows and, through selectLatestPastDay, sets
 * selectedDay, lastDay and latestDay before the sync runs for lastDay. Day arrows, the calendar
 * through onNewIntent, and the drawer menu all read and change these shared day fields. Back
 * presses close the drawer, then empty the fragment back stack, and only then need a second press
 * to exit.
 */
package com.velviza.ghashogh.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Toast;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.DayMealsAdapter;
import com.velviza.ghashogh.billing.BillingHelper;
import com.velviza.ghashogh.control.LogoToolbar;
import com.velviza.ghashogh.control.chart.radial.ChartBaseView;
import com.velviza.ghashogh.control.chart.radial.NutritionRingView;
import com.velviza.ghashogh.control.navigation_drawer.NavigationDrawerFragment;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.control.overlay.TutorialBuilder;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.fragment.AddFoodScreenFragment;
import com.velviza.ghashogh.helper.BodyFormulas;
import com.velviza.ghashogh.helper.CalorieGoalHelper;
import com.velviza.ghashogh.helper.DialogText;
import com.velviza.ghashogh.helper.DietSyncManager;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;
import com.rey.material.widget.ImageView;
import com.rey.material.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class MainUserActivity extends android.support.v7.app.AppCompatActivity implements
		com.velviza.ghashogh.control.navigation_drawer.NavigationDrawerCallbacks
{
	/**
	 * Builds the seven adapter items in a fixed order, pairing each display label (stored in
	 * message) with a diet table column name (stored in title). The seventh pair is empty strings
	 * for both.
	 */
	private static List buildMealItems()
	{
		ArrayList items = new ArrayList();
		String labels[] = new String[7];
		labels[0] = "صبحانه";
		labels[1] = "میان وعده اول";
		labels[2] = "نهار";
		labels[3] = "میان وعده دوم";
		labels[4] = "شام";
		labels[5] = "فعالیت";
		labels[6] = "";
		String columns[] = new String[7];
		columns[0] = "b_id";
		columns[1] = "m1_id";
		columns[2] = "l_id";
		columns[3] = "m2_id";
		columns[4] = "d_id";
		columns[5] = "e_id";
		columns[6] = "";
		for (int i = 0; i < 7; i++)
		{
			DialogText dialogtext = new DialogText();
			dialogtext.message = labels[i];
			dialogtext.title = columns[i];
			items.add(dialogtext);
		}

		return items;
	}

	/**
	 * Shows a title-less dialog with a transparent window background, stretched to full width.
	 * isClose picks one of two button labels. It is also handed, with the description view and the
	 * dialog, to MessageDialogClickListener, which decides what a click does.
	 */
	private void showMessageDialog(String title, String message, boolean isClose)
	{
		Dialog dialog = new Dialog(this);
		// FEATURE_NO_TITLE must be requested before setContentView.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.dialog_coming_soon);
		// setLayout is called after setContentView, so the window is sized to full width and to
		// the height of its content.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		TextViewCustom titleTextView = (TextViewCustom) dialog
				.findViewById(R.id.txtComingSoonTitle);
		final TextViewCustom descriptionTextView = (TextViewCustom) dialog.findViewById(R.id.txtComingSoonDescription);
		Button button = (Button) dialog
				.findViewById(R.id.btnClose);
		String buttonText;
		if (isClose)
			buttonText = "بستن";
		else
			buttonText = "بروزرسانی";
		button.setText(buttonText);
		titleTextView.setText(title);
		descriptionTextView.setText(message);
		button.setOnClickListener(new MessageDialogClickListener(this, isClose, descriptionTextView, dialog));
		dialog.show();
	}

	/**
	 * Static handle to the most recently created instance, assigned in onCreate.
	 */
	public static Activity currentActivity;
	LinearLayout drawerIconLayout;
	/**
	 * Holds the ProfileReceiver most recently passed to the goal dialog from drawer item 4.
	 */
	private ModelCallback dayPickListener;
	/**
	 * Consulted in onActivityResult and disposed in onDestroy. While it is null, activity results
	 * return before reaching the superclass.
	 */
	BillingHelper resultHandler;
	public TextViewCustom goalText;
	public TextViewCustom foodCalorieText;
	public TextViewCustom exerciseText;
	public TextViewCustom remainingText;
	private String userMainTag;
	private android.widget.ImageView lineImage;
	private ImageView storeButton;
	ImageView chartButton;
	/**
	 * Set by the first back press; while it is true, the next back press exits.
	 */
	boolean exitPending;
	/**
	 * The current day, set to the day before the first row whose start still lies in the future.
	 * It drives the relative-day labels, the lock icon, the drawer extras and the sync.
	 */
	int lastDay;
	/**
	 * Day number of the last not-yet-started row seen; the right arrow hides once selectedDay
	 * reaches it.
	 */
	int latestDay;
	long previousTimestamp;
	/**
	 * Stored timestamp of the shown day, used to format the date text.
	 */
	long selectedTimestamp;
	/**
	 * 0 means no day has been chosen yet, which makes setupDayViews run selectLatestPastDay.
	 */
	int selectedDay;
	/**
	 * Duration in milliseconds shared by both the chart show and hide animations.
	 */
	int animationDuration;
	ImageView leftArrow;
	DayMealsAdapter mealAdapter;
	NavigationDrawerFragment drawerFragment;
	ChartBaseView chartView;
	private CalorieGoalHelper dayActionHelper;
	AddFoodScreenFragment addFoodFragment;
	TextViewCustom dateText;
	android.widget.LinearLayout chartContainer;
	TextViewCustom dayText;
	TextViewCustom todayText;
	ImageView lockImage;
	ImageView rightArrow;

	public MainUserActivity()
	{
		exitPending = false;
		selectedDay = 0;
		animationDuration = 800;
		dayActionHelper = new CalorieGoalHelper();
	}

	// Removes the chart and shrinks its container with an animation
	void hideChart(View view)
	{
		ToastMaker.makeText(this, "مخفی کردن نمودار", Toast.LENGTH_SHORT, 5).show();
		// The chart is detached and its reference dropped before the animation, so only the empty
		// container collapses from its measured height.
		chartContainer.removeView(chartView);
		chartView = null;
		int measuredHeight = view.getMeasuredHeight();
		Animation animation = new ChartCollapseAnimation(this, view, measuredHeight);
		animation.setDuration(animationDuration);
		view.startAnimation(animation);
	}

	// Grows the chart container from zero height with an animation
	void showChart(View view, float targetHeight)
	{
		ToastMaker.makeText(this, "نمایش نمودار", Toast.LENGTH_SHORT, 5).show();
		// Height is zeroed and the view made visible before the animation starts, so it grows from
		// nothing toward targetHeight instead of first drawing at full size.
		view.getLayoutParams().height = 0;
		view.setVisibility(View.VISIBLE);
		Animation animation = new ChartExpandAnimation(this, view, targetHeight);
		animation.setDuration(animationDuration);
		view.startAnimation(animation);
	}


	/**
	 * Ensures the diet table has rows through two days past today and binds the date controls. It
	 * then either picks the current day (when selectedDay is 0) or, with showSelectedDay, redraws
	 * the header for selectedDay; when neither applies, only the listeners are rebound. It also
	 * starts the goal tutorial while its preference flag is unset.
	 */
	void setupDayViews(boolean showSelectedDay)
	{
		// Shifts the current instant by the local time zone offset so the day cut below lands on
		// local midnight, matching how timestamp_today values are written here.
		long localNow = System.currentTimeMillis()
				+ (long) TimeZone.getDefault().getOffset(
						System.currentTimeMillis());
		// DAY_IN_MILLIS is 86,400,000 ms, one day. The time zone offset is added first so the
		// remainder cuts at local midnight. Example: a shifted time of 100,000,000 gives
		// 100,000,000 - 13,600,000 = 86,400,000.
		final long todayMillis = localNow - localNow % DateUtils.DAY_IN_MILLIS;
		Cursor returnCursor = DietApplication.database.rawQuery(
				"SELECT day,timestamp_today FROM diet", null);
		// An empty table gets a first row for today so that moveToLast below has a row to read.
		// The cursor is queried again so it sees that row.
		if(returnCursor.getCount()==0)
		{
			DietApplication.database.execSQL((new StringBuilder()).append("INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,weight_today,water,update_row) VALUES ('0','0','0','0','0','0',0,").append(todayMillis).append(",0,0,0)").toString());
			returnCursor.close();
			returnCursor = DietApplication.database.rawQuery(
					"SELECT day,timestamp_today FROM diet", null);
		}

		// Make sure rows exist up to two days after today
		returnCursor.moveToLast();
		// Column 1 is timestamp_today of the last returned row. 172,800,000 ms is two days: if
		// that timestamp equals todayMillis, the loop inserts rows for todayMillis plus one day
		// and plus two days, then stops once lastTimestamp equals endTimestamp.
		long lastTimestamp =returnCursor.getLong(1);
		long endTimestamp = todayMillis + 172800000L;
		while (lastTimestamp < endTimestamp)
		{
			lastTimestamp += DateUtils.DAY_IN_MILLIS;
			DietApplication.database.execSQL((new StringBuilder()).append("INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,weight_today,water,update_row) VALUES ('0','0','0','0','0','0',0,").append(lastTimestamp).append(",0,0,0)").toString());
		}
		returnCursor.close();
		dayText = (TextViewCustom) findViewById(R.id.txtDay);
		dateText = (TextViewCustom) findViewById(R.id.txtDate);
		todayText = (TextViewCustom) findViewById(R.id.txtToday);
		lockImage = (ImageView) findViewById(R.id.imgLock);
		rightArrow = (ImageView) findViewById(R.id.imgRightArrow);
		leftArrow = (ImageView) findViewById(R.id.imgLeftArrow);
		final ImageView resetDateIconRight = (ImageView) findViewById(R.id.imgGoToTodayRight);
		final ImageView resetDateIconLeft = (ImageView) findViewById(R.id.imgGoToTodayLeft);
		final LinearLayout dateLayout = (LinearLayout) findViewById(R.id.linlayDateParent);
		lockImage.setVisibility(View.GONE);
		// The previous and next listeners receive the two reset icons in opposite order.
		leftArrow.setOnClickListener(new PreviousDayClickListener(this, resetDateIconRight, resetDateIconLeft));
		rightArrow.setOnClickListener(new NextDayClickListener(this, resetDateIconLeft, resetDateIconRight));
		TodayClickListener onclicklistener = new TodayClickListener(this, resetDateIconRight, resetDateIconLeft);
		resetDateIconRight.setOnClickListener(onclicklistener);
		resetDateIconLeft.setOnClickListener(onclicklistener);
		// selectedDay is 0 on the first setup, or when the calendar sends a day of 0.
		if(selectedDay==0)
			selectLatestPastDay();
		else if(showSelectedDay)
		{
			// Expects a diet row for selectedDay. Its raw stored timestamp_today becomes
			// selectedTimestamp for the date text.
			Cursor dayCursor = DietApplication.database.rawQuery("SELECT timestamp_today FROM diet WHERE day=" + selectedDay, null);
			dayCursor.moveToFirst();
			selectedTimestamp = dayCursor.getLong(0);
			dayCursor.close();
			dayText.setText((new StringBuilder()).append("روز ").append(selectedDay).toString());
			dateText.setText(((new PersianDate(selectedTimestamp)).formatDate()));
            // Both reset icons start hidden. The branches below show a relative-day label when
            // selectedDay is within one day of lastDay. Otherwise they hide the label and show the
            // right reset icon for days after lastDay or the left one for days before it.
            resetDateIconRight.setVisibility(View.GONE);
            resetDateIconLeft.setVisibility(View.GONE);
            if(selectedDay==lastDay)
            {
                todayText.setText("امروز");
                todayText.setVisibility(View.VISIBLE);
            }
            else if(selectedDay==lastDay-1)
            {
                todayText.setText("دیروز");
                todayText.setVisibility(View.VISIBLE);
                resetDateIconLeft.setVisibility(View.GONE);
            }
            else if(selectedDay==lastDay+1)
            {
                todayText.setText("فردا");
                todayText.setVisibility(View.VISIBLE);
            }
            else
            {
                todayText.setVisibility(View.GONE);
                if(selectedDay>lastDay)
                {
                    resetDateIconRight.setVisibility(View.VISIBLE);
                    resetDateIconLeft.setVisibility(View.GONE);
                }
                else if(selectedDay<lastDay)
                {
                    resetDateIconRight.setVisibility(View.GONE);
                    resetDateIconLeft.setVisibility(View.VISIBLE);
                }
            }
            // Only days after lastDay show the lock image.
            if(selectedDay>lastDay)
                lockImage.setVisibility(View.VISIBLE);
            else
                lockImage.setVisibility(View.GONE);
            // The right arrow hides at latestDay and the left arrow hides at day 1.
            leftArrow.setVisibility(selectedDay > 1 ? View.VISIBLE : View.GONE);
            rightArrow.setVisibility(selectedDay < latestDay ? View.VISIBLE : View.GONE);
            mealAdapter.setDay(selectedDay);
		}
		dateLayout.setOnClickListener(new DateClickListener(this));
		// The tutorial runs each time this point is reached while learn_main_activity is false.
		// The drawer is closed first so it does not lie over the goal text target.
		if (!DietApplication.prefs.getBoolean("learn_main_activity", false)) {
			drawerFragment.closeDrawer();
			TutorialBuilder tutorialbuilder = TutorialBuilder
					.forView(goalText,
							getResources()
									.getString(
											R.string.learn_text_goal_title),
							getResources().getString(
									R.string.learn_text_goal_description))
					.outerCircleAlpha(0.96F).outerCircleColor(R.color.white).titleTextSize(18).titleTextColor(R.color.white).descriptionTextSize(14)
					.textTypeface(Typeface.createFromAsset(
							DietApplication.appContext.getAssets(),
							"fonts/text.ttf")).dimColor(R.color.black).drawShadow(true)
					.cancelable(false).tintTarget(true).transparentTarget(true).targetRadius(40);
			// GoalTutorialListener receives the tutorial's events.
			Showcase.show(this, tutorialbuilder, new GoalTutorialListener(this));
		}
	}

	// Fills in past days and selects the day before the first day that has not started yet
	private void selectLatestPastDay() {
		// Reads every column with SELECT *, so each value below is looked up by column name. Rows
		// are visited in the order the query returns them.
		Cursor returnCursor = DietApplication.database.rawQuery(
				"SELECT * FROM diet", null);
		boolean selected = false;
		while (returnCursor.moveToNext()) {
			long timestamp = returnCursor.getLong(returnCursor
					.getColumnIndex("timestamp_today"));
			int day = returnCursor.getInt(returnCursor.getColumnIndex("day"));
			// Stored timestamps include the local offset, so subtracting it gives the real instant
			// of that local midnight. A row counts as started once the current time has passed
			// that instant.
			if (System.currentTimeMillis() > timestamp
					- (long) TimeZone.getDefault().getOffset(timestamp)) {
				// A started day with no weight gets the value of user_weight_today, and one with
				// no calorie limit gets maintenanceCalories(). Each of these writes also sets
				// update_row to 0.
				if (returnCursor.getFloat(returnCursor.getColumnIndex("weight_today")) == 0.0F)
					DietApplication.database.execSQL((new StringBuilder())
							.append("UPDATE diet SET weight_today=")
							.append(DietApplication.prefs.getFloat(
									"user_weight_today", 0.0F))
							.append(", update_row=0 WHERE day=").append(day)
							.toString());
				if (returnCursor.getFloat(returnCursor
						.getColumnIndex("max_calorie")) == 0.0F)
					DietApplication.database.execSQL((new StringBuilder())
							.append("UPDATE diet SET max_calorie=")
							.append(BodyFormulas.maintenanceCalories())
							.append(", update_row=0 WHERE day=").append(day)
							.toString());
			} else {
				// Any weight on a day that has not started is cleared back to 0.
				if (returnCursor.getFloat(returnCursor.getColumnIndex("weight_today")) > 0.0F)
					DietApplication.database.execSQL((new StringBuilder())
							.append("UPDATE diet SET weight_today=")
							.append(0)
							.append(", update_row=0 WHERE day=").append(day)
							.toString());
				// Only the first not-started row picks a day, and it picks the day before itself.
				// Example: with rows for days 1 to 5 where 4 and 5 have not started, selectedDay
				// and lastDay become 3 and latestDay ends at 5. If the first not-started row is
				// day 1, nothing is selected and selectedDay stays 0.
				if (!selected && day - 1 > 0) {
					selectedDay = day - 1;
					lastDay = day - 1;
					// Start of the selected day as a real instant: one day before the not-started
					// row, with that row's zone offset removed.
					selectedTimestamp = timestamp - DateUtils.DAY_IN_MILLIS
							- (long) TimeZone.getDefault().getOffset(timestamp);
					previousTimestamp = selectedTimestamp;
					dayText.setText((new StringBuilder()).append("روز ")
							.append(selectedDay).toString());
					dateText.setText(((new PersianDate(previousTimestamp))
							.formatDate()));
					mealAdapter.setDay(selectedDay);
					mealAdapter.setLastDay(lastDay);
					selected = true;
				}
				// Overwritten by every not-started row, so it ends as the day of the last such row
				// returned.
				latestDay = day;
			}
		}

		returnCursor.close();
	}

	/**
	 * Maps drawer positions: 4 opens the goal dialog through CalorieGoalHelper with lastDay,
	 * positions 1 to 3 and 5 to 8 start other screens, and any other position does nothing.
	 * Positions 2 and 6 also pass lastDay as the "day" extra.
	 */
	@Override
	public final void onItemSelected(int i) {
		Intent intent = null;
		switch (i) {
		default:
			break;

		case 4:
			dayPickListener = new ProfileReceiver(this);
			dayActionHelper.showGoalDialog(this, dayPickListener, lastDay);
			break;

		case 1:
			intent = new Intent(this, AnalysisUserActivity.class);
			break;

		case 2:
			intent = new Intent(this, CalendarActivity.class);
			intent.putExtra("day", lastDay);
			break;

		case 3:
			intent = new Intent(this, WeightChartActivity.class);
			break;

		case 5:
			intent = new Intent(this, DietKitchenActivity.class);
			break;

		case 6:
			intent = new Intent(this, StoreActivity.class);
			intent.putExtra("day", lastDay);
			break;

		case 7:
			intent = new Intent(this, ProfileUserActivity.class);
			break;

		case 8:
			intent = new Intent(this, ContactUsActivity.class);
			break;
		}
		if (intent != null)
			startActivity(intent);
	}

	/**
	 * Results go to BillingHelper first; only those it does not handle reach the superclass.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		if (resultHandler == null)
			return;
		if (!resultHandler.handleActivityResult(requestCode, resultCode, intent))
			super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void onBackPressed() {
		// Order matters: an open drawer is closed first, then any back stack is emptied, and only
		// with both clear does the double-press exit apply.
		if (drawerFragment.isDrawerOpen()) {
			drawerFragment.closeDrawer();
			return;
		}
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			android.support.v4.app.FragmentManager fragmentmanager = getSupportFragmentManager();
			// popBackStack is asynchronous, so the count stays fixed during the loop and one pop
			// is queued for each entry.
			for (int i = 0; i < fragmentmanager.getBackStackEntryCount(); i++)
				fragmentmanager.popBackStack();

		} else if (exitPending) {
			super.onBackPressed();
			finish();
		} else {
			// The first press only arms the exit and shows a hint toast. ExitResetRunnable is
			// posted to run 1,500 ms later.
			exitPending = true;
			ToastMaker.makeText(
					DietApplication.appContext,
					DietApplication.resources
							.getString(R.string.double_click_for_exit), Toast.LENGTH_SHORT, 5).show();
			(new Handler()).postDelayed(new ExitResetRunnable(this), 1500L);
		}
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Gender defaults to 1 when it was never saved.
		DietApplication.gender = DietApplication.prefs.getInt("gender", 1);
		// The database is opened read-write at appDataDir plus /diet.sqlite only when new_api_sql
		// is set and no database is already open.
		if (DietApplication.prefs.getBoolean("new_api_sql", false) && Float.parseFloat("1.00") >= 1.0F && DietApplication.database == null) {
			DietApplication.database = SQLiteDatabase.openDatabase((new StringBuilder(String.valueOf(DietApplication.getInstance()
					.appDataDir)))
					.append("/diet.sqlite").toString(), null, SQLiteDatabase.OPEN_READWRITE);
		}
		setContentView(R.layout.activity_user_main);
		DietApplication.prefs.edit()
				.putBoolean("accessibility_kitchen", true).apply();
		String s;
		// Restores the tag saved in onSaveInstanceState, or uses NewUserMain on a fresh start.
		if (bundle != null)
			s = bundle.getString("userMain");
		else
			s = "NewUserMain";
		userMainTag = s;
		// Arriving with a true from_store extra shows the confirmation dialog with the close-style
		// button.
		if (getIntent().hasExtra("from_store")
				&& getIntent().getExtras().getBoolean("from_store", false))
			showMessageDialog("هدف شما با موفقیت ثبت شد", (new StringBuilder(
					"کلیه اطلاعات شما بر مبنای هدفی که تعیین کردید تغییر کرد و کلیه محاسباتی که در آینده برای شما انجام خواهد شد بر اساس هدف انتخاب شده شما خواهد بود.\n\n"))
					.append("با تشکر از انتخاب شما").append("\nگروه نمونه")
					.toString(), true);
		// A stored version_name above 1.00 shows the dialog in its other button mode, with isClose
		// false.
		if (DietApplication.prefs.getFloat("version_name", 0.0F) > Float
				.parseFloat("1.00"))
			showMessageDialog(
					"بروزرسانی",
					(new StringBuilder(
							"بروزرسانی برنامه در دسترس است.\nبرای بهبود عملکرد برنامه لطفا بروزرسانی را انجام دهید.\n\n"))
							.append("با تشکر").append("\nگروه نمونه")
							.toString(), false);
		currentActivity = this;
		goalText = (TextViewCustom) findViewById(R.id.txtGoal);
		foodCalorieText = (TextViewCustom) findViewById(R.id.txtFoodCalorie);
		exerciseText = (TextViewCustom) findViewById(R.id.txtExercise);
		remainingText = (TextViewCustom) findViewById(R.id.txtRemaining);
		chartContainer = (android.widget.LinearLayout) findViewById(R.id.layoutChart);
		lineImage = (android.widget.ImageView) findViewById(R.id.imgLineDrawable);
		LogoToolbar logotoolbar = (LogoToolbar) findViewById(R.id.logoToolbar);
		drawerIconLayout = (LinearLayout) findViewById(R.id.linlayIconNavigationDrawer);
		storeButton = (ImageView) findViewById(R.id.imgStore);
		chartButton = (ImageView) findViewById(R.id.imgChart);
		drawerFragment = (NavigationDrawerFragment) getFragmentManager()
				.findFragmentById(R.id.fragment_drawer);
		drawerFragment.setUp(R.id.fragment_drawer,
				(DrawerLayout) findViewById(R.id.drawer), logotoolbar);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_line_navigation);
		TypedValue typedvalue = new TypedValue();
		int actionBarHeight;
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
				typedvalue, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(
					typedvalue.data,
					getResources().getDisplayMetrics());
		else
			actionBarHeight = 0;
		// Scales the line image to the action bar height while keeping its aspect ratio in integer
		// math. For example, a 40 by 20 bitmap with a 112 px bar becomes 224 by 112. If
		// actionBarSize does not resolve, both dimensions passed come out 0.
		Bitmap scaledBitmap = DietApplication.scaleBitmap(bitmap, (bitmap
				.getWidth() * actionBarHeight)
				/ bitmap.getHeight(), actionBarHeight);
		lineImage.setImageBitmap(scaledBitmap);
		drawerIconLayout.setOnClickListener(new MainUserToggleClickListener(this));
		storeButton.setOnClickListener(new StoreClickListener(this));
		chartButton.setOnClickListener(new ChartClickListener(this));
		int iconRes;
		// chart_arc defaults to true, which adds a NutritionRingView filling the container.
		// Otherwise the container is collapsed to zero height and the chart icon shows its off
		// state.
		if (DietApplication.prefs.getBoolean("chart_arc", true)) {
			chartView = new NutritionRingView(this);
			iconRes = R.drawable.icon_chart_on;
		} else {
			chartContainer.getLayoutParams().height = 0;
			chartView = null;
			iconRes = R.drawable.icon_chart_off;
		}
		chartButton.setImageDrawable(ContextCompat.getDrawable(this, iconRes));
		if (chartView != null) {
			android.widget.LinearLayout.LayoutParams layoutparams = new android.widget.LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			chartView.setLayoutParams(layoutparams);
			chartContainer.addView(chartView);
		}
		RecyclerView recyclerview = (RecyclerView) findViewById(R.id.main_recycler);
		// The adapter starts at day 1 and has its listeners set before setupDayViews runs, because
		// day selection there calls setDay and setLastDay on it.
		mealAdapter = new DayMealsAdapter(this, buildMealItems());
		mealAdapter.setDay(1);
		recyclerview
				.setLayoutManager(new LinearLayoutManager(this));
		recyclerview.setAdapter(mealAdapter);
		mealAdapter.summaryListener = new MealSummaryListener(this);
		mealAdapter.mealListener = new MealClickListener(this);
		mealAdapter.entryListener = new EntryClickListener(this);
		mealAdapter.weightListener = new DrawerWeightListener(this);
		mealAdapter.waterListener = new ChartWaterListener(this);
		// Must run after goalText and mealAdapter are assigned, since it uses both. It must also
		// run before the sync, which reads the lastDay that day selection sets here.
		setupDayViews(false);
		DietSyncManager dietsyncmanager = new DietSyncManager(this);
		dietsyncmanager.syncDiet(lastDay);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The billing helper is disposed and its reference cleared, so later activity results
		// return early.
		if (resultHandler != null)
			resultHandler.dispose();
		resultHandler = null;
		android.support.v4.app.FragmentManager fragmentmanager = getSupportFragmentManager();
		// Queues a pop for every back stack entry, then cancels all pending requests held by the
		// application instance.
		for (int i = 0; i < fragmentmanager.getBackStackEntryCount(); i++)
			fragmentmanager.popBackStack();

		DietApplication.getInstance().cancelAllRequests();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The calendar sends a chosen day here, and setupDayViews(true) redraws the header for it.
		// A value of 0 makes it pick the current day instead.
		if (intent.hasExtra("day_from_calendar")) {
			selectedDay = intent.getExtras().getInt("day_from_calendar", 0);
			setupDayViews(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		android.support.v4.app.FragmentManager fragmentmanager = getSupportFragmentManager();
		// Back stack fragments are popped whenever the activity pauses, so none remain when the
		// screen is left.
		for (int i = 0; i < fragmentmanager.getBackStackEntryCount(); i++)
			fragmentmanager.popBackStack();

	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
		// Saved under userMain and read back in onCreate.
		bundle.putString("userMain", userMainTag);
		super.onSaveInstanceState(bundle);
	}
}
