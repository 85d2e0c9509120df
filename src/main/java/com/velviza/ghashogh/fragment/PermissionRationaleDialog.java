/*
 * Shows an alert that cannot be cancelled when storage permission is denied. Its single button,
 * handled by PermissionDialogClickListener through the shared fragment field, is the only way to
 * close it, and pressing it asks again.
 */
package com.velviza.ghashogh.fragment;

import android.app.AlertDialog;

import com.velviza.ghashogh.helper.DeniedListener;

final class PermissionRationaleDialog implements DeniedListener
{
	final UserProfileFragment fragment;

	PermissionRationaleDialog(UserProfileFragment fragment)
	{
		this.fragment = fragment;
	}

	// User denied the permission needed for storing the app's files
	@Override
	public final void onDenied()
	{
		new AlertDialog.Builder(fragment.getContext())
				.setTitle("نیازمند دسترسی")
				.setMessage("برای ایجاد فایل های برنامه در حافظه گوشی شما، برنامه نیازمند این دسترسی است.")
				// Permission dialog: Give permission
				.setPositiveButton("دسترسی میدهم", new PermissionDialogClickListener(this))
				.setCancelable(false)
				.create()
				.show();
	}
}
