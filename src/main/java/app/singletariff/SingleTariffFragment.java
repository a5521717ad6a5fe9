/*
 * Single-price page of the tariff pager: the presenter fills in the currency and price after
 * onExitAnimationEnd. When the parent fires onSingleSelected, the typed text goes to the
 * presenter, which shows an error dialog for input it cannot parse or closes the page once the
 * save succeeds.
 */
package app.singletariff;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;

import app.base.BaseFragment;
import app.settings.TariffSettingsFragment;
import dialog2.ErrorDescriptionDialog;

/**
 * Page 0 of the tariff settings pager: one price for all hours. Saving is triggered by the parent
 * through SingleTariffListener.
 */
public class SingleTariffFragment extends BaseFragment<SingleTariffPresenter> implements SingleTariffView, TariffSettingsFragment.SingleTariffListener {

    /**
     * Read only when the parent triggers a save.
     */
    private TextInputEditText priceInput;
    private TextView priceText;

    /**
     * Takes no arguments; all data comes from the presenter.
     */
    public static Fragment newInstance() {
        return new SingleTariffFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_tariff, container, false);
        priceText = view.findViewById(R.id.single_tariff_price_tv);
        priceInput = view.findViewById(R.id.single_tariff_price_et);
        return view;
    }

    @Override
    protected void onExitAnimationEnd() {
        presenter.loadTariff();
    }

    /**
     * Injection runs before super.onAttach, and the parent TariffSettingsFragment gets this page as
     * its single-tariff listener.
     */
    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
            // The cast requires the parent to be a TariffSettingsFragment, and any other parent
            // throws ClassCastException; with no parent, no listener is set.
            if (getParentFragment() != null) {
                ((TariffSettingsFragment) getParentFragment()).setSingleTariffListener(this);
            }
        }
        super.onAttach(context);
    }

    @Override
    public void onSingleSelected() {
        // A missing Editable becomes an empty string, which the presenter cannot parse and answers
        // with showPriceError.
        presenter.saveTariff(priceInput.getText() == null ? "" : priceInput.getText().toString());
    }

    @Override
    public void showCurrency(String currency) {
        // The currency is substituted into the text of the price label.
        priceText.setText(getResources().getString(R.string.tariff_settings_price, currency));
    }

    @Override
    public void showPrice(String price) {
        priceInput.setText(price);
    }

    @Override
    public void showPriceError() {
        // Each error gets a fresh dialog, shown in the child fragment manager under a fixed tag.
        ErrorDescriptionDialog errorDescriptionDialog = new ErrorDescriptionDialog();
        errorDescriptionDialog.setTitle(getResources().getString(R.string.error));
        errorDescriptionDialog.setDescription(getResources().getString(R.string.error_should_not_be_empty_title));
        errorDescriptionDialog.show(getChildFragmentManager(), "error_description_dialog");
    }

    @Override
    public void close() {
        if (getActivity() != null) {
            // Uses the activity's back handling; nothing happens without an activity.
            getActivity().onBackPressed();
        }
    }
}
