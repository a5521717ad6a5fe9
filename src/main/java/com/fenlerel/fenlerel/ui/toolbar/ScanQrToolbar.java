/*
 * Inflates the QR scanner app bar and holds its close icon, close text and flash icon so callers
 * can attach their own click handlers. It keeps no listener state: each setter hands the listener
 * straight to a view.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public final class ScanQrToolbar extends AppBarLayout {

    private final ImageView closeIcon;
    private final ImageView flashIcon;

    private final TextView closeText;

    public ScanQrToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View view = View.inflate(context, R.layout.toolbar_scan_qr, this);

        View findViewById = view.findViewById(R.id.close_iv);
        closeIcon = (ImageView) findViewById;

        View findViewById2 = view.findViewById(R.id.flash_iv);
        flashIcon = (ImageView) findViewById2;

        View findViewById3 = view.findViewById(R.id.close_tv);
        closeText = (TextView) findViewById3;
    }

    public final void setOnCloseClick(OnClickListener onCloseClick) {
        // Attach to whichever close control is currently shown
        View view = (closeIcon.getVisibility() == View.VISIBLE ? closeIcon : closeText);
        view.setOnClickListener(onCloseClick);
    }

    public final void setOnFlashClick(OnClickListener onFlashClick) {
        flashIcon.setOnClickListener(onFlashClick);
    }
}
