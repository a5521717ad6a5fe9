/*
 * Shows a language's flag and name and holds the chosen DisplayLanguage, which starts as ENGLISH
 * and changes through setLanguage. A tap on the flag is forwarded to the host's listener.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.locale.DisplayLanguage;

public class LanguageWidget extends ConstraintLayout {

    private TextView languageNameView;
    private TextView flagIcon;
    private TextView labelView;
    /**
     * getLanguage returns ENGLISH before setLanguage is called, while the views still show
     * whatever the layout defines.
     */
    private DisplayLanguage language = DisplayLanguage.ENGLISH;

    public LanguageWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        View root = inflate(getContext(), R.layout.widget_language, this);
        flagIcon = root.findViewById(R.id.widget_phone_flag_iv);
        labelView = root.findViewById(R.id.widget_language_label);
        languageNameView = root.findViewById(R.id.language_name);

        if (attrs != null) {
            // Only android:fontFamily is read, so index 0 in the TypedArray is that attribute.
            // When present, it is applied as a normal-weight typeface to the name and label, but
            // not to the flag.
            int[] attributes = new int[] {
                    android.R.attr.fontFamily
            };
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, attributes);
            if (typedArray != null) {
                String fontName = typedArray.getString(0);
                if (fontName != null) {
                    languageNameView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
                    labelView.setTypeface(Typeface.create(fontName, Typeface.NORMAL));
                }
                // recycle returns the TypedArray to the framework's pool, and it must not be used
                // afterwards.
                typedArray.recycle();
            }
        }
    }

    public DisplayLanguage getLanguage() {
        return language;
    }

    public void setFlagClickListener(OnClickListener flagClickListener) {
        flagIcon.setOnClickListener(flagClickListener);
    }

    public void setLanguage(DisplayLanguage language) {
        this.language = language;
        // getFlagIconRes is passed to setText(int), so it is used as a string resource id for the
        // flag text.
        flagIcon.setText(language.getFlagIconRes());
        languageNameView.setText(language.getName());
    }

}
