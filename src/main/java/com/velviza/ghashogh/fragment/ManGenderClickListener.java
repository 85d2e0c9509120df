/*
 * Paired with WomanGenderClickListener, which writes the opposite drawables and value, so the
 * image clicked last decides the gender kept in the application-wide static.
 */
package com.velviza.ghashogh.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Selects the man option. Both images are set so only one shows as selected, and DietApplication.gender becomes
 * 1.
 */
final class ManGenderClickListener implements View.OnClickListener
{
	private ImageView imgMan, imgWoman;
	/**
	 * The same Animation instance is shared with the woman listener; ProfileDetailsFragment loads
	 * it once for each view it creates.
	 */
	private Animation toScaleSmall;

	ManGenderClickListener(ProfileDetailsFragment fragment, ImageView imgMan, Animation toScaleSmall, ImageView imgWoman)
	{
		this.imgMan = imgMan;
		this.toScaleSmall = toScaleSmall;
		this.imgWoman = imgWoman;
	}

	@Override
	public final void onClick(View view)
	{
		imgMan.startAnimation(toScaleSmall);

		imgMan.setImageResource(R.drawable.gender_man_selected);
		imgWoman.setImageResource(R.drawable.gender_woman);

		DietApplication.gender = 1;
	}
}
