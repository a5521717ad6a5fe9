/*
 * App bar with a title and a back icon that triggers the hosting activity's back handling. show
 * and hide toggle the whole toolbar.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class AddDevicesToolbar extends AppBarLayout {

	private TextView titleView;
	View rootView;

	public AddDevicesToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// With this as the parent, View.inflate returns the parent, so rootView is this toolbar
		// itself, and show and hide change its own visibility.
		rootView = View.inflate(getContext(), R.layout.toolbar_add_devices, this);
		titleView = rootView.findViewById(R.id.toolbar_add_devices_title_tv);
		rootView.findViewById(R.id.toolbar_add_devices_back_iv).setOnClickListener(this::onBackClick);
	}

	private void onBackClick(View view) {
		((Activity) getContext()).onBackPressed();
	}

	public void show() {
		if (rootView != null) {
			rootView.setVisibility(VISIBLE);
		}
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(GONE);
		}
	}
}
