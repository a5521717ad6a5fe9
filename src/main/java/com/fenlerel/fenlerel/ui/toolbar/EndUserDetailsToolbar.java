/*
 * App bar showing an end user's name, email and photo, with a back icon handled by the hosting
 * BaseActivity. Photo taps are forwarded to an EndUserDetailsListener and ignored while none is
 * set. The screen fills the fields through the setters after inflation. The photo comes from a URL
 * when one is given; otherwise it is a local drawable chosen by Oem.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import app.base.BaseActivity;
import app.text.ImageLoader;

public class EndUserDetailsToolbar extends AppBarLayout {

	private TextView nameView;
	private TextView emailView;
	private ImageView photoView;

	private EndUserDetailsListener listener;
	private ImageView backButton;

	public EndUserDetailsToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Requires a BaseActivity context; any other context makes the tap throw ClassCastException.
	 */
	private void onBackClick(View view) {
		((BaseActivity) getContext()).onBackPressed();
	}

	private void initViews() {
		View root = View.inflate(getContext(), R.layout.toolbar_end_user_detail, this);
		nameView = root.findViewById(R.id.toolbar_end_user_detail_name_tv);
		emailView = root.findViewById(R.id.toolbar_end_user_detail_email_tv);
		photoView = root.findViewById(R.id.toolbar_end_user_detail_photo_iv);
		backButton = root.findViewById(R.id.toolbar_end_user_detail_back_iv);

		photoView.setOnClickListener(this::dispatchPhotoClick);
		backButton.setOnClickListener(this::onBackClick);
	}

	private void dispatchPhotoClick(View view) {
		if (listener != null) {
			listener.onPhotoClick();
		}
	}

	public void setEndUserDetailsToolbarListener(EndUserDetailsListener listener) {
		this.listener = listener;
	}

	public void setUserEmail(String email) {
		// A null email hides the field; a non-null one sets the text without touching visibility.
		if (email == null) {
			emailView.setVisibility(GONE);
		} else {
			emailView.setText(email);
		}
	}

	public void setUserName(String name) {
		nameView.setText(name);
	}

	public void setUserPhoto(String photoUrl) {
		if (photoUrl != null) {
			// A non-null URL is loaded as a circular image, with user_photo_placeholder passed as
			// the fallback drawable.
			ImageLoader.loadCircularImageFromUrl(getContext(), photoUrl, R.drawable.user_photo_placeholder, photoView);
		} else {
			// With no URL, HOME_ENERGY_CONNECT builds show user_photo, and every other Oem shows
			// the same placeholder used for URL loads.
			photoView.setImageResource(Oem.HOME_ENERGY_CONNECT.isCurrent() ? R.drawable.user_photo : R.drawable.user_photo_placeholder);
		}
	}

	public interface EndUserDetailsListener {
		void onPhotoClick();
	}
}
