/*
 * Once permission is granted, initialises the app database first, then saves the fragment's user
 * data and sends the sign-up request, in that order.
 */
package com.velviza.ghashogh.fragment;

import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.GrantedListener;

final class SignUpFinishListener implements GrantedListener
{
	private UserProfileFragment fragment;

	SignUpFinishListener(UserProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onGranted()
	{
		DietApplication.getInstance().initDatabase();
		UserProfileFragment.saveUserData(fragment);
		UserProfileFragment.sendSignUp(fragment);
	}
}
