/*
 * App bar for the sensor edit screen with a title, a back icon handled by the hosting activity,
 * and a delete icon whose click handler and visibility the screen sets from outside.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class EditSensorToolbar extends AppBarLayout {

	private TextView titleView;
	View rootView;
	private ImageView deleteIcon;

	public EditSensorToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void onBackClick(View view) {
		((Activity) getContext()).onBackPressed();
	}

	private void initViews() {
		// With this as the parent, View.inflate returns this toolbar, so rootView is the toolbar
		// itself and show and hide switch its own visibility.
		rootView = View.inflate(getContext(), R.layout.toolbar_edit_sensor, this);
		titleView = rootView.findViewById(R.id.toolbar_edit_sensor_title_tv);
		deleteIcon = rootView.findViewById(R.id.toolbar_edit_sensor_delete_iv);
		rootView.findViewById(R.id.toolbar_edit_sensor_back_iv).setOnClickListener(this::onBackClick);
	}

	public void show() {
		if (rootView != null) {
			rootView.setVisibility(VISIBLE);
		}
	}

	public void showDeleteButton() {
		deleteIcon.setVisibility(VISIBLE);
	}

	public void setOnDeleteSensorClick(OnClickListener listener) {
		// The toolbar attaches no delete handler of its own; the screen supplies it here.
		deleteIcon.setOnClickListener(listener);
	}
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void hide() {
		if (rootView != null) {
			rootView.setVisibility(GONE);
		}
	}

	public void hideDeleteButton() {
		// GONE removes the icon from layout, unlike INVISIBLE, so neighbouring views can take its
		// space.
		deleteIcon.setVisibility(GONE);
	}
}
