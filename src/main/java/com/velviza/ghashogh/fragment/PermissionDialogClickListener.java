/*
 * Answers the rationale dialog's button by asking the owning UserProfileFragment for storage
 * permission again, without checking which button was pressed.
 */
package com.velviza.ghashogh.fragment;

import android.content.DialogInterface;

final class PermissionDialogClickListener implements DialogInterface.OnClickListener
{
	private PermissionRationaleDialog parent;

	PermissionDialogClickListener(PermissionRationaleDialog parent)
	{
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		parent.fragment.requestStoragePermission();
	}
}
