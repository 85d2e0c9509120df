/*
 * Opens the analysis screen from the drawer for the signed-in user and reads each of its four
 * result pages. Each page's fragment is found by its pager tag and its description text is checked
 * for the expected figures and band titles. The test then fake-drags the pager to check that the
 * background colour is blended between the first two pages' colours by the scroll fraction. It
 * also checks that a release past halfway settles on the second page with its own colour.
 */
package com.velviza.ghashogh.activity;

import static org.junit.Assert.*;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.fragment.BmiResultFragment;
import com.velviza.ghashogh.fragment.SkeletonResultFragment;
import com.velviza.ghashogh.fragment.UserResultFragment;
import com.velviza.ghashogh.fragment.WaistHipResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryAnalysisTest extends MainBase {

    private static int background(AnalysisUserActivity a) {
        // The background must be a ColorDrawable; any other drawable makes this cast throw.
        return ((ColorDrawable) a.findViewById(R.id.rellayParent).getBackground()).getColor();
    }

    /**
     * The drawer's analysis of the signed-in man: four result pages (his daily kcal, ideal weight and what to lose;
     * BMI, frame and waist-hip ratio, each with its band), the greeting, the background blending between pages.
     */
    @Test
    public void analysisPagesShowTheResultsAndBlendTheirColours() throws Exception {
        AnalysisUserActivity analysis = fromDrawer(AppRun.signedInMain(), 1);
        AppRun.snap(analysis, "d2-analysis");
        assertEquals("علی عزیز:", text(analysis, R.id.txtUserName));
        assertTrue(analysis.bodyViewPager.isMan);
        ViewPager pager = (ViewPager) analysis.findViewById(R.id.viewPagerResult);
        Class<?>[] pages = {UserResultFragment.class, BmiResultFragment.class, SkeletonResultFragment.class, WaistHipResultFragment.class};
        String[][] says = {{"روزانه به 2447 کالری", "وزن ایده آل برای شما 69.6 است", "10.4 کیلوگرم از وزن خود کم کنید"},
                {"24.7", analysis.getString(R.string.result_weight_2_title)},
                {"10.6", analysis.getString(R.string.result_skeleton_1_title)},
                {"0.9", analysis.getString(R.string.result_whr_1_title)}};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            android.support.v4.app.Fragment page = analysis.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPagerResult + ":" + i);
            assertEquals(pages[i], page.getClass());
            // The description's text is read as a field through reflection instead of through a
            // typed TextView call.
            String said = ReflectionHelpers.getField(page.getView().findViewById(R.id.txtDescription), "text");
            for (String part : says[i]) {
                assertTrue(said, said.contains(part));
            }
        }

        int first = analysis.getColor(R.color.backgroundResultPage1), second = analysis.getColor(R.color.backgroundResultPage2);
        pager.beginFakeDrag();
        // Dragging left by 40% of the width scrolls toward page 1; the offset computed from
        // scrollX must land between 0.3 and 0.5.
        pager.fakeDragBy(-pager.getWidth() * 0.4f);
        float offset = pager.getScrollX() / (float) pager.getWidth();
        // The expected colour is the ArgbEvaluator blend of the two page colours at that offset,
        // so the screen must blend by the same fraction.
        int half = (Integer) new ArgbEvaluator().evaluate(offset, first, second);
        assertTrue(offset > 0.3f && offset < 0.5f);
        assertEquals(half, background(analysis));
        // A further 30% brings the drag to about 70%, past halfway, so the release settles on page
        // 1 and one second lets that settle finish.
        pager.fakeDragBy(-pager.getWidth() * 0.3f);
        pager.endFakeDrag();
        AppRun.runFor(1000);
        AppRun.snap(analysis, "d2-analysis-2");
        assertEquals(1, pager.getCurrentItem());
        assertEquals(second, background(analysis));

        analysis.findViewById(R.id.imgBtnBack).performClick();
        assertTrue(analysis.isFinishing());
    }
}
