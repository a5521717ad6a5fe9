/*
 * Inflates the notification settings app bar and wires its back icon, back text and save text.
 * Both back controls call onBackPressed on the hosting Activity. Save forwards to an optional
 * NotificationSettingsListener and is ignored while none is set.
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

public class NotificationSettingsToolbar extends AppBarLayout {

    private NotificationSettingsListener listener;

    public NotificationSettingsToolbar(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_notification_settings, this);
        TextView titleView = view.findViewById(R.id.toolbar_notification_settings_title_tv);

        view.findViewById(R.id.toolbar_notification_settings_back_iv).setOnClickListener(this::onBackClick);
        view.findViewById(R.id.toolbar_notification_settings_back_tv).setOnClickListener(this::onBackTextClick);
        view.findViewById(R.id.toolbar_notification_settings_save_tv).setOnClickListener(this::onSaveClick);
    }

    private void onBackClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    private void onBackTextClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    /**
     * The field is read on each tap, so a listener set after construction still receives saves.
     */
    private void onSaveClick(View v) {
        if (listener != null) {
            listener.onSave();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns save taps into no-ops.
     */
    public void setListener(NotificationSettingsListener listener) {
        this.listener = listener;
    }

    public interface NotificationSettingsListener {
        void onSave();
    }
}
