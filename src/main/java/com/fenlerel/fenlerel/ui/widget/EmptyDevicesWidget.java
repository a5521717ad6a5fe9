/*
 * Shows the empty state of a device list: a description, a drag-and-drop hint and an add-device
 * control. The add control is either an image icon or a floating action button, chosen by an Oem
 * check. showAddButton and setOnAddDeviceClick make the same check, so the control that is shown
 * is the one that gets the click listener.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

public class EmptyDevicesWidget extends ConstraintLayout {

    /**
     * Used in place of addDeviceButton when the Oem check passes.
     */
    private ImageView addDeviceIcon;

    private ImageView dragDropIcon;

    private ImageView pointToIcon;

    private FloatingActionButton addDeviceButton;

    private TextView descriptionText;

    private ConstraintLayout parentLayout;

    public EmptyDevicesWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.widget_empty_devices, this);
        descriptionText = view.findViewById(R.id.description_tv);
        addDeviceButton = view.findViewById(R.id.add_device_btn);
        addDeviceIcon = view.findViewById(R.id.add_device_btn_iv);
        dragDropIcon = view.findViewById(R.id.drag_drop_iv);
        pointToIcon = view.findViewById(R.id.point_to_iv);
        parentLayout = view.findViewById(R.id.widget_empty_device_parent);
    }

    /**
     * Nothing becomes visible until this is called, and only one of the two add controls is shown.
     */
    public void showAddButton() {
        if (Oem.ENVISION.isCurrent()) {
            addDeviceIcon.setVisibility(VISIBLE);
        } else {
            // Uses FloatingActionButton.show rather than setVisibility, so the button appears with
            // its own show animation.
            addDeviceButton.show();
        }
    }

    public void showDragDropIcon() {
        dragDropIcon.setVisibility(VISIBLE);
    }

    public void setDescription(String description) {
        descriptionText.setText(description);
    }

    /**
     * Must follow the same branch as showAddButton, or the listener would land on a control that
     * is never shown.
     */
    public void setOnAddDeviceClick(OnClickListener onClickListener) {
        if (Oem.ENVISION.isCurrent()) {
            addDeviceIcon.setOnClickListener(onClickListener);
        } else {
            addDeviceButton.setOnClickListener(onClickListener);
        }
    }
}
