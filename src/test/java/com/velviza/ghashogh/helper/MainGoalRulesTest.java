package com.velviza.ghashogh.helper;

import static org.junit.Assert.*;

import android.app.Dialog;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.MainBase;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.control.text.font.TextViewCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The goal's arithmetic (7000 kcal a kilogram against maintenance) and its floor of more than 500 kcal. */
@RunWith(RobolectricTestRunner.class)
public class MainGoalRulesTest extends MainBase {

    @Test
    public void kcalAndKilogramGoalsConvertAtSevenThousandKcalAKilogram() throws Exception {
        MainUserActivity a = startToday(80, 2500, "0", "0", "0", "0", "0", "0");
        CalorieGoalHelper helper = new CalorieGoalHelper();
        TextViewCustom description = new TextViewCustom(a), result = new TextViewCustom(a), price = new TextViewCustom(a);
        // 2000 a day for 30 days: 500 below maintenance, 2 kg lost.
        assertEquals(8, CalorieGoalHelper.updateGoalText(helper, true, description, result, price, 30, "2000", 1200, a));
        assertEquals(2000, helper.maxCalorie);
        assertTrue(result.getText().toString().contains(" 2000 کالری مصرف کنید، در پایان 30 روز 2 کیلوگرم از "));
        assertEquals("2400 تومان", price.getText().toString());
        // 3200 a day for 60 days: 6 kg gained, nothing to pay.
        CalorieGoalHelper.updateGoalText(helper, true, description, result, price, 60, "3200", 900, a);
        assertTrue(result.getText().toString().contains(" 60 روز 6 کیلوگرم به "));
        assertEquals("رایگان", price.getText().toString());
        // 5 kg in 90 days: 35000 kcal spread over the days.
        assertEquals(10, CalorieGoalHelper.updateGoalText(helper, false, description, result, price, 90, "5", 600, a));
        assertEquals(2111, helper.maxCalorie);
        assertTrue(description.getText().toString().contains(" 90 "));
        assertTrue(result.getText().toString().contains(" 90 روز 5 کیلوگرم از وزن خود کم کنید، باید روزانه 2111 "));
    }

    @Test
    public void tooManyKilogramsForThePeriodFallUnderTheFloor() throws Exception {
        MainUserActivity a = startToday(80, 2500, "0", "0", "0", "0", "0", "0");
        new CalorieGoalHelper().showGoalDialog(a, null, 1);
        Dialog d = ShadowDialog.getLatestDialog();
        // 9 kg in 30 days leaves (2500 * 30 - 63000) / 30 = 400 kcal a day.
        ((TextInputLayoutCustom) d.findViewById(R.id.tilSelectGoal)).getEditText().setText("9");
        tap(d.findViewById(R.id.btnStart));
        assertTrue(d.isShowing());
        assertTrue(text(d.getWindow().getDecorView(), R.id.txtGoalResult).startsWith("کالری انتخاب شده از سوی شما: 400\n"));
        assertNull(AppRun.nextScreen(a));
        assertEquals("2500", column(1, "max_calorie"));
    }
}
