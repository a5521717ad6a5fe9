/*
 * Screen with one editable text field, filled from presenter.getText() and sent back through
 * presenter.saveText. Saving can come from the save button or from the toolbar's onSave callback,
 * and both send the current field text. NotesPresenterImpl treats that text as an auth token: it
 * reads the stored token and logs in with the edited one. onCreateView binds the views and
 * listeners, and onViewCreated then loads the text. Cancel and the presenter's close both go
 * through the activity's back handling.
 */
package notes;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.ui.toolbar.NotesToolbar;

import app.base.BaseFragment;
import app.text.GradientBackgrounds;

public class NotesFragment extends BaseFragment<NotesPresenter>
    implements NotesScreen, NotesToolbar.NotesListener {

  /**
   * The root layout that gets the OEM-specific gradient in bindViews.
   */
  private ConstraintLayout background;
  private NotesToolbar settingsToolbar;

  private EditText notesEditText;
  private Button cancelButton;
  private Button saveButton;

  public NotesFragment() {
  }

  /**
   * Called from onViewCreated, after onCreateView has run bindViews, so notesEditText is already set.
   */
  private void loadText() {
    // Replaces the field's content each time the view is created, so unsaved edits are not kept
    // across view recreation.
    notesEditText.setText(presenter.getText());
  }

  private void bindViews(View rootView) {
    notesEditText = rootView.findViewById(R.id.fragment_notes_edit_tv);
    cancelButton = rootView.findViewById(R.id.fragment_notes_cancel_btn);
    saveButton = rootView.findViewById(R.id.fragment_notes_save_btn);

    settingsToolbar = rootView.findViewById(R.id.fragment_notes_settings_toolbar);
    background = rootView.findViewById(R.id.fragment_notes_bg);

    // saveNotes and onSave both send the current field text to presenter.saveText.
    rootView.findViewById(R.id.fragment_notes_save_btn).setOnClickListener(this::saveNotes);
    rootView.findViewById(R.id.fragment_notes_cancel_btn).setOnClickListener(this::onCancelClicked);

    // The toolbar reports save actions back through onSave.
    settingsToolbar.setListener(this);

    GradientBackgrounds.applyOemBackground(getContext2(), background);
  }

  private void saveNotes(View view) {
    presenter.saveText(notesEditText.getText().toString());
  }

  private void onCancelClicked(View view) {
    close();
  }

  public static NotesFragment newInstance() {
    return new NotesFragment();
  }

  @Override
  public void onAttach(Context context) {
    Activity activity = getActivity();
    // The presenter is injected before the superclass attach. Injection is skipped when no
    // activity is attached yet.
    if (getActivity() != null) {
      ((FenleRelApp) activity.getApplication()).getAppComponent().inject(this);
    }
    super.onAttach(context);
  }

  /**
   * Does nothing when getActivity() returns null.
   */
  @Override
  public void close() {
    if (getActivity() != null) {
      // Closes through the activity's back handling, not by removing this fragment directly.
      getActivity().onBackPressed();
    }
  }

  @Override
  protected void onExitAnimationEnd() {

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_notes, container, false);
    bindViews(view);

    return view;
  }

  @Override
  public void onSave() {
    presenter.saveText(notesEditText.getText().toString());
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    loadText();
  }
}
