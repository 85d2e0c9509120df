package com.velviza.ghashogh.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.View;

import com.velviza.ghashogh.AppRun;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.Logo;
import com.velviza.ghashogh.control.OnValuesChangedListener;
import com.velviza.ghashogh.control.reveal.layout.RevealCompleteListener;
import com.velviza.ghashogh.control.reveal.layout.RevealLayout;
import com.velviza.ghashogh.helper.DietApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The splash as it runs: reveal from the screen centre, the logo pieces move apart, a reveal from the logo, OTP step 1 once. */
@RunWith(RobolectricTestRunner.class)
public class AuthStartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.stopServer();
    }

    @Test
    public void splashRevealsMovesTheLogoAndOpensOtpStepOnceAfterTheLogoReveal() throws Exception {
        assertTrue(new java.io.File(DietApplication.appContext.getCacheDir(), "diet.sqlite").isFile());
        assertNotNull("the application opened the database copied from the asset", DietApplication.database);
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        SplashScreenActivity splash = controller.get();
        View under = splash.findViewById(R.id.linlayUnderSplashScreen);
        Logo logo = splash.findViewById(R.id.logoSplashScreen);
        RevealLayout reveal = splash.findViewById(R.id.revealLayoutSplashScreen);
        long start = SystemClock.uptimeMillis();
        long[] logoDone = {-1}, revealDone = {-1};
        OnValuesChangedListener logoListener = logo.listener;
        logo.listener = (x, y) -> {
            logoDone[0] = SystemClock.uptimeMillis() - start;
            assertEquals(DietApplication.pendingCount / 2, x);
            assertEquals(DietApplication.pendingCountTwo / 2, y);
            logoListener.onValuesChanged(x, y);
        };
        RevealCompleteListener completeListener = reveal.completeListener;
        reveal.completeListener = () -> {
            revealDone[0] = SystemClock.uptimeMillis() - start;
            completeListener.onRevealComplete();
        };
        controller.start().resume().visible();
        AppRun.runFor(6000);

        assertEquals("the page under the reveal shows", 1f, under.getAlpha(), 0f);
        View tan = logo.getChildAt(1);
        assertEquals("the logo is laid out around the screen centre", DietApplication.pendingCount / 2, (tan.getLeft() + tan.getRight()) / 2, 2);
        assertTrue("the logo moves after the first second, for a second: " + logoDone[0], logoDone[0] >= 2000 && logoDone[0] < 2200);
        assertTrue("the reveal from the logo completes two seconds later: " + revealDone[0], revealDone[0] >= logoDone[0] + 2000 && revealDone[0] < logoDone[0] + 2200);
        assertEquals(OtpStep1Activity.class.getName(), AppRun.nextScreen(splash).getComponent().getClassName());
        assertNull("OTP step 1 opens once", AppRun.nextScreen(splash));
        assertTrue(splash.isFinishing());
    }
}
