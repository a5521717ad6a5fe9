/*
 * App bar that shows a user's name and email, inflating one of two layouts depending on whether
 * the current Oem is EZEE.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

public class AddDeviceContainerToolbar extends AppBarLayout {

	private TextView nameView;
	private TextView emailView;


	public AddDeviceContainerToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		// Both layouts need views with the toolbar_general_settings_name_tv and
		// toolbar_general_settings_email_tv ids; otherwise the fields stay null and the setters
		// throw.
		View root = View.inflate(getContext(), Oem.EZEE.isCurrent() ? R.layout.toolbar_add_device_container : R.layout.toolbar_add_device, this);
		nameView = root.findViewById(R.id.toolbar_general_settings_name_tv);
		emailView = root.findViewById(R.id.toolbar_general_settings_email_tv);
	}

	public void setEmail(String email) {
		emailView.setText(email);
	}


	public void setName(String name) {
		nameView.setText(name);
	}

}
