/*
 * Shows end-user counts (all, new in the last seven days, active, pending, deactivated) and an
 * add-user control, inflated from widget_end_users in the constructor. Each count setter takes the
 * number as text, wraps it with a formatting helper, inserts it into a string resource and renders
 * the result with Html.fromHtml. The string resources must therefore accept HTML markup in the
 * formatted value. The host decides whether the add-user control is visible and what happens when
 * it is clicked.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;

import app.text.HtmlFormatter;
import app.text.OemTextStyles;

public class EndUsersWidget extends ConstraintLayout {

    private TextView allUsersTv;
    private TextView newUsersTv;
    private TextView activeUsersTv;
    private TextView pendingUsersTv;
    private TextView deactivatedUsersTv;
    private TextView addUserTv;

    public EndUsersWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = inflate(getContext(), R.layout.widget_end_users, this);

        allUsersTv = view.findViewById(R.id.widget_end_user_all_users_tv);
        newUsersTv = view.findViewById(R.id.widget_end_users_new_users_tv);
        activeUsersTv = view.findViewById(R.id.widget_end_users_active_tv);
        pendingUsersTv = view.findViewById(R.id.widget_end_users_pending_tv);
        deactivatedUsersTv = view.findViewById(R.id.widget_end_users_deactivated_tv);
        addUserTv = view.findViewById(R.id.widget_end_user_add_user_tv);
    }

    /**
     * INVISIBLE rather than GONE keeps the control's space in the layout, so the other views don't
     * shift when it is hidden.
     */
    public void hideAddUserButton() {
        addUserTv.setVisibility(INVISIBLE);
    }

    public void showAddUserButton() {
        addUserTv.setVisibility(VISIBLE);
    }

    public void setActiveUsers(String number) {
        // Active, pending and deactivated counts use the branded bold style and legacy HTML mode.
        // The all-users and new-users counts go through HtmlFormatter.statusText instead.
        String text = getResources().getString(R.string.active_users, OemTextStyles.instance.brandedBold(number));
        activeUsersTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setAllEndUsers(String number) {
        String text = getResources().getString(R.string.count_end_users, HtmlFormatter.statusText(number));
        allUsersTv.setText(Html.fromHtml(text));
    }

    public void setDeactivatedUsers(String number) {
        String text = getResources().getString(R.string.deactivated_users, OemTextStyles.instance.brandedBold(number));
        deactivatedUsersTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }

    public void setNewLast7DaysUsers(String number) {
        // The count gets a "+ " prefix before formatting, so "3" is shown as "+ 3" inside the
        // last_7_days text.
        String text = getResources().getString(R.string.last_7_days, HtmlFormatter.statusText("+ " + number));
        newUsersTv.setText(Html.fromHtml(text));
    }

    public void setOnAddNewUserClick(OnClickListener onClickListener) {
        addUserTv.setOnClickListener(onClickListener);
    }

    public void setPendingUsers(String number) {
        String text = getResources().getString(R.string.pending_users, OemTextStyles.instance.brandedBold(number));
        pendingUsersTv.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
    }
}
