/*
 * Inflates an app bar with a title and negative and positive buttons, and sets the title from a
 * string in the view's XML attributes. The negative button calls onBackPressed when the Context is
 * a BaseActivity. The positive button calls onConfirm on an optional ButtonsListener.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.base.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;


public class ToolbarWithButtons extends AppBarLayout {

    private TextView titleView;

    private ButtonsListener listener;

    public ToolbarWithButtons(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // setupViews must run first, because setAttributes writes into titleView, which is null
        // until inflation.
        setupViews();
        setAttributes(attrs);
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_with_buttons, this);

        titleView = view.findViewById(R.id.toolbar_title_tv);
        view.findViewById(R.id.toolbar_negative_btn_tv).setOnClickListener(this::onNegativeClick);
        view.findViewById(R.id.toolbar_positive_btn_tv).setOnClickListener(this::onPositiveClick);
    }

    private void onNegativeClick(View v) {
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).onBackPressed();
        }
    }

    private void onPositiveClick(View v) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    private void setAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ToolbarWithButtons);
        try {
            // If the attribute is absent, getString returns null and that null is passed on as the
            // title text.
            String title = array.getString(21);
            titleView.setText(title);
        } finally {
            // Recycling in finally releases the TypedArray even if reading the string or setting
            // the text throws.
            array.recycle();
        }
    }

    public void setListener(ButtonsListener listener) {
        this.listener = listener;
    }

    public interface ButtonsListener {
        void onConfirm();
    }
}
