/*
 * Inflates the versions app bar. Its only behavior is a back icon that calls onBackPressed on the
 * hosting Activity.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class VersionsToolbar extends AppBarLayout {
    public VersionsToolbar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_versions, this);

        view.findViewById(R.id.toolbar_versions_back_iv).setOnClickListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }
}
