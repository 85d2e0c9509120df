/*
 * Finishes sign-up when no permission prompt is needed. It sets up the app database first, then
 * stores the user's data through UserProfileFragment, then sends the sign-up, always in that
 * order.
 */
package com.velviza.ghashogh.fragment;

import com.velviza.ghashogh.helper.AlreadyGrantedListener;
import com.velviza.ghashogh.helper.DietApplication;

/**
 * Same steps as SignUpFinishListener, run when permission was already granted.
 */
final class SignUpAlreadyGrantedListener implements AlreadyGrantedListener
{
	private UserProfileFragment fragment;

	SignUpAlreadyGrantedListener(UserProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onAlreadyGranted()
	{
		DietApplication.getInstance().initDatabase();
		UserProfileFragment.saveUserData(fragment);
		UserProfileFragment.sendSignUp(fragment);
	}
}
