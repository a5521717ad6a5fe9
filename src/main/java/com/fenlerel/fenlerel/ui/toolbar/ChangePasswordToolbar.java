/*
 * App bar with a title and two back controls, an icon and a text, both of which call onBackPressed
 * on the hosting activity.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class ChangePasswordToolbar extends AppBarLayout {

	private TextView titleView;

	public ChangePasswordToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_change_password, this);
		titleView = root.findViewById(R.id.toolbar_change_password_title_tv);
		root.findViewById(R.id.toolbar_change_password_back_iv).setOnClickListener(this::onBackIconClick);
		// The text and icon handlers behave identically. Each casts the context to Activity, so
		// this view must be inflated within an activity or a tap throws ClassCastException.
		root.findViewById(R.id.toolbar_change_password_back_tv).setOnClickListener(this::onBackTextClick);
	}

	private void onBackTextClick(View view) {
		Activity activity = (Activity) getContext();
		activity.onBackPressed();
	}

	private void onBackIconClick(View view) {
		Activity activity = (Activity) getContext();
		activity.onBackPressed();
	}

	/**
	 * Only the title can be changed after inflation; the back controls have no external hooks.
	 */
	public void setTitle(String title) {
		titleView.setText(title);
	}

}
