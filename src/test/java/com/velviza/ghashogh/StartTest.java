package com.velviza.ghashogh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.Button;

import com.velviza.ghashogh.activity.OtpStep1Activity;
import com.velviza.ghashogh.activity.SplashScreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the manifest's launcher activity runs its splash (reveal, logo animation) and opens OTP step 1.
 * Each screen it reaches is written to target/screens/. This is also the README's start command.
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
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ResolveInfo launcher = pm.resolveActivity(launch, 0);
        assertNotNull("the manifest declares a launcher activity", launcher);
        assertEquals(SplashScreenActivity.class.getName(), launcher.activityInfo.name);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class,
                launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name)).setup().get();
        AppRun.runFor(1500);
        AppRun.snap(splash, "01-splash");
        AppRun.runFor(4000);

        Intent next = AppRun.nextScreen(splash);
        assertNotNull("the splash opens the next screen", next);
        assertEquals(OtpStep1Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        OtpStep1Activity otp = AppRun.open(next);
        AppRun.snap(otp, "02-otp-step1");
        assertNotNull(otp.findViewById(R.id.btn_activate));
    }
}
