/*
 * Lists the display languages in a centered dialog. Each onStart rebuilds the recycler with a
 * fresh adapter. The adapter reports a tap through onLanguageSelected, which forwards the choice
 * to the registered LanguageListener and dismisses. onCreateView must run before onStart, because
 * onStart fills the recyclerView found there. A configuration change or the back key also
 * dismisses the dialog.
 */
package dialog2;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.locale.DisplayLanguage;

import ui.adapters.DisplayLanguageAdapter;

/**
 * Centered dialog listing the languages from DisplayLanguage.toListDependingOnOEM(). A pick goes
 * to the LanguageListener, then dismiss runs.
 */
public class LanguageDialog extends DialogFragment
    implements DisplayLanguageAdapter.LanguageListener {

  private FrameLayout wrapper;
  private TextView titleView;
  private RecyclerView recyclerView;
  private DisplayLanguageAdapter adapter;
  private LanguageListener listener;

  public LanguageDialog() {
  }

  /**
   * Vertical list. A new adapter is created on every call, so the previous adapter and its data
   * are replaced rather than updated.
   */
  private void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);

    recyclerView.setLayoutManager(layoutManager);
    adapter = new DisplayLanguageAdapter(this);
    // The language list is rebuilt every time onStart runs.
    adapter.setLanguages(DisplayLanguage.toListDependingOnOEM());
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  /**
   * Sets no arguments, because the dialog reads none.
   */
  public static LanguageDialog newInstance() {
    return new LanguageDialog();
  }

  /**
   * The listener is held only in this field. It is not placed in arguments, so it must be set
   * again on any new instance.
   */
  public void setListener(LanguageListener listener) {
    this.listener = listener;
  }

  @Override
  public void onLanguageSelected(DisplayLanguage displayLanguage) {
    // Without a listener, selecting a language neither reports it nor calls dismiss.
    if (listener != null) {
      listener.onLanguageChosen(displayLanguage);
      dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_choose_language, container, false);
    wrapper = view.findViewById(R.id.bottom_recycler_dialog_dialog_wrapper);
    titleView = view.findViewById(R.id.bottom_recycler_dialog_title_tv);
    recyclerView = view.findViewById(R.id.bottom_recycler_dialog_recycler);

    return view;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Any configuration change, such as a rotation, calls dismiss after the superclass handles it.
    dismiss();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      dialog.getWindow().setGravity(Gravity.CENTER);
      // Only these four OEMs get a transparent window background. Other OEMs keep the background
      // from the dialog theme.
      if (Oem.SOLAR.isCurrent()
          || Oem.EZEE.isCurrent()
          || Oem.ENVISION.isCurrent()
          || Oem.RENNERGY.isCurrent()) {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
      }
    }

    // Needs recyclerView, which onCreateView assigns, so this must stay after view creation.
    setupRecycler();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Anonymous Dialog subclass built with the fragment's theme, so that the back key calls the
    // dialog's dismiss.
    return new Dialog(requireActivity(), getTheme()) {

      @Override
      public void onBackPressed() {
        dismiss();
      }
    };
  }

  /**
   * Implemented by the caller to receive the chosen DisplayLanguage before the dialog closes.
   */
  public interface LanguageListener {

    void onLanguageChosen(DisplayLanguage language);
  }
}
