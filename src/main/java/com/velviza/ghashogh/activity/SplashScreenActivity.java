/*
 * Sets up the splash screen. It stores the screen size in DietApplication and sizes the logo image
 * from the Logo control's measurements. It then wires the reveal layout, logo and progress view
 * together through listener objects, starts a reveal centred on the screen, and posts
 * SplashLogoRunnable to run one second later.
 */
package com.velviza.ghashogh.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.Logo;
import com.velviza.ghashogh.control.reveal.layout.RevealLayout;
import com.velviza.ghashogh.control.text.font.TextViewCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.ProgressView;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Screen size in pixels is stored in DietApplication.screenWidth (x) and DietApplication.screenHeight (y). The
        // reveal below uses them for its centre and its extent.
        Display display = getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        DietApplication.screenWidth = screenSize.x;
        DietApplication.screenHeight = screenSize.y;

        final RelativeLayout linlayUnderSplashScreen = (RelativeLayout) findViewById(R.id.linlayUnderSplashScreen);
        final TextViewCustom txtVersionName = (TextViewCustom) findViewById(R.id.txtVersionName);
        Logo logoSplashScreen = (Logo) findViewById(R.id.logoSplashScreen);
        final RevealLayout revealLayoutSplashScreen = (RevealLayout) findViewById(R.id.revealLayoutSplashScreen);
        final ProgressView progressView = (ProgressView) findViewById(R.id.progressLoading);
        final ImageView imgView = (ImageView) findViewById(R.id.imgLogo);

        // The Logo's total height and inner diameter are read only after layoutViews has run, and
        // they become the image's height and width.
        logoSplashScreen.layoutViews();
        ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
        layoutParams.height = logoSplashScreen.getTotalHeight();
        layoutParams.width = logoSplashScreen.getInnerDiameter();
        imgView.setLayoutParams(layoutParams);

        // The reveal's shown listener gets the layout underneath. The Logo's listener gets the
        // reveal layout so it can drive it.
        revealLayoutSplashScreen.shownListener = new SplashRevealShownListener(this,
                linlayUnderSplashScreen);

        logoSplashScreen.listener = new SplashRevealRequestListener(this,
                revealLayoutSplashScreen);

        // In Android's View, setting a null click listener still marks the view clickable.
        revealLayoutSplashScreen.setOnClickListener(null);

        txtVersionName.setText("1.00");

        // The reveal is centred at half the width and half the height and extends to the full
        // screen size. For example, 1080x1920 gives a centre of (540, 960).
        revealLayoutSplashScreen.reveal(DietApplication.screenWidth / 2,
                DietApplication.screenHeight / 2, 2000, null,
                DietApplication.screenWidth, DietApplication.screenHeight);

        // new Handler() here is bound to the main thread's looper, so the runnable runs on the UI
        // thread after 1000 ms.
        new Handler().postDelayed(
                new SplashLogoRunnable(
                        this,
                        logoSplashScreen,
                        progressView),
                1000L);

        revealLayoutSplashScreen.completeListener = new SplashRevealCompleteListener(this,
                progressView);
    }
}
