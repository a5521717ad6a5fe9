/*
 * Next-button view inflated from widget_next_btn; the host sets its title text and, optionally,
 * its colour.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

public class NextWidget extends ConstraintLayout {

    private TextView titleView;

    public NextWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View root = inflate(getContext(), R.layout.widget_next_btn, this);
        titleView = root.findViewById(R.id.widget_next_title_tv);
    }

    public void setTitleWithColor(String title, int color) {
        titleView.setText(title);
        // color is a resolved colour int, not a resource id, so pass the result of getColor rather
        // than an R.color value.
        titleView.setTextColor(color);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

}
