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
import com.fenlerel.fenlerel.data.model.local.Country;

import ui.adapters.CountryAdapter;

/**
 * Centered dialog listing every country from Country.Companion.toList(). A pick goes to the
 * CountryListener, then dismiss runs.
 */
public class CountryDialog extends DialogFragment implements CountryAdapter.CountryListener {

  private TextView titleView;
  private RecyclerView recyclerView;
  private FrameLayout wrapper;

  private CountryAdapter adapter;
  private CountryListener listener;
  private boolean chooseCountryDialog = false;

  public CountryDialog() {
  }

  private void setupRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(RecyclerView.VERTICAL);

    recyclerView.setLayoutManager(layoutManager);
    adapter = new CountryAdapter(this);
    // The adapter and list are rebuilt every time onStart runs, because setupRecycler is called there.
    adapter.setCountries(Country.Companion.toList());
    recyclerView.setAdapter(adapter);
    recyclerView.setItemAnimator(new DefaultItemAnimator());
  }

  public static CountryDialog newInstance(boolean chooseCountry) {

    CountryDialog fragment = new CountryDialog();
    Bundle args = new Bundle();
    // This key must match the one read in onCreateDialog.
    args.putBoolean("choose_country_dialog", chooseCountry);
    fragment.setArguments(args);
    return fragment;
  }

  public void setListener(CountryListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCountrySelected(Country country) {
    // Without a listener, selecting a country neither reports it nor calls dismiss.
    if (listener != null) {
      listener.onCountryChosen(country);
      dismiss();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.dialog_choose_country, container, false);
    wrapper = view.findViewById(R.id.bottom_recycler_dialog_dialog_wrapper);
    titleView = view.findViewById(R.id.bottom_recycler_dialog_title_tv);
    recyclerView = view.findViewById(R.id.bottom_recycler_dialog_recycler);

    return view;
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    // Any configuration change, such as a rotation, calls dismiss right after the superclass handles
    // it.
    dismiss();
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      dialog.getWindow().setGravity(Gravity.CENTER);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    // The title text is set from code every time onStart runs.
    titleView.setText(R.string.choose_country);

    setupRecycler();
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    if (getArguments() != null) {
      // Stays false when the argument is absent.
      chooseCountryDialog = getArguments().getBoolean("choose_country_dialog", false);
    }

    // Back calls dismiss() instead of Dialog's default cancel(). The dialog therefore closes even
    // when marked non-cancelable, and no cancel listener fires.
    return new Dialog(requireActivity(), getTheme()) {

      @Override
      public void onBackPressed() {
        dismiss();
      }
    };
  }

  public interface CountryListener {

    void onCountryChosen(Country country);
  }
}
