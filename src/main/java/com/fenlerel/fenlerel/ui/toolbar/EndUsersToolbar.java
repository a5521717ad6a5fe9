/*
 * App bar for the end-user list with a back icon, a title, a SearchView, a sort icon and a filter
 * icon. Opening the search hides the back icon and title, and closing it shows them again; each
 * change is reported to an EndUsersListener, and setMode lets the presenter force the same states.
 * Each sort tap flips filterExpanded, rotates the sort icon 180 degrees one way or back, and
 * notifies the listener. setFilterActive fades the filter icon's tint in, while back and filter
 * clicks go to listeners the screen installs.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

import app.endusers.EndUsersPresenter;

public class EndUsersToolbar extends AppBarLayout {

	private ImageView backButton;
	private ImageView filterButton;
	private ImageView sortButton;
	private SearchView searchView;
	private TextView titleView;

	/**
	 * Tracks the sort icon's rotation: false means it rests at 0 degrees, true at 180. It starts
	 * false to match the unrotated icon.
	 */
	private boolean filterExpanded = false;
	private EndUsersListener listener;

	public EndUsersToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Scales only the alpha channel and keeps RGB. For example, an opaque colour (alpha 255) at
	 * ratio 0.5 gives round(127.5) = 128, and ratio 0 gives fully transparent.
	 */
	private int withAlpha(int color, float ratio) {
		int transparency = Math.round(Color.alpha(color) * ratio);
		int r = Color.red(color);
		int g = Color.green(color);
		int b = Color.blue(color);
		return Color.argb(transparency, r, g, b);
	}

	/**
	 * Each call fades the tint from fully transparent up to the target colour's own alpha over 300
	 * ms, starting from zero rather than from the previous tint.
	 */
	private void animateColor(int color) {
		int colorA = getResources().getColor(color);
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
		valueAnimator.addUpdateListener(animator -> onColorAnimationUpdate(colorA, animator));
		valueAnimator.setDuration(300);
		valueAnimator.start();
	}

	private void styleSearchView() {
		// Looks up the SearchView's inner text field and close button by id to recolour them with
		// user_text_color, and clears the text field's background.
		EditText searchEditText = searchView.findViewById(R.id.search_src_text);
		searchEditText.setTextColor(getResources().getColor(R.color.user_text_color));
		searchEditText.setBackground(null);
		ImageView cancelIcon = searchView.findViewById(R.id.search_close_btn);
		cancelIcon.setColorFilter(getResources().getColor(R.color.user_text_color), PorterDuff.Mode.SRC_ATOP);
	}

	private void showHeader() {
		backButton.setVisibility(VISIBLE);
		titleView.setVisibility(VISIBLE);
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_end_user, this);
		backButton = root.findViewById(R.id.toolbar_end_user_back_iv);
		filterButton = root.findViewById(R.id.toolbar_end_user_filter_iv);
		sortButton = root.findViewById(R.id.toolbar_end_user_sort_iv);
		searchView = root.findViewById(R.id.toolbar_end_user_search);
		titleView = root.findViewById(R.id.toolbar_end_user_title_tv);

		searchView.setOnSearchClickListener(this::onSearchClick);
		searchView.setOnCloseListener(this::onSearchClose);
		sortButton.setOnClickListener(this::onSortClick);
		styleSearchView();
	}

	private void onColorAnimationUpdate(int colorA, ValueAnimator animator) {
		// The animated value runs from 0 to 1 and is used directly as the alpha ratio.
		float position = (float) animator.getAnimatedValue();
		int color = withAlpha(colorA, position);
		DrawableCompat.setTint(filterButton.getDrawable(), color);
	}

	private void onSearchClick(View view) {
		if (listener != null) {
			listener.onSearchModeChanged(true);
		}
		hideHeader();
	}

	/**
	 * Returning false lets SearchView run its own close handling after the header has been
	 * restored.
	 */
	private boolean onSearchClose() {
		if (listener != null) {
			listener.onSearchModeChanged(false);
		}
		showHeader();
		return false;
	}

	private void onSortClick(View view) {
		// The direction is chosen from the state before flipping: the first tap expands (0 to 180
		// degrees), the next collapses (180 to 0).
		if (filterExpanded) {
			animateSortCollapse();
		} else {
			animateSortExpand();
		}
		filterExpanded = !filterExpanded;
		if (listener != null) {
			listener.onSortToggled();
		}
	}

	private void animateSortCollapse() {
		Animation an = new RotateAnimation(180.0f, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		an.setDuration(300);
		an.setInterpolator(new LinearInterpolator());
		// setFillAfter keeps the icon at its final angle after the 300 ms rotation instead of
		// letting the view animation snap back.
		an.setFillAfter(true);

		sortButton.startAnimation(an);
	}

	private void animateSortExpand() {
		Animation an = new RotateAnimation(0.0f, 180.0f,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		an.setDuration(300);
		an.setInterpolator(new LinearInterpolator());
		an.setFillAfter(true);

		sortButton.startAnimation(an);
	}

	private void hideHeader() {
		backButton.setVisibility(GONE);
		titleView.setVisibility(GONE);
	}

	public void setFilterActive(boolean filterActive) {
		animateColor(filterActive ? R.color.filter_active_color : R.color.filter_not_active);
	}

	public SearchView getSearch() {
		return searchView;
	}

	public void setListener(EndUsersListener listener) {
		this.listener = listener;
	}

	/**
	 * VIEW collapses the search to its icon and restores the header. SEARCH only hides the header.
	 * Any other mode leaves the toolbar unchanged.
	 */
	public void setMode(EndUsersPresenter.EndUsersMode mode) {
		if (mode == EndUsersPresenter.EndUsersMode.VIEW) {
			searchView.setIconified(true);
			showHeader();
		}

		if (mode == EndUsersPresenter.EndUsersMode.SEARCH) {
			hideHeader();
		}
	}

	public void setOnBackClick(OnClickListener listener) {
		backButton.setOnClickListener(listener);
	}

	public void setOnFilterClick(OnClickListener listener) {
		filterButton.setOnClickListener(listener);
	}

	public interface EndUsersListener {
		void onSortToggled();

		void onSearchModeChanged(boolean isSearchModeActive);
	}
}
