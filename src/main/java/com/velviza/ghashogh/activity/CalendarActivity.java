/*
 * Month-by-month calendar built from the diet table. It first reads the earliest and latest row
 * timestamps to count the month pages. It then walks the rows again, one month at a time, filling
 * a CalendarMonth per page with diet day numbers, padding days not covered by rows with 0, and
 * marking the month that contains selectedDay. The records go to ListPagerAdapter, the quick
 * report fragment is added, and a one-time tutorial can be shown. Every listener receives this
 * activity, so the fields days, pageCount, currentPage and todayPosition are state shared with
 * them.
 */
package com.velviza.ghashogh.activity;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.view.Window;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.ListPagerAdapter;
import com.velviza.ghashogh.control.overlay.Showcase;
import com.velviza.ghashogh.control.overlay.TutorialBuilder;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.control.widget.Button;
import com.velviza.ghashogh.fragment.QuickReportFragment;
import com.velviza.ghashogh.helper.CalendarMonth;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.PersianDate;
import com.rey.material.widget.ImageView;

import java.util.ArrayList;
import java.util.TimeZone;

public class CalendarActivity extends AppCompatActivity {

    /**
     * Created in onCreate with selectedDay. Its reportHost is assigned after the add transaction
     * is committed.
     */
    QuickReportFragment fragment;
    int pageCount = 0;
    ArrayList days;
    /**
     * Diet day number, compared against the day column of each row.
     */
    int selectedDay = 0;
    /**
     * Index of the month page holding selectedDay. It stays 0 when no row matches.
     */
    int todayPosition;
    int currentPage = 0;

    static void showInfoDialog(CalendarActivity activity) {
        Dialog dialog = new Dialog(activity);
        // Android requires requestFeature to be called before content is added, so it comes before
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_calendar_info);
        // Called after setContentView so the dialog window spans the full width.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((Button) dialog.findViewById(R.id.btnClose)).setOnClickListener(new CalendarDialogDismissListener(activity, dialog));
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The report fragment sits on the back stack, so super may only pop it. finish() closes
        // the screen on the same press.
        this.finish();
    }



    /**
     * Without the "day" extra, selectedDay stays 0. The month pages and the report are built below
     * with the listener and host they need, so the saved ones are not handed back to the fragment
     * manager: after a rotation or a process restore they could not be re-created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        setContentView(R.layout.activity_calendar);
        if (getIntent().hasExtra("day"))
            selectedDay = getIntent().getExtras().getInt("day",0);
        TextViewCustom txtMonthName = (TextViewCustom) findViewById(R.id.txtMonthName);
        TextViewCustom txtToday = (TextViewCustom) findViewById(R.id.txtToday);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPagerCalendar);
        ImageView imgRight = (ImageView) findViewById(R.id.imgButtonRight);
        ImageView imgLeft = (ImageView) findViewById(R.id.imgButtonLeft);
        ImageView imgBack = (ImageView) findViewById(R.id.imgBtnBack);
        ImageView imgToday = (ImageView) findViewById(R.id.imgBtnGoToday);
        ImageView imgQuestion = (ImageView) findViewById(R.id.imgBtnInfo);
        // Takes the first and last rows as the date range, so it needs at least one row and rows
        // stored in date order.
        Cursor cursor = DietApplication.database.rawQuery("SELECT day,timestamp_today FROM diet", null);
        cursor.moveToFirst();
        // The current time zone offset is subtracted from the stored timestamp before it is
        // converted to a Persian date.
        long smallDate = cursor.getLong(1)-TimeZone.getDefault().getOffset(System.currentTimeMillis());
        cursor.moveToLast();
        long bigDate = cursor.getLong(1)-TimeZone.getDefault().getOffset(System.currentTimeMillis());
        cursor.close();
        PersianDate pDateSmall = new PersianDate(smallDate);
        PersianDate pDateBig = new PersianDate(bigDate);

        int pageCount_temp = 0;
        // Same year, months 3 to 7, gives 5 pages. Consecutive years, month 11 to month 2, gives
        // 12-11+2+1 = 4 pages (months 11, 12, 1, 2).
        if (pDateSmall.getYear() == pDateBig.getYear()) {
            pageCount_temp = (pDateBig.getMonth()-pDateSmall.getMonth() + 1);
        } else if ((pDateSmall.getYear()+1) == pDateBig.getYear()){
            pageCount_temp =  12-pDateSmall.getMonth() + pDateBig.getMonth() + 1;
        } else {
            // A larger gap adds 12 for each full year in between. Month 11 to month 2 two years
            // later gives 4+12 = 16 pages.
            pageCount_temp = 12-pDateSmall.getMonth() + pDateBig.getMonth() + 1;
            int diffAll = pDateBig.getYear()-pDateSmall.getYear()-1;
            for (int i = 0; i < diffAll; i++) {
                pageCount_temp += 12;
            }
        }
        pageCount = pageCount_temp;
        ArrayList<CalendarMonth> arr = new ArrayList<>();
        // A second cursor restarts at the first row. Each month page consumes rows from it in
        // order.
        Cursor cursor2 = DietApplication.database.rawQuery("SELECT day,timestamp_today FROM diet", null);
        cursor2.moveToFirst();
        for (int i = 0; i < pageCount; i++) {
            CalendarMonth record = new CalendarMonth();
            // The row under the cursor sets the month, year and day of month for this page. Its
            // offset is taken at the row's own timestamp.
            long longTime = cursor2.getLong(1)-TimeZone.getDefault().getOffset(cursor2.getLong(1));
            PersianDate pDate = new PersianDate(longTime);
            // Weekday index 7 (Saturday) is folded to 0, then stepped back to the column of day 1
            // of the month: index 3 on day 10 gives (3-9) mod 7 = 1.
            int day = pDate.getWeekdayIndex() == 7 ? 0 : pDate.getWeekdayIndex();
            int currentDay = pDate.getDay();
            day = ((day - (currentDay - 1)) % 7 + 7) % 7;

            // firstDayColumn holds this weekday value; selectedDayOfMonth, set below, the selected
            // day of the month.
            record.firstDayColumn = day;
            String monthName;
            // Maps month numbers 1–12 to names. Any other value gives an empty name.
            switch (pDate.getMonth()) {
                case 1:
                    monthName = "فروردین";
                    break;
                case 2:
                    monthName = "اردیبهشت";
                    break;
                case 3:
                    monthName = "خرداد";
                    break;
                case 4:
                    monthName = "تیر";
                    break;
                case 5:
                    monthName = "مرداد";
                    break;
                case 6:
                    monthName = "شهریور";
                    break;
                case 7:
                    monthName = "مهر";
                    break;
                case 8:
                    monthName = "آبان";
                    break;
                case 9:
                    monthName = "آذر";
                    break;
                case 10:
                    monthName = "دی";
                    break;
                case 11:
                    monthName = "بهمن";
                    break;
                case 12:
                    monthName = "اسفند";
                    break;
                default:
                    monthName = "";
                    break;
            }
            record.monthName = monthName;
            record.year = pDate.getYear();
            record.monthLength = pDate.getMonthLength();
            for (int j = 1; j <=  record.monthLength; j++) {
                // Days before the current row's day, and days after the rows run out, are padded
                // with 0. Only padded days add an entry to paddedDays.
                if (j >= currentDay && cursor2.getPosition() < cursor2.getCount()) {
                    record.dietDays.add(cursor2.getInt(0));
                    // On a match, the month index is stored as both currentPage and todayPosition.
                    // Only a month with a match is enabled.
                    if (cursor2.getInt(0) == selectedDay) {
                        record.selectedDayOfMonth = j;
                        record.hasSelectedDay = true;
                        currentPage = i;
                        todayPosition = i;
                    }
                    // Each row fills exactly one day. The next month's iteration therefore starts
                    // at the first unused row, which this treats as the following calendar day.
                    cursor2.moveToNext();
                }
                else {
                    record.paddedDays.add(0);
                    record.dietDays.add(0);
                }
            }
            arr.add(record);

        }
        cursor2.close();
        days = arr;
        // The report fragment gets the same selectedDay that the month search matched against.
        fragment = new QuickReportFragment(selectedDay);
        // The transaction is on the back stack, which is why onBackPressed also calls finish().
        getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.frameLayoutQuickReportFragment,fragment,"AddFood").commit();
        // The tutorial on the info button runs only while learn_calendar is false. It cannot be
        // cancelled by tapping outside.
        if (!DietApplication.prefs.getBoolean("learn_calendar", false)) {
            Showcase.show(this, TutorialBuilder.forView(imgQuestion,getResources().getString(R.string.learn_calendar_info_title),getResources().getString(R.string.learn_calendar_info_description))
                    .outerCircleAlpha(0.96f)
                    .outerCircleColor(R.color.white)
                    .titleTextSize(18)
                    .titleTextColor(R.color.white)
                    .descriptionTextSize(14)
                    .textTypeface(Typeface.createFromAsset(DietApplication.appContext.getAssets(), "fonts/text.ttf"))
                    .dimColor(R.color.black)
                    .drawShadow(true)
                    .cancelable(false)
                    .tintTarget(true)
                    .transparentTarget(true)
                    .targetRadius(40)
                    ,new CalendarTutorialListener(this));
        }
        CalendarDayLabelListener dayListener = new CalendarDayLabelListener(this,txtMonthName,txtToday,imgToday);
        // The day-label listener is passed to the adapter so month pages can update the month
        // name, today text and today button.
        viewPager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(),pageCount,days,dayListener));
        // Keeps all month pages created, since the limit equals the page count.
        viewPager.setOffscreenPageLimit(pageCount);
        // On page 0 no page-change event fires, so the label is filled here from the first record.
        // With no match, selectedDayOfMonth keeps the default CalendarMonth gives it.
        if (todayPosition == 0) {
            txtMonthName.setText(String.valueOf(((CalendarMonth)days.get(0)).selectedDayOfMonth)+" "+String.valueOf(((CalendarMonth)days.get(0)).monthName)+" "+String.valueOf(((CalendarMonth)days.get(0)).year));
        }
        viewPager.addOnPageChangeListener(new CalendarPageSelectedListener(this,txtMonthName,imgLeft,imgRight,txtToday,imgToday));
        // commit() only schedules the transaction, so reportHost is set before the fragment is
        // attached.
        fragment.reportHost = new CalendarPageResetListener(this,viewPager,imgLeft,imgRight);
        imgLeft.setOnClickListener(new CalendarPreviousMonthClickListener(this,viewPager));
        imgRight.setOnClickListener(new CalendarNextMonthClickListener(this,viewPager));
        imgToday.setOnClickListener(new CalendarTodayClickListener(this,viewPager,txtMonthName,txtToday,imgToday));
        imgBack.setOnClickListener(new CalendarCloseClickListener(this));
        imgQuestion.setOnClickListener(new CalendarInfoClickListener(this));
        // These global layout listeners run once the views have been measured, when their real
        // sizes are known.
        imgQuestion.getViewTreeObserver().addOnGlobalLayoutListener(new CalendarImageSizeListener(this, imgQuestion));
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new CalendarPagerSizeListener(this, viewPager));
    }


}
