/*
 * Inflates a loading layout into this ConstraintLayout and offers two switches: hiding its title
 * and making the whole view visible. Only the (Context, AttributeSet) constructor is provided,
 * which is the one layout inflation calls.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

public class SearchIpLoadingWidget extends ConstraintLayout {
    private TextView titleTv;

    public SearchIpLoadingWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    private void bindViews() {
        View v = View.inflate(getContext(), R.layout.widget_search_ip_loading, this);

        titleTv = v.findViewById(R.id.widget_search_ip_title_tv);
    }

    public void hideTitle() {
        // GONE rather than INVISIBLE, so the title also gives up its layout space.
        titleTv.setVisibility(GONE);
    }

    /** Shows the loading view while a scan runs. */
    public void start() {
        setVisibility(VISIBLE);
    }
}
