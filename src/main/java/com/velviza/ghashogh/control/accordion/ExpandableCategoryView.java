/*
 * An accordion row that stacks a header card above a child RecyclerView; in grid mode the children
 * are kitchens in two columns, otherwise they are meal categories in a list. expand and collapse
 * rotate the header arrow and, in list mode only, animate the child list height. The helper
 * animation and listener classes write back into package-visible fields such as expanded,
 * arrowView and parentList. While animating is true a new expand or collapse is ignored, and each
 * start posts an ExpandCollapseEnableRunnable for animationDuration later.
 */
package com.velviza.ghashogh.control.accordion;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.velviza.ghashogh.R;
import com.velviza.ghashogh.adapter.KitchenAdapter;
import com.velviza.ghashogh.adapter.CategoryMealAdapter;
import com.velviza.ghashogh.adapter.OnItemSelectedListener;
import com.velviza.ghashogh.helper.DietApplication;
import com.rey.material.widget.LinearLayout;

public final class ExpandableCategoryView extends LinearLayout {

	/**
	 * The enclosing list, frozen and made unclickable by ExpandAnimationListener while this row
	 * expands.
	 */
	RecyclerView parentList;
	ImageView arrowView;

	Boolean animating = false;
	/**
	 * Set to true when an expand ends and to false when a collapse ends, by the animation classes
	 * in list mode or by their listeners in grid mode.
	 */
	Boolean expanded = false;

	private Integer animationDuration;
	private Animation slideAnimation;

	private Context context;
	/**
	 * Passed to the adapter's load call when an expand finishes, which selects the children to
	 * load.
	 */
	int position;
	boolean useGrid;
	private boolean compact;

	private RecyclerView listView;

	KitchenAdapter kitchenAdapter;

	CategoryMealAdapter categoryAdapter;

	//listener notified when the expand animation finishes
	OnExpandFinishedListener expandListener;

	//listener on child category items selected
	OnItemSelectedListener itemListener;


	public ExpandableCategoryView(Context context, boolean useGrid, RecyclerView parent, boolean compact) {
		super(context);
		this.useGrid = useGrid;
		parentList = parent;
		this.compact = compact;
		this.context = context;
		this.setOrientation(LinearLayout.VERTICAL);
		// Margins are 2 dp in grid mode and 1 dp in list mode; the child list uses five times that
		// value on the left and right.
		int margin = (int) DietApplication.dpToPx((this.useGrid) ? 2 : 1);
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(margin, margin, margin, margin);
		setLayoutParams(layoutParams);

		animationDuration = 400;

		//inflate header which can be categories of meals or kitchens list
		View headerView;
		if (this.useGrid) {
			headerView = View.inflate(context, R.layout.item_cardview_kitchen, null);
			kitchenAdapter = new KitchenAdapter(context);
			kitchenAdapter.setListener(new ExpandableItemSelectListener(this));
		} else {
			headerView = View.inflate(context, R.layout.item_cardview_add_food_category, null);
			categoryAdapter = new CategoryMealAdapter(context, this.compact);
			categoryAdapter.setListener(new ExpandableItemListener(this));
		}
		// The header layout must contain imgArrowExpand, because both expand and collapse start
		// animations on arrowView.
		arrowView = (ImageView) headerView.findViewById(R.id.imgArrowExpand);
		addView(headerView);

		//create list view
		android.widget.LinearLayout.LayoutParams listLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		listLayoutParams.setMargins(margin * 5, 0, margin * 5, 0);
		listView = new RecyclerView(context);
		listView.setLayoutParams(listLayoutParams);
		listView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary1));
		listView.setNestedScrollingEnabled(false);
		// Grid mode lays out two columns; list mode uses a single vertical list.
		listView.setLayoutManager(this.useGrid ? new GridLayoutManager(context, 2) : new LinearLayoutManager(context));
		listView.setAdapter(this.useGrid ? kitchenAdapter : categoryAdapter);
		addView(listView);
		// The list starts hidden, so the row first appears collapsed, which matches expanded being
		// false.
		listView.setVisibility(View.GONE);

	}

	public final Boolean getExpanded() {
		return expanded;
	}

	//set listener notified when expansion finishes
	public final void setExpandListener(OnExpandFinishedListener listener) {
		expandListener = listener;
	}

	//set listener to each category is selected
	public final void setItemListener(OnItemSelectedListener listener) {
		itemListener = listener;
	}

	//set position of expandable view
	public final void setPosition(int pos) {
		position = pos;
	}

	//handle expand animation
	public final void expand(int length) {
		// Calls made during an animation are dropped rather than queued.
		if (!animating) {
			//show list view
			final View v = this.listView;
			// List mode animates the height from 0 up to length, so the caller must pass the full
			// height of the child list.
			if (!this.useGrid) {
				v.getLayoutParams().height = 0;
				v.setVisibility(View.VISIBLE);
				//create the animation
				slideAnimation = new ExpandAnimation(this, v, length);
				slideAnimation.setDuration(animationDuration);
				v.startAnimation(slideAnimation);
			} else {
				// Grid mode jumps straight to length with no height animation; only the arrow
				// rotates.
				if (v.getLayoutParams().height != length) {
					v.getLayoutParams().height = length;
				}
				v.setVisibility(View.VISIBLE);
			}
			//start arrow rotating animation
			Animation aniRotate = AnimationUtils.loadAnimation(context, R.anim.arrow_expand);
			aniRotate.setDuration(animationDuration);
			aniRotate.setAnimationListener(new ExpandAnimationListener(this));
			arrowView.startAnimation(aniRotate);
			animating = true;
			// A Handler built this way binds to the calling thread's Looper, so expand must be
			// called on a thread that has one, normally the UI thread.
			new Handler().postDelayed(new ExpandCollapseEnableRunnable(this), animationDuration);
		}
	}

	//handle collapse animation
	public final void collapse() {
		if (!animating) {
			//collapse list view
			final View v = this.listView;
			if (!this.useGrid) {
				// The measured height is the current on-screen size that the list shrinks from.
				int finalHeight = v.getMeasuredHeight();
				//create the animation
				slideAnimation = new CollapseAnimation(this, v, finalHeight);
				slideAnimation.setDuration(animationDuration);
				v.startAnimation(slideAnimation);
			}
			//start arrow rotating animation
			Animation aniRotate = AnimationUtils.loadAnimation(context, R.anim.arrow_expand);
			aniRotate.setDuration(animationDuration);
			aniRotate.setAnimationListener(new CollapseAnimationListener(this, v));
			arrowView.startAnimation(aniRotate);
			animating = true;
			new Handler().postDelayed(new ExpandCollapseEnableRunnable(this), animationDuration);
		}
	}

	//attach the listener to the current slide animation
	@Override
	public final void setLayoutAnimationListener(Animation.AnimationListener animationListener) {

		// slideAnimation is assigned only by a list-mode expand or collapse, so one of those must
		// have run before this is called.
		slideAnimation.setAnimationListener(animationListener);

	}
}
