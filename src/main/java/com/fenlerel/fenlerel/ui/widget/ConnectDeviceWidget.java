/*
 * Shows a tappable title and an error line for a device-connection step. A generated token is
 * stored in a map that callers read through getData, next to a submitted flag that callers set
 * themselves. setData stores the token and hides the error, and showError shows the required
 * message.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

import java.util.HashMap;

public class ConnectDeviceWidget extends ConstraintLayout {

    private TextView titleText;

    private TextView errorText;

    /**
     * getData returns this same map, so callers see later setData changes. After setData it holds
     * only the generatedToken key.
     */
    private HashMap<String, String> data = new HashMap<>();

    /**
     * Only markSubmitted sets this flag, and nothing here clears it.
     */
    private boolean submitted;

    public ConnectDeviceWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.widget_connect_device, this);
        titleText = view.findViewById(R.id.widget_connect_device_tv);
        errorText = view.findViewById(R.id.widget_connect_device_error_tv);
    }

    public void markSubmitted() {
        submitted = true;
    }

    public HashMap<String, String> getData() {
        return data;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void showError() {
        errorText.setVisibility(VISIBLE);
        errorText.setText(getResources().getString(R.string.required));
    }

    public void setData(String generatedToken) {
        data.clear();
        data.put("generatedToken", generatedToken);
        errorText.setVisibility(GONE);
    }

    public void setOnButtonClick(OnClickListener onClickListener) {
        titleText.setOnClickListener(onClickListener);
    }
}
