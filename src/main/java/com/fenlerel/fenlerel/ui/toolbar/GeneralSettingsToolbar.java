/*
 * Inflates a settings app bar with cancel, save and title views and forwards taps on cancel and
 * save to one optional SettingsListener. The listener sits in a field and is looked up on each
 * click, so it can be set or replaced at any time after construction. While it is null, both
 * buttons do nothing.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public final class GeneralSettingsToolbar extends AppBarLayout {
    @Nullable
    private SettingsListener listener;
    private TextView titleView;

    public GeneralSettingsToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_general_settings, this);

        // The anonymous listeners pass the outer instance into static helpers. Those helpers fetch
        // the current listener through getListener rather than capturing one when the view is set
        // up.
        view.findViewById(R.id.toolbar_end_user_general_settings_cancel_btn)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onCancelClick(GeneralSettingsToolbar.this, view);
                    }
                });

        view.findViewById(R.id.toolbar_end_user_general_settings_save_tv)
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onSaveClick(GeneralSettingsToolbar.this, view);
                    }
                });

        View findViewById = view.findViewById(R.id.toolbar_end_user_general_settings_title_tv);

        this.titleView = (TextView) findViewById;
    }

    private static final void onCancelClick(GeneralSettingsToolbar this$0, View it) {
        SettingsListener listener = this$0.getListener();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private static final void onSaveClick(GeneralSettingsToolbar this$0, View it) {
        SettingsListener listener = this$0.getListener();
        if (listener != null) {
            listener.onSave();
        }
    }

    @Nullable
    public final SettingsListener getListener() {
        return listener;
    }

    public final void setListener(@Nullable SettingsListener listener) {
        this.listener = listener;
    }

    /**
     * Implemented by the host screen. Each tap runs exactly one of these methods: onCancel for the
     * cancel button, onSave for the save text.
     */
    public interface SettingsListener {
        void onCancel();

        void onSave();
    }
}
