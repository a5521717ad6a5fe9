/*
 * Lets the user pick, create or clear a sensor tag, and returns the choice to the caller as an
 * activity result. onCreate injects dependencies, wires the views and list adapter, then passes
 * the intent extras to TagPresenter, which drives the screen back through the TagView methods. A
 * search field in the toolbar filters the adapter's list, and the input widget saves a new tag
 * through the presenter. Picking a tag or "no tag" finishes with RESULT_OK and the tag id under
 * "user_tag_id".
 */
package com.fenlerel.fenlerel.ui.tag;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;

import tag.TagPresenter;
import tag.TagView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.ISensorTag;
import com.fenlerel.fenlerel.ui.toolbar.TagToolbar;
import com.fenlerel.fenlerel.ui.widget.InputWithRightButtonWidget;

import tagadapter.TagAdapter;

import java.util.List;

import app.text.GradientBackgrounds;

public class TagActivity extends BaseActivity<TagPresenter> implements TagView, TagAdapter.Listener {

	private TextView emptyListView;
	private ImageView notTagCheckIcon;

	private TagToolbar toolbar;
	private ConstraintLayout background;
	private InputWithRightButtonWidget inputWidget;
	private RecyclerView recyclerView;

	private TagAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		((FenleRelApp) getApplication()).getTagComponent().inject(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag);

		initViews();


		// presenter.init runs last because presenter callbacks such as showTags use the adapter,
		// which exists only after initViews has called setupRecyclerView.
		presenter.init(getIntent().getExtras());
	}

	private void setupRecyclerView() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		// The activity is the adapter's listener, so tapping a row reaches onTagSelected.
		adapter = new TagAdapter(this);
		recyclerView.setAdapter(adapter);
	}

	private void initViews() {
		recyclerView = findViewById(R.id.activity_tag_tags_rv);
		inputWidget = findViewById(R.id.activity_tag_add_et);
		emptyListView = findViewById(R.id.activity_tag_empty_list_tv);
		toolbar = findViewById(R.id.activity_tag_toolbar);
		notTagCheckIcon = findViewById(R.id.activity_tag_not_tag_check_iv);
		background = findViewById(R.id.activity_tag_bg);

		// The "no tag" row finishes with a null id rather than leaving without a result.
		findViewById(R.id.activity_tag_no_tag_tv).setOnClickListener(this::onNoTagClick);

		GradientBackgrounds.applyGradientBackground(getContext2(), background);
		toolbar.getSearchView().setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Submit and text change both refilter, so the list follows each keystroke;
				// returning false leaves the SearchView's own default handling in place.
				adapter.getFilter().filter(query);
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				adapter.getFilter().filter(newText);
				return false;
			}
		});

		inputWidget.setHint(getResources().getString(R.string.new_tag));
		inputWidget.setButtonActionText(R.string.save_tag);
		inputWidget.setOnRightButtonClick(this::onSaveClick);
		// The save action starts hidden and is shown only while the watcher below sees non-blank
		// text.
		inputWidget.hideActionText();
		inputWidget.setOnTextChangeListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Trimmed, so whitespace-only input such as "   " counts as empty and keeps the
				// save action hidden.
				if (s.toString().trim().length() > 0) {
					inputWidget.showActionText();
				} else {
					inputWidget.hideActionText();
				}

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		setupRecyclerView();
	}

	private void onNoTagClick(View view) {
		finishWithTagId(null);
	}

	private void onSaveClick(View view) {
		// The value goes to the presenter as typed, without the trimming used for the visibility
		// check.
		String text = inputWidget.getValue();
		presenter.saveTag(text);
	}

	@Override
	public void showEmptyState() {
		// Hides the toolbar, and with it the search field, when there are no tags to search.
		toolbar.hide();
		emptyListView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showTags(List<ISensorTag> sensorTags, ISensorTag oldSessionTag) {
		adapter.update(sensorTags, oldSessionTag);
	}

	@Override
	public void setEmptyListVisible(boolean visible) {
		emptyListView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onTagSelected(ISensorTag sensorTag) {
		finishWithTagId(sensorTag.id());
	}

	@Override
	public void setInputText(String text) {
		inputWidget.setInputText(text);
	}

	@Override
	public void finishWithTagId(String tagId) {
		Intent intent = new Intent();
		// Callers read the chosen id from "user_tag_id"; for the no-tag choice the extra holds
		// null, still with RESULT_OK.
		intent.putExtra("user_tag_id", tagId);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void hideEmptyState() {
		toolbar.show();
		emptyListView.setVisibility(View.GONE);
	}

	@Override
	public void showNotTagIcon() {
		notTagCheckIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideNotTagIcon() {
		// INVISIBLE rather than GONE keeps the icon's space in the layout while the check mark is
		// off.
		notTagCheckIcon.setVisibility(View.INVISIBLE);
	}
}
