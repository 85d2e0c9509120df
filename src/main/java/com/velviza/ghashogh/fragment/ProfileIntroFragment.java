/*
 * Builds the first sign-up step: a right-aligned, justified description made of two string
 * resources joined by a newline, and a banner numbered 1. The banner's slide starts only on the
 * first onCreateView of a fragment instance, tracked by bannerShown; later view rebuilds of that
 * instance show it without sliding. The banner is also published through a static field.
 */
package com.velviza.ghashogh.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.Banner;
import com.velviza.ghashogh.control.text.justify.JustifiedTextView;
import com.velviza.ghashogh.helper.DietApplication;

public final class ProfileIntroFragment extends Fragment
{
	public static Banner banner;
	private boolean bannerShown = false;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_user_profile_0, container, false);

		JustifiedTextView textView = (JustifiedTextView) view.findViewById(R.id.txtDescription);

		textView.setText(getResources().getString(R.string.description0) + "\n" + getResources().getString(R.string.description1));
		// getDimension already returns pixels, so the unit must be COMPLEX_UNIT_PX to avoid
		// scaling the size a second time.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DietApplication.resources.getDimension(R.dimen.textSize2));
		textView.setTextColor(ContextCompat.getColor(getContext(), R.color.gray4));
		// The spacing is passed in pixels, converted from 8 dp.
		textView.setLineSpacing((int)DietApplication.dpToPx(8));
		textView.setTextAlign(Paint.Align.RIGHT);

		banner = (Banner) view.findViewById(R.id.banner00);
		banner.setLabel("پیش درآمد");
		banner.setNumber(1);
		banner.setNumberColor(ContextCompat.getColor(DietApplication.appContext, R.color.colorPrimary0));
		banner.setWedgeColors(ContextCompat.getColor(DietApplication.appContext, R.color.colorAccent), ContextCompat.getColor(DietApplication.appContext, R.color.colorAccentDark));

		if(!bannerShown)
		{
			banner.startSlide(); bannerShown = true;
		}

		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
	}
}
