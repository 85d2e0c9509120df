/*
 * Builds the personal-details sign-up step: name, age, weight and stature fields plus a man/woman
 * image choice. The field layouts, the banner and the chosen birth time live in static fields, so
 * listeners in this package and other code read and write them without holding the fragment. Each
 * new view overwrites them. Tapping the age field opens AgeClickListener's date dialog, whose
 * accept button writes birthTimeMillis and the field text. onDateSet is a second path that writes
 * the same two values from a DateSetListener callback.
 */
package com.velviza.ghashogh.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.alirezaafkar.sundatepicker.interfaces.DateSetListener;
import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.Banner;
import com.velviza.ghashogh.control.text.font.TextInputLayoutCustom;
import com.velviza.ghashogh.helper.DietApplication;

import java.util.Calendar;

public final class ProfileDetailsFragment extends Fragment implements DateSetListener
{
	public static TextInputLayoutCustom nameLayout, ageLayout, weightLayout, statureLayout;
	/**
	 * Epoch milliseconds of the chosen birth date; it stays 0 until a date is set through either
	 * path.
	 */
	public static long birthTimeMillis;
	public static Banner banner;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_user_profile_1, container, false);

		ImageView imgMan = (ImageView)view.findViewById(R.id.imgGenderMan), imgWoman = (ImageView)view.findViewById(R.id.imgGenderWoman);

		nameLayout = (TextInputLayoutCustom)view.findViewById(R.id.tilName);
		ageLayout = (TextInputLayoutCustom)view.findViewById(R.id.tilAge);
		weightLayout = (TextInputLayoutCustom)view.findViewById(R.id.tilWeight);
		statureLayout = (TextInputLayoutCustom)view.findViewById(R.id.tilStature);

		banner = (Banner) view.findViewById(R.id.banner01);
		banner.setLabel("مشخصات فردی");
		banner.setNumber(2);
		banner.setNumberColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimaryDark));
		banner.setWedgeColors(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent), ContextCompat.getColor(DietApplication.appContext, R.color.colorAccentDark));

		DietApplication.addTextWatcher(nameLayout.getEditText(), nameLayout);
		DietApplication.addTextWatcher(ageLayout.getEditText(), ageLayout);
		DietApplication.addTextWatcher(weightLayout.getEditText(), weightLayout);
		DietApplication.addTextWatcher(statureLayout.getEditText(), statureLayout);

		statureLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		weightLayout.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

		// The listener is on the edit text itself, so tapping the field opens the date dialog.
		ageLayout.getEditText().setOnClickListener(new AgeClickListener(this));

		// One instance is shared by both gender listeners.
		Animation toScaleSmall = AnimationUtils.loadAnimation(DietApplication.appContext, R.anim.pressed_object);

		// Gender choices write DietApplication.gender: 1 for the man image, 2 for the woman image.
		imgMan.setOnClickListener(new ManGenderClickListener(this, imgMan, toScaleSmall, imgWoman));

		imgWoman.setOnClickListener(new WomanGenderClickListener(this, imgWoman, toScaleSmall, imgMan));

		return view;
	}

	@Override
	public final void onDateSet(int id, Calendar calendar, int day, int month, int year) {
		birthTimeMillis = calendar.getTimeInMillis();
		ageLayout.getEditText().setText(day + " / " + month + " / " + year);
	}
}
