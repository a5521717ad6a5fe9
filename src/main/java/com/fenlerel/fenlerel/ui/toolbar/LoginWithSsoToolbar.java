/*
 * Inflates an app bar for the SSO login screen with a title and a back icon, and lets the caller
 * fill the title through setTitle.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class LoginWithSsoToolbar extends AppBarLayout {
    private TextView titleView;

    public LoginWithSsoToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_login_with_sso, this);

        titleView = view.findViewById(R.id.toolbar_login_with_sso_title_tv);
        view.findViewById(R.id.toolbar_login_with_sso_back_iv).setOnClickListener(this::onBackClick);
    }

    /**
     * Works at any time after construction, because the constructor has already looked up
     * titleView.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The cast requires the hosting Context to be an Activity. With any other Context it throws
     * ClassCastException on tap.
     */
    private void onBackClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }
}
