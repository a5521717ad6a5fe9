/*
 * An app bar with a back button and a "select all" text that forwards taps to an
 * ActiveDaysListener and can grey out the select-all action. Taps made before setListener is
 * called are ignored.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

public class ActiveDaysToolbar extends AppBarLayout {

	private TextView selectAllView;

	private ActiveDaysListener listener;

	public ActiveDaysToolbar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	private void onBackClick(View view) {
		if (listener != null) {
			listener.onBack();
		}
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_active_days, this);
		selectAllView = root.findViewById(R.id.toolbar_active_days_select_all_tv);
		selectAllView.setOnClickListener(this::onSelectAllClick);

		root.findViewById(R.id.toolbar_active_days_back_iv).setOnClickListener(this::onBackClick);
	}

	private void onSelectAllClick(View view) {
		if (listener != null) {
			listener.onSelectAll();
		}
	}

	/**
	 * Disabling both blocks clicks and paints the text color_959BA2. When enabled, the colour
	 * depends on the build's Oem: base for RENNERGY, main_accent for any other.
	 */
	public void setSelectAllDisabled(boolean isDisabled) {
		selectAllView.setEnabled(!isDisabled);
		selectAllView.setTextColor(isDisabled ?
						getContext().getResources().getColor(
								R.color.color_959BA2) : Oem.RENNERGY.isCurrent() ? getContext().getResources().getColor(
								R.color.base) : getContext().getResources().getColor(
								R.color.main_accent)
		);
	}

	public void setListener(ActiveDaysListener listener) {
		this.listener = listener;
	}

	/**
	 * Implemented by the host screen; neither callback fires while no listener is set.
	 */
	public interface ActiveDaysListener {

		void onSelectAll();

		void onBack();
	}
}
