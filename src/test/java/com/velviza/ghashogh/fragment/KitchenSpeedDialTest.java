package com.velviza.ghashogh.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.AddCookingActivity;
import com.velviza.ghashogh.activity.DietKitchenActivity;
import com.velviza.ghashogh.activity.KitchenSteps;
import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 4: the speed-dial menus of the add-food screen and the kitchen, and when they send to the store. */
@RunWith(RobolectricTestRunner.class)
public class KitchenSpeedDialTest {

    static final String NEW_RECIPE = "ساخت دستور غذای جدید";
    static final String NEW_FOOD = "ساخت مواد اولیه جدید";
    static final String BUY = "برای ادامه باید امکانات آشپزخانه را از فروشگاه خریداری کنید";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.stopServer();
    }

    /** Without the kitchen purchase, after a first own recipe and a first own food. */
    static void unboughtAfterFirstRecipeAndFood() {
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).putBoolean("accessibility_recipe", true)
                .putBoolean("accessibility_ingredient", true).commit();
    }

    @Test
    public void addFoodMenuOpensItsTwoItemsUnlessTheStoreIsNeeded() throws Exception {
        MainUserActivity main = AppRun.signedInMain();
        AppRun.runFor(1000);
        View strip = ((RecyclerView) main.findViewById(R.id.main_recycler)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.linlayAddFood);
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        AppRun.runFor(1000);
        View fab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            fab = f instanceof AddFoodFragment4 ? f.getView().findViewById(R.id.fab) : fab;
        }

        KitchenSteps.fabButton(fab).performClick();
        View recipeItem = (View) KitchenSteps.withText(fab, NEW_RECIPE).getParent();
        View foodItem = (View) KitchenSteps.withText(fab, NEW_FOOD).getParent();
        assertEquals(true, recipeItem.isShown() && foodItem.isShown());
        foodItem.performClick();
        assertNotNull(KitchenSteps.dialog().findViewById(R.id.tilNameFood));
        KitchenSteps.dialog().findViewById(R.id.btnCancelAddIngredient).performClick();

        unboughtAfterFirstRecipeAndFood();
        KitchenSteps.tapMenuItem(fab, NEW_FOOD);
        assertEquals(BUY, KitchenSteps.toast());
        assertNull(KitchenSteps.dialog());
        ShadowToast.reset();
        KitchenSteps.tapMenuItem(fab, NEW_RECIPE);
        assertEquals(BUY, KitchenSteps.toast());
        assertNull(AppRun.nextScreen(main));

        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", true).commit();
        KitchenSteps.tapMenuItem(fab, NEW_RECIPE);
        assertEquals(AddCookingActivity.class.getName(), AppRun.nextScreen(main).getComponent().getClassName());
    }

    @Test
    public void kitchenMenuSendsToStoreOnlyAfterAFirstRecipeWithoutKitchen() {
        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", false).commit();
        DietKitchenActivity kitchen = Robolectric.setupActivity(DietKitchenActivity.class);
        View fab = kitchen.findViewById(R.id.fab);
        KitchenSteps.tapMenuItem(fab, NEW_RECIPE);
        assertEquals(AddCookingActivity.class.getName(), AppRun.nextScreen(kitchen).getComponent().getClassName());

        unboughtAfterFirstRecipeAndFood();
        KitchenSteps.tapMenuItem(fab, NEW_RECIPE);
        assertEquals(BUY, KitchenSteps.toast());
        assertNull(AppRun.nextScreen(kitchen));

        DietApplication.prefs.edit().putBoolean("accessibility_kitchen", true).commit();
        KitchenSteps.tapMenuItem(fab, NEW_RECIPE);
        assertEquals(AddCookingActivity.class.getName(), AppRun.nextScreen(kitchen).getComponent().getClassName());
    }
}
