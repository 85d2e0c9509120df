/*
 * Shows the sign-up step where the user picks one of five activity levels and confirms a mobile
 * number and password. Clicking an activity image animates it, swaps it to its highlighted bitmap
 * while restoring the others, stores the choice as user_activity (1 to 5) in
 * DietApplication.prefs, and shows an indefinite snackbar with that level's description. The
 * number and password layouts and the banner are published through static fields. Bitmaps come
 * from ActivityImageLoader once the first image is laid out, so activityBitmaps must be filled
 * before highlightActivity runs.
 */
package com.velviza.ghashogh.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.activity.SignUpActivity;
import com.velviza.ghashogh.control.Banner;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.SessionStore;
import com.rey.material.widget.ImageView;

import java.util.ArrayList;

public final class ProfileActivityFragment extends Fragment implements View.OnClickListener {
    /**
     * Filled in onCreateView; onClick and highlightActivity index into it by position.
     */
    ArrayList<ImageView> activityImages = new ArrayList<ImageView>();
    /**
     * Read as two runs of five: index i holds image i's normal bitmap and i + 5 its highlighted
     * bitmap.
     */
    ArrayList<Bitmap> activityBitmaps = new ArrayList<Bitmap>();

    public static Banner banner;
    public static TextInputLayoutCustom numberLayout, passwordLayout;

    /**
     * Restores every image to its normal bitmap except the chosen one, which gets bitmap index +
     * 5, and saves index + 1 as user_activity. For example, index 2 shows bitmap 7 and stores 3.
     * With fewer than ten bitmaps loaded, the lookup throws IndexOutOfBoundsException.
     */
    final void highlightActivity(int index)
    {
        for (int i = 0; i < activityImages.size(); i++)
        {
            if (i != index)
                activityImages.get(i).setImageBitmap(activityBitmaps.get(i));
            else
            {
                activityImages.get(i).setImageBitmap(activityBitmaps.get(i + 5));

                // apply() commits to disk in the background; the new value is readable from prefs
                // right away.
                DietApplication.prefs.edit().putInt("user_activity", index + 1).apply();
            }
        }
    }

    /**
     * Takes the description by the same index from the activityUser string array, so that array
     * needs at least five entries in activity order.
     */
    private void showActivitySnackbar(int index)
    {
        String[] textActivitySnackbar = getActivity().getResources().getStringArray(R.array.activityUser);

        // Anchored to SignUpActivity.pager. LENGTH_INDEFINITE keeps it shown until its action is
        // clicked or another snackbar replaces it. The action's listener is a NoOpClickListener;
        // tapping the action still dismisses the snackbar.
        Snackbar snackbar = Snackbar.make(SignUpActivity.pager, textActivitySnackbar[index], Snackbar.LENGTH_INDEFINITE).setAction("بستن", new NoOpClickListener(this)).setActionTextColor(ContextCompat.getColor(getActivity(), R.color.orangeLight));

        TextView txt = (TextView)snackbar.getView().findViewById(R.id.snackbar_text);

        // Lets longer descriptions wrap up to five lines instead of being cut off.
        txt.setMaxLines(5);

        snackbar.show();
    }

    @Override
    public final void onClick(View view)
    {
        // Loaded again on every click from the application context.
        Animation toScaleSmall = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.pressed_object);

        // Ids other than the five activity images fall through without effect.
        switch (view.getId())
        {
            case R.id.imgActivity1:
                activityImages.get(0).startAnimation(toScaleSmall);
                highlightActivity(0);
                showActivitySnackbar(0);
                break;
            case R.id.imgActivity2:
                activityImages.get(1).startAnimation(toScaleSmall);
                highlightActivity(1);
                showActivitySnackbar(1);
                break;
            case R.id.imgActivity3:
                activityImages.get(2).startAnimation(toScaleSmall);
                highlightActivity(2);
                showActivitySnackbar(2);
                break;
            case R.id.imgActivity4:
                activityImages.get(3).startAnimation(toScaleSmall);
                highlightActivity(3);
                showActivitySnackbar(3);
                break;
            case R.id.imgActivity5:
                activityImages.get(4).startAnimation(toScaleSmall);
                highlightActivity(4);
                showActivitySnackbar(4);
                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_user_profile_2, container, false);

        banner = (Banner) view.findViewById(R.id.banner03);

        numberLayout = (TextInputLayoutCustom) view.findViewById(R.id.tilNumber);

        passwordLayout = (TextInputLayoutCustom) view.findViewById(R.id.tilPassword);

        SessionStore sessionStore = new SessionStore(getContext());

        // The number comes from SessionStore, and the field is then disabled, so it is shown but
        // cannot be edited on this step.
        numberLayout.getEditText().setText(sessionStore.getMobileNumber());

        numberLayout.getEditText().setEnabled(false);

        DietApplication.addTextWatcher(numberLayout.getEditText(), numberLayout);
        DietApplication.addTextWatcher(passwordLayout.getEditText(), passwordLayout);

        // Digits only for the number. The password field masks its text.
        numberLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // The order of these images sets indexes 0–4 used by onClick, highlightActivity and the
        // stored user_activity. A view built again replaces the images of the previous one, and
        // ActivityImageLoader loads their bitmaps again.
        activityImages.clear();
        activityBitmaps.clear();
        activityImages.add((ImageView) view.findViewById(R.id.imgActivity1));
        activityImages.add((ImageView) view.findViewById(R.id.imgActivity2));
        activityImages.add((ImageView) view.findViewById(R.id.imgActivity3));
        activityImages.add((ImageView) view.findViewById(R.id.imgActivity4));
        activityImages.add((ImageView) view.findViewById(R.id.imgActivity5));

        for (ImageView iv : activityImages)
            iv.setOnClickListener(this);

        // The loader runs on a global layout pass of the first image's view tree and is given this
        // fragment so it can fill activityBitmaps.
        activityImages.get(0).getViewTreeObserver().addOnGlobalLayoutListener(new ActivityImageLoader(this));

        banner.setLabel("مشخصات تکمیلی");
        // Step number 3; ProfileIntroFragment and ProfileDetailsFragment use 1 and 2.
        banner.setNumber(3);
        banner.setNumberColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimaryDark));
        banner.setWedgeColors(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent), ContextCompat.getColor(DietApplication.appContext, R.color.colorAccentDark));

        return view;
    }
}
