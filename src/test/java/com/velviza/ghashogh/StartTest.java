/*
 * Drives the app's start under Robolectric and checks its timing. It confirms the database file
 * and the launcher activity, then builds the splash screen with the resolved launcher intent.
 * Before the screen starts, it wraps the logo and reveal listeners to record elapsed time while
 * still calling the originals. It then advances the clock six seconds and checks the layout, the
 * two timings and that exactly one OTP step 1 start happened. The AppRun server is started before
 * each test and stopped after it, so every test sees a fresh one.
 */
package com.velviza.ghashogh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.view.View;

import com.velviza.ghashogh.activity.OtpStep1Activity;
import com.velviza.ghashogh.activity.SplashScreenActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (the README's start command): the application opens the database copied from the asset; the
 * manifest's launcher activity reveals from the screen centre, moves the logo pieces apart, reveals from the
 * logo and then opens OTP step 1, once. Each screen it reaches is written to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.stopServer();
    }

    @Test
    public void launcherShowsSplashThenOtpStepOne() throws Exception {
        // The copied database is looked for as diet.sqlite in the cache directory, before any
        // activity exists, so the application itself must have made the copy.
        assertTrue(new java.io.File(DietApplication.appContext.getCacheDir(), "diet.sqlite").isFile());
        assertNotNull("the application opened the database copied from the asset", DietApplication.database);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertNotNull("the manifest declares a launcher activity", launcher);
        assertEquals(SplashScreenActivity.class.getName(), launcher.activityInfo.name);

        // Only create() runs here, so the listeners can be wrapped before start and resume set the
        // animations going.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class,
                launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).create();
        SplashScreenActivity splash = controller.get();
        View under = splash.findViewById(R.id.linlayUnderSplashScreen);
        Logo logo = splash.findViewById(R.id.logoSplashScreen);
        RevealLayout reveal = splash.findViewById(R.id.revealLayoutSplashScreen);
        long start = SystemClock.uptimeMillis();
        // One-element arrays let the lambdas write the times; -1 means never called and fails both
        // range checks below.
        long[] logoDone = {-1}, revealDone = {-1};
        // The original listener is kept and called from the wrapper so the splash's own sequence
        // still runs; only the timing and the centre position are added.
        OnValuesChangedListener logoListener = logo.listener;
        logo.listener = (x, y) -> {
            logoDone[0] = SystemClock.uptimeMillis() - start;
            assertEquals(DietApplication.screenWidth / 2, x);
            assertEquals(DietApplication.screenHeight / 2, y);
            logoListener.onValuesChanged(x, y);
        };
        RevealCompleteListener completeListener = reveal.completeListener;
        reveal.completeListener = () -> {
            revealDone[0] = SystemClock.uptimeMillis() - start;
            completeListener.onRevealComplete();
        };
        // Starting after the wrappers are set means the very first callback is recorded; the start
        // time was taken just before.
        controller.start().resume().visible();
        AppRun.snap(splash, "01-splash");
        // Six seconds covers the logo callback (up to 2200 ms) plus the reveal's further two
        // seconds (up to 4400 ms).
        AppRun.runFor(6000);

        assertEquals("the page under the reveal shows", 1f, under.getAlpha(), 0f);
        View tan = logo.getChildAt(1);
        // Child 1 of the logo is taken as the reference piece; its horizontal centre may be off
        // the screen centre by up to 2 px.
        assertEquals("the logo is laid out around the screen centre", DietApplication.screenWidth / 2, (tan.getLeft() + tan.getRight()) / 2, 2);
        assertTrue("the logo moves after the first second, for a second: " + logoDone[0], logoDone[0] >= 2000 && logoDone[0] < 2200);
        // Example: logoDone 2050 requires revealDone between 4050 and 4249 inclusive.
        assertTrue("the reveal from the logo completes two seconds later: " + revealDone[0], revealDone[0] >= logoDone[0] + 2000 && revealDone[0] < logoDone[0] + 2200);
        Intent next = AppRun.nextScreen(splash);
        assertEquals(OtpStep1Activity.class.getName(), next.getComponent().getClassName());
        // A second nextScreen being null shows the splash started OTP step 1 only once, even
        // though both reveal callbacks fired.
        assertNull("OTP step 1 opens once", AppRun.nextScreen(splash));
        assertTrue(splash.isFinishing());

        OtpStep1Activity otp = AppRun.open(next);
        AppRun.snap(otp, "02-otp-step1");
        assertNotNull(otp.findViewById(R.id.btn_activate));
    }
}
