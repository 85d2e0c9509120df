/*
 * Runs the navigation drawer. onCreateView builds the weight summary, the avatar and a nine-row
 * menu; setUp wires up the DrawerLayout and its toggle. A tap goes from RowClickListener through
 * the adapter's callbacks to onItemSelected and selectItem. selectItem closes the drawer, notifies
 * the host activity and stores the position that onSaveInstanceState keeps when the fragment is
 * recreated. The drawer opens on its own in setUp until DrawerToggle records the learned flag.
 * onCreateView must run before selectItem, and setUp must run before openDrawer, closeDrawer or
 * onConfigurationChanged.
 */
package com.velviza.ghashogh.control.navigation_drawer;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.control.LogoToolbar;
import com.velviza.ghashogh.helper.DietApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks
{
	/**
	 * Index of the picked row, 0 by default. onCreate restores it from the saved bundle and
	 * onSaveInstanceState writes it back.
	 */
	private int selectedPosition = 0;

	/**
	 * Copy of the "navigation_drawer_learned" preference; onCreate reads it and DrawerToggle sets
	 * it on the first open.
	 */
	boolean learned;
	/**
	 * True when the fragment was recreated from saved state; this stops setUp from opening the
	 * drawer on its own.
	 */
	private boolean hasSavedState;

	public TextView weightLossView;
	public TextView nowWeightView;

	private RecyclerView drawerList;
	private DrawerLayout drawerLayout;
	ActionBarDrawerToggle drawerToggle;
	private View drawerView;
	private NavigationDrawerCallbacks callbacks;

	/**
	 * Closes the drawer, notifies the activity and then moves the adapter highlight, in that
	 * order. Before setUp, drawerLayout is null and the close is skipped. drawerList must already
	 * be set by onCreateView.
	 */
	private void selectItem(int position)
	{
		selectedPosition = position;
		if (drawerLayout != null) drawerLayout.closeDrawer(drawerView);
		if (callbacks != null) callbacks.onItemSelected(position);
		NavigationAdapter adapter = (NavigationAdapter) drawerList.getAdapter();
		adapter.setSelectedPosition(position);
	}

	/**
	 * drawerView is looked up in the activity's layout and is the panel every open and close call
	 * targets, so the activity's content must be in place first.
	 */
	public final void setUp(int fragmentId, DrawerLayout drawerLayout, final LogoToolbar toolbar)
	{
		drawerView = getActivity().findViewById(R.id.fragment_drawer);
		this.drawerLayout = drawerLayout;
		drawerLayout.setStatusBarBackgroundColor(Color.BLUE);
		drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, R.string.drawer_open, R.string.drawer_close, toolbar);
		// Opens on its own only on a fresh start for a user who has not opened the drawer yet; a
		// recreated fragment never opens it here.
		if (!learned && !hasSavedState) drawerLayout.openDrawer(drawerView);
		// Posted rather than called directly, so syncState runs on a later turn of the message
		// loop, after this setup has finished.
		drawerLayout.post(new ToggleSyncRunnable(this));
		drawerLayout.addDrawerListener(drawerToggle);
	}

	public final boolean isDrawerOpen()
	{
		// Returns false before setUp has run, because drawerLayout is still null then.
		return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
	}

	public final void openDrawer()
	{
		// Unlike isDrawerOpen, this and closeDrawer do not check for null, so setUp must have run
		// first.
		drawerLayout.openDrawer(drawerView);
	}

	public final void closeDrawer()
	{
		drawerLayout.closeDrawer(drawerView);
	}

	@Override public final void onItemSelected(int position)
	{
		selectItem(position);
	}

	@Override public void onAttach(Activity activity)
	{
		super.onAttach(activity);

		// If the host activity does not implement NavigationDrawerCallbacks, this fails at attach
		// time with a clearer message.
		try
		{
			callbacks = (NavigationDrawerCallbacks) activity;
		}

		catch (ClassCastException e)
		{
			throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// drawerToggle is created in setUp, so this expects setUp to have run before any
		// configuration change reaches the fragment.
		drawerToggle.onConfigurationChanged(newConfig);
	}

	@Override public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		learned = DietApplication.prefs.getBoolean("navigation_drawer_learned", false);

		// On a fresh start, selectedPosition stays 0 and hasSavedState stays false.
		if (savedInstanceState == null) return;
		selectedPosition = savedInstanceState.getInt("selected_navigation_drawer_position");
		hasSavedState = true;
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);

		TextView startingWeightView = (TextView) view.findViewById(R.id.txtStartingWeight);
		nowWeightView = (TextView) view.findViewById(R.id.txtNowWeight);
		weightLossView = (TextView) view.findViewById(R.id.txtWeightLoss);
		// Concatenating with "" turns the stored float into text: 82.5 shows as "82.5", and a
		// missing key shows as "0.0".
		startingWeightView.setText("" + DietApplication.prefs.getFloat("user_weight", 0));
		nowWeightView.setText("" + DietApplication.prefs.getFloat("user_weight_today", 0));
		// Starting weight minus today's weight, shown with one decimal place. For example, 80.0 −
		// 81.5 shows as "-1.5", so a weight gain appears as a negative number.
		weightLossView.setText(new DecimalFormat("0.0").format(DietApplication.prefs.getFloat("user_weight", 0) - DietApplication.prefs.getFloat("user_weight_today", 0)));

		// AvatarLayoutListener fills in the avatar and user name once this view has been laid out.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new AvatarLayoutListener(this, view));

		drawerList = (RecyclerView) view.findViewById(R.id.drawerList);

		final Activity activity = getActivity();
		final LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		drawerList.setLayoutManager(manager);
		drawerList.setHasFixedSize(true);

		// Nine rows in a fixed order. The row index is the position sent to the host activity, so
		// reordering these changes what each position means to it.
		List<NavigationItem> items = new ArrayList<>();
		Drawable icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_home);
		items.add(new NavigationItem("صفحه اصلی", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_analyze_me);
		items.add(new NavigationItem("تحلیل من", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_calendar);
		items.add(new NavigationItem("تقویم و گزارش", true, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_chart);
		items.add(new NavigationItem("نمودار وزن", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_goal_calorie_menu);
		items.add(new NavigationItem("انتخاب هدف", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_kitchen);
		items.add(new NavigationItem("آشپزخانه رژیمی", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_store);
		items.add(new NavigationItem("فروشگاه", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_user_information);
		items.add(new NavigationItem("اطلاعات کاربری", false, icon));

		icon = ContextCompat.getDrawable(DietApplication.appContext, R.drawable.icon_message);
		items.add(new NavigationItem("تماس با ما", false, icon));

		NavigationAdapter adapter = new NavigationAdapter(items);
		adapter.setCallbacks(this);
		drawerList.setAdapter(adapter);
		// Marks the restored or default row now that the adapter exists; the activity is not told
		// again, so a restored screen does not reopen what was picked before.
		adapter.setSelectedPosition(selectedPosition);

		return view;
	}

	@Override public void onDetach()
	{
		super.onDetach();
		// Cleared on detach so selectItem, which checks for null, no longer calls into the old
		// activity.
		callbacks = null;
	}

	@Override public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Saved under the same key that onCreate reads when the fragment is recreated.
		outState.putInt("selected_navigation_drawer_position", selectedPosition);
	}
}
