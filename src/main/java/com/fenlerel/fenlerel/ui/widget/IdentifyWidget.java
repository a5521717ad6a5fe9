/*
 * Shows an identify button whose click action the host supplies, plus a hint icon that opens an
 * OffsetControlDialog with the identify_info text.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import base.HostActivity;

import com.fenlerel.fenlerel.R;

import dialog2.OffsetControlDialog;

public class IdentifyWidget extends ConstraintLayout {

    private TextView identifyButton;
    private ImageView hintIcon;

    public IdentifyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.widget_identify, this);

        identifyButton = view.findViewById(R.id.identify_btn);

        hintIcon = view.findViewById(R.id.widget_identify_hint_iv);
        hintIcon.setOnClickListener(this::onHintClick);
    }

    private void onHintClick(View v) {
        showInfoDialog();
    }

    private void showInfoDialog() {
        // The cast requires the widget's context to be a HostActivity; any other context throws
        // ClassCastException when the hint icon is tapped. The dialog is shown through that
        // activity's fragment manager under the tag "info".
        HostActivity hostActivity = (HostActivity) (getContext());
        OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(getResources().getString(R.string.identify_info));
        dialog.show(hostActivity.getSupportFragmentManager(), "info");
    }

    public void setOnIdentifyButtonClick(OnClickListener onClickListener) {
        identifyButton.setOnClickListener(onClickListener);
    }

}
