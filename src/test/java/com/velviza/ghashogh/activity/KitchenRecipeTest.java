/*
 * Robolectric tests for the recipe screen. They reach it by tapping a dish in a kitchen category
 * grid and check its header values, its picture, its ingredient page and its justified recipe
 * text, then check that it survives recreation. The helper open starts the screen from a
 * kitchen_id alone. The helper ingredients flattens the laid-out ingredient rows into one string,
 * so a whole page is compared at once. The tests read and write the kitchen table of
 * DietApplication.database directly, so an insert or update only shows on a screen opened after
 * it.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.text.justify.JustifiedTextView;
import com.velviza.ghashogh.helper.DietApplication;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/** Job 2: one recipe, opened from its category's grid; and how its ingredient list is read. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KitchenRecipeTest extends MainBase {

    /** The ingredient page's rows as "number name | amount". */
    static String ingredients(KitchenActivity recipe) {
        // The ingredient page reuses the id recViewAddFoodAlphabet. Only children that are laid
        // out are read, so rows scrolled out of sight would be missing; the five or six rows used
        // here all fit.
        RecyclerView list = recipe.findViewById(R.id.recViewAddFoodAlphabet);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // A group header row has an empty number and amount, so it comes out as a space, its
            // title and " | ". That is why the expected strings start header rows with a space.
            rows.append(text(row, R.id.txtIngredientsNumber)).append(' ')
                    .append(text(row, R.id.txtIngredientsName)).append(" | ")
                    .append(text(row, R.id.txtIngredientsQty)).append('\n');
        }
        return rows.toString();
    }

    /**
     * The screen loads everything but the id from the database, so it shows rows written just
     * before this call. runFor(500) lets posted work such as pager pages and adapter layout finish
     * before the screen is returned.
     */
    static KitchenActivity open(int kitchenId) {
        KitchenActivity recipe = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), KitchenActivity.class)
                .putExtra("kitchen_id", kitchenId));
        AppRun.runFor(500);
        return recipe;
    }

    @Test
    public void recipeOpensFromGridWithItsValuesTextAndIngredients() throws Exception {
        DietKitchenActivity kitchen = kitchenFromDrawer();
        // Opens the category at list position 3, whose grid holds the dish tapped next.
        RecyclerView list = openCategory(kitchen, 3);
        ((View) withText(list, "عدسی").getParent()).performClick();
        // Robolectric records the started intent but does not start the activity, so the test
        // opens it by hand.
        Intent intent = AppRun.nextScreen(kitchen);
        KitchenActivity recipe = AppRun.open(intent);
        AppRun.runFor(500);

        assertEquals("عدسی", text(recipe, R.id.txtFoodName));
        assertEquals("انرژی کل: 867 کالری", text(recipe, R.id.txtMaxCalorie));
        // Worked number: 867 kcal for 4 people is 216.75, shown as 216, so the share per person is
        // truncated, not rounded.
        assertEquals("انرژی برای هر نفر: 216 کالری", text(recipe, R.id.txtCaloriePerPeople));
        assertEquals("زمان پخت: 60 دقیقه", text(recipe, R.id.txtDuration));
        assertEquals("تعداد: 4 نفر", text(recipe, R.id.txtPeople));
        ImageView picture = recipe.findViewById(R.id.imgFood);
        // A width of 480 is the real decoded image. This needs the NATIVE graphics mode set on the
        // class; without real decoding, the bitmap size would not come from the image.
        assertEquals(480, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        // it opens on the ingredient page
        assertEquals(" مواد لازم برای ۴ نفر | \n1 عدس | ۲۰۰ گرم\n2 پیاز | ۱ عدد متوسط\n3 روغن زیتون | ۱ قاشق غذاخوری\n"
                + "4 آب | ۶ لیوان\n5 زردچوبه و نمک | به مقدار لازم\n", ingredients(recipe));

        ((ViewPager) recipe.findViewById(R.id.viewPagerCooking)).setCurrentItem(0);
        // After switching to page 0, the pager must lay the page out before the justified view has
        // measured and broken its text into lines.
        AppRun.runFor(500);
        JustifiedTextView text = recipe.findViewById(R.id.txtRecipe);
        // lines is private to JustifiedTextView and is read by reflection, so renaming that field
        // breaks this test.
        Field lines = JustifiedTextView.class.getDeclaredField("lines");
        lines.setAccessible(true);
        List<?> shown = (List<?>) lines.get(text);
        // Joining the lines with spaces and collapsing runs of spaces undoes the padding that
        // justification adds. The result then equals the stored recipe only if no word was dropped
        // or changed.
        String joined = String.join(" ", shown.toArray(new String[0])).replaceAll(" +", " ").trim();
        android.database.Cursor c = DietApplication.database.rawQuery("SELECT recipe FROM kitchen WHERE kitchen_id=3", null);
        c.moveToFirst();
        // the whole recipe, broken into lines as wide as the page
        assertEquals(c.getString(0), joined);
        c.close();
        // More than three lines shows the text really wrapped to the page width rather than
        // staying on one line.
        assertEquals(true, shown.size() > 3);
    }

    /** A justified text made in code takes a text size before it is given any text. */
    @Test
    public void justifiedTextMadeInCodeIsSizedBeforeItsText() {
        JustifiedTextView text = new JustifiedTextView(RuntimeEnvironment.getApplication());
        // The view has no attributes and no text yet when its size is set.
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // The test passes only if setting the size first throws nothing and leaves no lines.
        assertEquals(0, ReflectionHelpers.<List<?>>getField(text, "lines").size());
    }

    /** Turned, or restored after the system ended the app, the recipe screen comes back with both pages of its recipe. */
    @Test
    public void recreatedRecipeScreenKeepsItsPages() {
        // setup runs the screen through create, start and resume; recreate then destroys it and
        // builds it again from its saved state.
        ActivityController<KitchenActivity> screen = Robolectric.buildActivity(KitchenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KitchenActivity.class).putExtra("kitchen_id", 3)).setup();
        screen.recreate();
        AppRun.runFor(500);
        // Only the first rows are compared; the point is that the ingredient page is filled again,
        // not blank.
        assertTrue(ingredients(screen.get()).startsWith(" مواد لازم برای ۴ نفر | \n1 عدس | ۲۰۰ گرم\n"));
    }

    @Test
    public void ingredientSpecificationsReadByUnitOrAsText() {
        // Numeric specifications are comma-separated entries of three numbers. Entries 2 and 4
        // share the first number and show the same name, so the first number picks the food, the
        // second the unit and the third the amount.
        DietApplication.database.execSQL("INSERT INTO kitchen (kitchen_id,title,category,calorie_specifications,recipe,max_calorie,duration,people)"
                + " VALUES (9,'شیر برنج','0',?,'-',700,30,3)", new Object[]{"14 0 150.0,2 2 0.5,20 4 0.25,2 2 0.125,17 8 2.0,21 51 1.0"});
        // Worked numbers: 0.5, 0.25 and 0.125 are written as words, while 150.0 and 2.0 lose their
        // decimals. Unit 51 shows only its text, with no number. Numeric entries make no header
        // row.
        assertEquals("1 برنج سفید پخته | 150 گرم\n2 شیر پرچرب | نصف لیوان\n3 روغن زیتون | یک چهارم قاشق چای خوری\n"
                + "4 شیر پرچرب | یک هشتم لیوان\n5 تخم مرغ آب پز | 2 عدد\n6 شکر | به مقدار کم\n", ingredients(open(9)));
        // built-in text: "@" separates a group's header from its "label,amount:label,amount" rows
        DietApplication.database.execSQL("UPDATE kitchen SET calorie_specifications=? WHERE kitchen_id=2",
                new Object[]{"سس@ماست,۱ پیمانه@سالاد@کاهو,۱ عدد:خیار,۲ عدد"});
        // Each "@" header becomes its own row, and the numbering starts again at 1 under every
        // group.
        assertEquals(" سس | \n1 ماست | ۱ پیمانه\n سالاد | \n1 کاهو | ۱ عدد\n2 خیار | ۲ عدد\n", ingredients(open(2)));
        DietApplication.database.execSQL("UPDATE kitchen SET calorie_specifications=? WHERE kitchen_id=2",
                new Object[]{"کاهو,۱ عدد:خیار,۲ عدد"});
        // With no "@", the entries are plain numbered rows with no header row.
        assertEquals("1 کاهو | ۱ عدد\n2 خیار | ۲ عدد\n", ingredients(open(2)));
    }
}
