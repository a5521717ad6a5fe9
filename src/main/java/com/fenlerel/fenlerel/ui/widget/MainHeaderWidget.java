/*
 * Header showing the user's photo and name plus today's and recent production figures, built from
 * widget_main_header in the constructor. Production values are wrapped in bold HTML, with the
 * main_accent colour added when Oem.RCT is current, and rendered with Html.fromHtml. A missing
 * name falls back to the admin string, and a missing photo URL falls back to the user_photo
 * drawable. All child views are final and bound once here.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;

import app.text.HtmlFormatter;
import app.text.ImageLoader;

public final class MainHeaderWidget extends ConstraintLayout {

    private final ImageView userPhoto;
    private final TextView username;
    private final TextView todayProduction;
    private final TextView lastDaysProduction;
    private final TextView lastDaysCount;

    public MainHeaderWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.widget_main_header, this);
        View findViewById = findViewById(R.id.widget_main_header_user_photo_iv);
        this.userPhoto = (ImageView) findViewById;
        View findViewById2 = findViewById(R.id.widget_main_header_username_tv);
        this.username = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.widget_main_header_today_production_tv);
        this.todayProduction = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.widget_main_header_last_days_production_tv);
        this.lastDaysProduction = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.widget_main_header_last_days_count_tv);
        this.lastDaysCount = (TextView) findViewById5;
        // Fills the count line at once with an empty value, so the template text shows before any
        // real count arrives.
        setLastDaysCount("");
    }

    public final void setLastDaysCount(String str) {
        TextView textView = this.lastDaysCount;
        String string = getResources().getString(R.string.production_last_days, str);
        textView.setText(string);
    }

    public final void setLastDaysProduction(String production) {
        String string;
        if (Oem.RCT.isCurrent()) {
            Context context = getContext();
            // The mask keeps the low 24 bits of the ARGB colour int and drops alpha. For example,
            // 0xFF2196F3 becomes 0x2196F3, hex "2196f3", which is passed on as "#2196f3".
            String hexString = Integer.toHexString(context.getColor(R.color.main_accent) & 16777215);
            string = getResources().getString(R.string.production_value, HtmlFormatter.boldWithColor(production, "#" + hexString));
        } else {
            string = getResources().getString(R.string.production_value, HtmlFormatter.bold(production));
        }
        this.lastDaysProduction.setText(Html.fromHtml(string));
    }

    public final void setOnUserPhotoClick(android.view.View.OnClickListener onClickListener) {
        this.userPhoto.setOnClickListener(onClickListener);
    }

    /**
     * Formats exactly like setLastDaysProduction; only the target view differs.
     */
    public final void setTodayProduction(String production) {
        String string;
        if (Oem.RCT.isCurrent()) {
            Context context = getContext();
            String hexString = Integer.toHexString(context.getColor(R.color.main_accent) & 16777215);
            string = getResources().getString(R.string.production_value, HtmlFormatter.boldWithColor(production, "#" + hexString));
        } else {
            string = getResources().getString(R.string.production_value, HtmlFormatter.bold(production));
        }
        this.todayProduction.setText(Html.fromHtml(string));
    }

    public final void setUserName(String str) {
        TextView textView = this.username;
        if (str == null) {
            // Only null falls back to the admin label; an empty string is shown as is.
            str = getResources().getString(R.string.admin);
        }
        textView.setText(str);
    }

    public final void setUserPhoto(String str) {
        if (str != null) {
            // The URL load uses user_photo as its placeholder, the same drawable shown when no URL
            // is given.
            ImageLoader.loadCircularImageFromUrl(getContext(), str, R.drawable.user_photo, this.userPhoto);
        } else {
            this.userPhoto.setImageResource(R.drawable.user_photo);
        }
    }

    /**
     * Layout inflation calls this two-argument constructor, which delegates with defStyleAttr 0.
     */
    public MainHeaderWidget(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
}
