/*
 * Inflates a tag list app bar with a back icon, a title and a SearchView, restyles the search
 * field to white, and swaps the back icon and title out while search is expanded. Opening the
 * search hides both, and closing it shows them again while the SearchView runs its own close
 * handling. The show and hide methods toggle only the SearchView, and getSearchView lets callers
 * attach query listeners.
 */
package com.fenlerel.fenlerel.ui.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;

import app.base.BaseActivity;

import com.google.android.material.appbar.AppBarLayout;
import com.fenlerel.fenlerel.R;

public class TagToolbar extends AppBarLayout {

    private SearchView searchView;
    private TextView titleView;
    private ImageView backButton;

    public TagToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        View view = View.inflate(getContext(), R.layout.toolbar_tag, this);
        searchView = view.findViewById(R.id.toolbar_tag_search);
        titleView = view.findViewById(R.id.toolbar_tag_title_tv);
        backButton = view.findViewById(R.id.toolbar_tag_back_iv);
        backButton.setOnClickListener(this::onBackClick);

        // Runs before the search listeners are attached. It only restyles child views that the
        // SearchView already holds, found by their androidx ids.
        customizeSearchView();

        searchView.setOnSearchClickListener(this::onSearchClick);
        searchView.setOnCloseListener(this::onSearchClose);
    }

    private void onBackClick(View v) {
        // With any other Context the tap does nothing, so no cast can fail here.
        if (getContext() instanceof BaseActivity) {
            ((BaseActivity) getContext()).onBackPressed();
        }
    }

    private void onSearchClick(View v) {
        hideViews();
    }

    private boolean onSearchClose() {
        showViews();
        // Returning false keeps the SearchView's default close behavior, which clears the query
        // and collapses the field.
        return false;
    }

    private void showViews() {
        backButton.setVisibility(View.VISIBLE);
        titleView.setVisibility(View.VISIBLE);
    }

    private void hideViews() {
        backButton.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
    }

    private void customizeSearchView() {
        EditText searchText = searchView.findViewById(R.id.search_src_text);
        searchText.setTextColor(getResources().getColor(android.R.color.white));
        searchText.setBackground(null);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
    }

    public void show() {
        searchView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        searchView.setVisibility(View.GONE);
    }

    public SearchView getSearchView() {
        return searchView;
    }
}
