/*
 * App bar whose only control is a back icon that calls onBackPressed on the hosting activity.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

import app.base.BaseActivity;

public class CloudStatusToolbar extends AppBarLayout {

	private ImageView backButton;

	public CloudStatusToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_cloud_status, this);
		backButton = root.findViewById(R.id.toolbar_cloud_status_back_iv);
		backButton.setOnClickListener(this::onBackClick);
	}

	private void onBackClick(View view) {
		((BaseActivity) getContext()).onBackPressed();
	}

}
