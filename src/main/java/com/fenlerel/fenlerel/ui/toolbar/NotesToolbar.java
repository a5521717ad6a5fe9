/*
 * Inflates the notes app bar. The back icon and the back text both trigger the Activity's back
 * handling, and the save text calls the registered NotesListener. Save taps are dropped while no
 * listener is set.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class NotesToolbar extends AppBarLayout {

    private NotesListener listener;

    public NotesToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_notes, this);

        view.findViewById(R.id.toolbar_notes_settings_back_iv).setOnClickListener(this::onBackClick);
        // The text and the icon lead to the same onBackPressed call.
        view.findViewById(R.id.toolbar_notes_settings_back_tv).setOnClickListener(this::onBackTextClick);
        view.findViewById(R.id.toolbar_notes_settings_save_tv).setOnClickListener(this::onSaveClick);
    }

    /**
     * Requires the Context passed to the constructor to be an Activity. Otherwise the cast throws
     * ClassCastException when the icon is tapped.
     */
    private void onBackClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    private void onBackTextClick(View v) {
        ((Activity) getContext()).onBackPressed();
    }

    private void onSaveClick(View v) {
        if (listener != null) {
            listener.onSave();
        }
    }

    /**
     * Replaces any earlier listener. Passing null turns save taps into no-ops.
     */
    public void setListener(NotesListener listener) {
        this.listener = listener;
    }

    public interface NotesListener {
        void onSave();
    }
}
