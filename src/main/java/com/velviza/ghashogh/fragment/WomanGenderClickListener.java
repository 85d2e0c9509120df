/*
 * Paired with ManGenderClickListener, which writes the opposite drawables and value, so the image
 * clicked last decides the stored gender.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Selects the woman option. Both images are set so only one shows as selected, and DietApplication.gender
 * becomes 2.
 */
final class WomanGenderClickListener implements View.OnClickListener
{
	private ImageView imgWoman, imgMan;
	/**
	 * The same Animation instance is shared with the man listener; ProfileDetailsFragment loads it
	 * once for each view it creates.
	 */
	private Animation toScaleSmall;

	WomanGenderClickListener(ProfileDetailsFragment fragment, ImageView imgWoman, Animation toScaleSmall, ImageView imgMan)
	{
		this.imgWoman = imgWoman;
		this.toScaleSmall = toScaleSmall;
		this.imgMan = imgMan;
	}

	@Override
	public final void onClick(View view)
	{
		imgWoman.startAnimation(toScaleSmall);

		imgMan.setImageResource(R.drawable.gender_man);
		imgWoman.setImageResource(R.drawable.gender_woman_selected);

		DietApplication.gender = 2;
	}
}
