/*
 * After the drawer view's first layout, shows the user's avatar and name. DietApplication.gender
 * picks the image, and the "user_name" preference gives the label text.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.CircleImageView;
import com.velviza.ghashogh.helper.DietApplication;

final class AvatarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
	private View view;

	AvatarLayoutListener(NavigationDrawerFragment fragment, View view)
	{
		this.view = view;
	}

	@Override public final void onGlobalLayout()
	{
		// Removes itself before doing any work, so it runs once even though global layout events
		// keep firing.
		view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		CircleImageView avatar = (CircleImageView) view.findViewById(R.id.imgAvatarDrawer);

		// 1 shows the man avatar and 2 the woman avatar; any other value leaves the image
		// unchanged.
		switch (DietApplication.gender)
		{
			case 1:
				avatar.setImageResource(R.drawable.avatar_man);
				break;

			case 2:
				avatar.setImageResource(R.drawable.avatar_woman);
				break;

			default:break;
		}

		String name = DietApplication.prefs.getString("user_name", "");
		TextView userNameLabel = (TextView) view.findViewById(R.id.txtUserName);
		userNameLabel.setText(name);
	}
}
