package com.velviza.ghashogh.activity;

import static org.junit.Assert.*;

import android.animation.ArgbEvaluator;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.fragment.BmiResultFragment;
import com.velviza.ghashogh.fragment.SkeletonResultFragment;
import com.velviza.ghashogh.fragment.UserResultFragment;
import com.velviza.ghashogh.fragment.WaistHipResultFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryAnalysisTest {

    @Before
    public void setUp() throws Exception {
        HistoryDays.server();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.stopServer();
    }

    private static int background(AnalysisUserActivity a) {
        return ((ColorDrawable) a.findViewById(R.id.rellayParent).getBackground()).getColor();
    }

    /** The drawer's analysis: four result pages, her figure, the greeting, the background blending between pages. */
    @Test
    public void analysisPagesBlendTheirColours() throws Exception {
        MainUserActivity main = HistoryDays.signedIn(2, HistoryDays.plainDays(3));
        AnalysisUserActivity analysis = HistoryDays.drawer(main, 1);
        AppRun.snap(analysis, "d2-analysis");
        assertEquals("مریم عزیز:", ((TextView) analysis.findViewById(R.id.txtUserName)).getText().toString());
        assertFalse(analysis.bodyViewPager.isMan);
        ViewPager pager = (ViewPager) analysis.findViewById(R.id.viewPagerResult);
        Class<?>[] pages = {UserResultFragment.class, BmiResultFragment.class, SkeletonResultFragment.class, WaistHipResultFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            android.support.v4.app.Fragment page = analysis.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.viewPagerResult + ":" + i);
            assertEquals(pages[i], page.getClass());
            assertNotNull(page.getView());
        }

        int first = analysis.getColor(R.color.backgroundResultPage1), second = analysis.getColor(R.color.backgroundResultPage2);
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.4f);
        float offset = pager.getScrollX() / (float) pager.getWidth();
        int half = (Integer) new ArgbEvaluator().evaluate(offset, first, second);
        assertTrue(offset > 0.3f && offset < 0.5f);
        assertEquals(half, background(analysis));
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
