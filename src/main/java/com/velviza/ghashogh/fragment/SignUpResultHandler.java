/*
 * Handles the reply to a sign-up request made from a UserProfileFragment. It stops the progress
 * view if one exists, then branches on the exact reply text. A duplicate phone number marks the
 * number field and moves the pager to page 2. Success creates the first diet row and opens
 * MainUserActivity. Any other reply is reported as a connection problem.
 */
package com.velviza.ghashogh.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.velviza.ghashogh.activity.MainUserActivity;
import com.velviza.ghashogh.activity.SignUpActivity;
import com.velviza.ghashogh.control.toast.ToastMaker;
import com.velviza.ghashogh.helper.DietApplication;
import com.velviza.ghashogh.helper.ReplyCallback;

import java.util.TimeZone;

final class SignUpResultHandler implements ReplyCallback
{
	private UserProfileFragment fragment;

	SignUpResultHandler(UserProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onReply(String reply)
	{
		if (fragment.progressView != null)
			fragment.progressView.stop();

		switch (reply)
		{
			case "Phone Number Note Available":
				// Both failure branches store run_first as true; only the success branch leaves it
				// unchanged.
				fragment.prefsEditor.putBoolean("run_first", true);
				fragment.prefsEditor.apply();

				ProfileActivityFragment.numberLayout.setError("این شماره تلفن قبلا ثبت نام شده");
				SignUpActivity.pager.setCurrentItem(2, true);

				// Notify user
				ToastMaker.makeText(DietApplication.appContext, "شماره تلفن تکراری", Toast.LENGTH_SHORT, 4).show();

				break;
			case "Registration Was Successful":
				// Successful
				long currentTime = System.currentTimeMillis() + TimeZone.getDefault().getOffset(System.currentTimeMillis());
				// Adding the local offset and dropping the remainder of a day gives the start of
				// the local day. For example, 90,000,000 ms becomes 86,400,000.
				currentTime = currentTime - currentTime % 86400000L;
				// The meal columns start as "0", which the food entry listener treats as an empty
				// list.
				DietApplication.database.execSQL("INSERT INTO diet (b_id,m1_id,l_id,m2_id,d_id,e_id,max_calorie,timestamp_today,weight_today,water,update_row) VALUES ('0','0','0','0','0','0',0," + currentTime + ",0,0,0)");

				// Notify user
				ToastMaker.makeText(DietApplication.appContext, "ثبت نام با موفقیت انجام شد", Toast.LENGTH_SHORT, 1).show();

				Intent intent = new Intent(fragment.getActivity(), MainUserActivity.class);
				fragment.startActivity(intent);
				// Finishing removes the sign-up activity from the back stack.
				fragment.getActivity().finish();

				break;
			default:
				fragment.prefsEditor.putBoolean("run_first", true);
				fragment.prefsEditor.apply();

				// Notify user
				ToastMaker.makeText(DietApplication.appContext, "مشکل در اتصال، لطفا لحظاتی دیگر مجددا سعی نمایید", Toast.LENGTH_LONG, 3).show();

				break;
		}
	}
}
