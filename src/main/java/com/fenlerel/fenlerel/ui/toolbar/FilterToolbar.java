/*
 * Header bar for a filter screen with close, save and reset controls and a title. It inflates its
 * layout once and leaves every click action to listeners the screen installs.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

public class FilterToolbar extends ConstraintLayout {

	private ImageView closeButton;
	private TextView resetButton;
	private TextView titleView;
	private ImageView saveButton;

	public FilterToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_filter, this);
		closeButton = root.findViewById(R.id.toolbar_filter_close_iv);
		saveButton = root.findViewById(R.id.toolbar_filter_save_iv);
		resetButton = root.findViewById(R.id.toolbar_filter_reset_tv);
		titleView = root.findViewById(R.id.toolbar_filter_title_tv);
	}

	public void showBackIcon() {
		closeButton.setVisibility(VISIBLE);
		// Swaps the close icon's image for ic_back and makes it visible, so the same button serves
		// as a back control; its click handler is unchanged.
		closeButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_back));
	}

	public void setResetVisible(boolean visible) {
		// INVISIBLE rather than GONE keeps the reset text's space in the layout while it is
		// hidden.
		resetButton.setVisibility(visible ? VISIBLE : INVISIBLE);
	}

	public void setOnCloseClick(OnClickListener listener) {
		closeButton.setOnClickListener(listener);
	}

	public void setOnResetClick(OnClickListener listener) {
		resetButton.setOnClickListener(listener);
	}

	public void setOnSaveClick(OnClickListener listener) {
		saveButton.setOnClickListener(listener);
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}
}
