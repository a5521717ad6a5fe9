/*
 * Lets the user edit a two-price tariff: a low and a high price, plus time blocks for weekdays,
 * Saturday and Sunday, with a second set of three day groups that is shown only while the winter
 * switch is on. When the exit animation ends, the presenter fills the screen through the show*
 * callbacks. The parent tariff screen starts the save through onDoubleSelected, which passes both
 * prices and all six block lists back to the presenter. Price edits are checked as the user types
 * and pushed into every day widget. An add-button click or a delete request first records the
 * target widget and add button, and every later add, replace, delete or limit callback from the
 * dialogs or widgets acts on that recorded pair.
 */
package app.dialog.timeblock;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.ui.main.tariffsettings.TariffSettingsWidget;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import app.settings.TariffSettingsFragment;
import dialog2.ErrorDescriptionDialog;
import dialog2.OffsetControlDialog;
import tariff.TariffDayType;

/**
 * Acts as the view the presenter drives (through the inherited presenter field), as the parent
 * screen's double-tariff listener, as listener of its day widgets, and as listener of both
 * time-block dialogs.
 */
public class DoubleTariffFragment extends BaseFragment<TariffSettingsView> implements TariffSettingsPresenter, TariffSettingsFragment.DoubleTariffListener, TariffSettingsWidget.TariffSettingsWidgetListener, NewTimeBlockDialog.NewTimeBlockListener, EditTimeBlockDialog.EditTimeBlockListener {

    private TextInputEditText lowTariffPriceInput;
    private TextInputEditText highTariffPriceInput;

    private TextView tariffPriceText;

    private SwitchCompat winterSwitch;
    private ConstraintLayout winterSeasonLayout;

    /**
     * The three common day widgets, then the three winter ones. addWidgetsToList fills it, and the
     * price watchers loop over it so that one price edit reaches every widget.
     */
    private List<TariffSettingsWidget> widgets = new ArrayList<>();

    private TariffSettingsWidget mondayFridayWidget;
    private TariffSettingsWidget saturdayWidget;
    private TariffSettingsWidget sundayWidget;

    private TariffSettingsWidget winterMondayFridayWidget;
    private TariffSettingsWidget winterSaturdayWidget;
    private TariffSettingsWidget winterSundayWidget;

    private ImageView mondayFridayAddButton;
    private ImageView saturdayAddButton;
    private ImageView sundayAddButton;

    private ImageView winterMondayFridayAddButton;
    private ImageView winterSaturdayAddButton;
    private ImageView winterSundayAddButton;

    private ImageView winterInfoTipButton;

    /**
     * The widget and add button that the next dialog or widget callback acts on. An add click or a
     * delete request sets them. They stay null until one of those events happens.
     */
    private TariffSettingsWidget selectedWidget;
    private ImageView selectedAddButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_double_tariff, container, false);
        // All fields must be bound before the view is returned, because the presenter callbacks
        // write into them later.
        bindViews(v);
        return v;
    }

    private void bindViews(View view) {
        lowTariffPriceInput = (TextInputEditText) view.findViewById(R.id.low_tariff_price_et);
        highTariffPriceInput = (TextInputEditText) view.findViewById(R.id.high_tariff_price_et);
        tariffPriceText = (TextView) view.findViewById(R.id.tariff_price_tv);

        mondayFridayWidget = (TariffSettingsWidget) view.findViewById(R.id.fragment_double_tariff_monday_friday_w);
        saturdayWidget = (TariffSettingsWidget) view.findViewById(R.id.fragment_double_tariff_saturday_w);
        sundayWidget = (TariffSettingsWidget) view.findViewById(R.id.fragment_double_tariff_sunday_w);

        winterSwitch = (SwitchCompat) view.findViewById(R.id.fragment_double_tariff_sw);
        winterSeasonLayout = (ConstraintLayout) view.findViewById(R.id.fragment_double_tariff_winter_season_cl);

        winterMondayFridayWidget = (TariffSettingsWidget) view.findViewById(R.id.winter_fragment_double_tariff_monday_friday_w);
        winterSaturdayWidget = (TariffSettingsWidget) view.findViewById(R.id.winter_fragment_double_tariff_saturday_w);
        winterSundayWidget = (TariffSettingsWidget) view.findViewById(R.id.winter_fragment_double_tariff_sunday_w);

        mondayFridayAddButton = (ImageView) view.findViewById(R.id.tariff_settings_monday_friday_add_iv);
        saturdayAddButton = (ImageView) view.findViewById(R.id.tariff_settings_saturday_add_iv);
        sundayAddButton = (ImageView) view.findViewById(R.id.tariff_settings_sunday_add_iv);

        winterMondayFridayAddButton = (ImageView) view.findViewById(R.id.winter_tariff_settings_monday_friday_add_iv);
        winterSaturdayAddButton = (ImageView) view.findViewById(R.id.winter_tariff_settings_saturday_add_iv);
        winterSundayAddButton = (ImageView) view.findViewById(R.id.winter_tariff_settings_sunday_add_iv);

        winterInfoTipButton = (ImageView) view.findViewById(R.id.fragment_double_tariff_winter_season_info_tip_iv);
        setUpListeners(view);

        // The list is filled before the price watchers are attached, so the first price change
        // already reaches all six widgets.
        addWidgetsToList();

        addAddButtonListeners();

        lowTariffPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An input that is no longer a valid price loses its last typed character
                if (!s.toString().matches("^[0-9]+[.,]?[0-9]{0,3}")) {
                    // Non-empty invalid text loses its last character. setText re-enters this
                    // watcher with the shorter text, so trimming repeats until the text matches or
                    // is empty. Example: pasting "1,2345" becomes "1,234", which matches and is
                    // parsed as 1.234. An empty field clears the low price in every widget.
                    if (!s.toString().equals("")) {
                        String substring = s.toString().substring(0, s.length() - 1);
                        lowTariffPriceInput.setText(substring);
                        try {
                            // The cursor goes to the end of the trimmed text, or to the start if
                            // that call throws.
                            lowTariffPriceInput.setSelection(substring.length());
                        } catch (Exception e) {
                            lowTariffPriceInput.setSelection(0);
                        }
                    } else {
                        for (TariffSettingsWidget widget : widgets) {
                            widget.updatePrices("low", null, presenter.getLang());
                        }
                    }
                    // For trimmed text, the re-entered watcher call has already updated the
                    // widgets with the shorter value.
                    return;
                }
                Float lowTariffPrice = null;
                try {
                    // Commas become dots, so "0,25" and "0.25" both give 0.25. The finally block
                    // sends the parsed value, or null, to every widget whether or not parsing
                    // succeeded.
                    lowTariffPrice = Float.parseFloat(s.toString().replace(",", "."));
                } catch (Exception e) {
                    // not a number: the widgets get no price
                } finally {
                    for (TariffSettingsWidget widget : widgets) {
                        widget.updatePrices("low", lowTariffPrice, presenter.getLang());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Follows the same rules as the low-price watcher but updates the "high" price in each
        // widget.
        highTariffPriceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An input that is no longer a valid price loses its last typed character
                if (!s.toString().matches("^[0-9]+[.,]?[0-9]{0,3}")) {
                    if (!s.toString().equals("")) {
                        String substring = s.toString().substring(0, s.length() - 1);
                        highTariffPriceInput.setText(substring);
                        try {
                            highTariffPriceInput.setSelection(substring.length());
                        } catch (Exception e) {
                            highTariffPriceInput.setSelection(0);
                        }
                    } else {
                        for (TariffSettingsWidget widget : widgets) {
                            widget.updatePrices("high", null, presenter.getLang());
                        }
                    }
                    return;
                }
                Float highTariffPrice = null;
                try {
                    highTariffPrice = Float.parseFloat(s.toString().replace(",", "."));
                } catch (Exception e) {
                    // not a number: the widgets get no price
                } finally {
                    for (TariffSettingsWidget widget : widgets) {
                        widget.updatePrices("high", highTariffPrice, presenter.getLang());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void addAddButtonListeners() {
        mondayFridayAddButton.setOnClickListener(this::onMondayFridayAddClicked);
        saturdayAddButton.setOnClickListener(this::onSaturdayAddClicked);
        sundayAddButton.setOnClickListener(this::onSundayAddClicked);

        winterMondayFridayAddButton.setOnClickListener(this::onWinterMondayFridayAddClicked);
        winterSaturdayAddButton.setOnClickListener(this::onWinterSaturdayAddClicked);
        winterSundayAddButton.setOnClickListener(this::onWinterSundayAddClicked);
    }

    /**
     * Each add handler records its own widget and button, then opens the new-block dialog with
     * that widget's current items. The resulting block is added to that recorded widget.
     */
    private void onMondayFridayAddClicked(View view) {
        selectedWidget = mondayFridayWidget;
        selectedAddButton = mondayFridayAddButton;
        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onSaturdayAddClicked(View view) {
        selectedWidget = saturdayWidget;
        selectedAddButton = saturdayAddButton;
        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onSundayAddClicked(View view) {
        selectedWidget = sundayWidget;
        selectedAddButton = sundayAddButton;
        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onWinterMondayFridayAddClicked(View view) {
        selectedWidget = winterMondayFridayWidget;
        selectedAddButton = winterMondayFridayAddButton;

        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onWinterSaturdayAddClicked(View view) {
        selectedWidget = winterSaturdayWidget;
        selectedAddButton = winterSaturdayAddButton;
        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onWinterSundayAddClicked(View view) {
        selectedWidget = winterSundayWidget;
        selectedAddButton = winterSundayAddButton;
        showTariffSettingsDialog(selectedWidget.getItems());
    }

    private void onWinterInfoTipClicked(View view) {
        showWinterTariffInfo();
    }

    private void setUpListeners(View view) {
        // The info-tip listener is attached by looking up the view id again, not through the bound
        // field.
        view.findViewById(R.id.fragment_double_tariff_winter_season_info_tip_iv).setOnClickListener(this::onWinterInfoTipClicked);
    }

    private void onWinterSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Only visibility changes here. The winter widgets keep their items, and the presenter
        // stores them only if the switch is on at save time.
        winterSeasonLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    public static Fragment newInstance() {
        return new DoubleTariffFragment();
    }

    private void showWinterTariffInfo() {
        OffsetControlDialog dialog = new OffsetControlDialog();
        dialog.setDescription(getContext().getResources().getString(R.string.winter_tariff_infotip));
        dialog.show(getChildFragmentManager(), "winter_tariff_info");
    }

    private void showTariffSettingsDialog(List<TariffSettingsItemModel> items) {
        // The dialog receives the selected widget's existing items. Its result comes back to this
        // fragment and is applied to selectedWidget, so the selection must be set before this
        // call.
        NewTimeBlockDialog dialog = NewTimeBlockDialog.newInstance(items);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "");
    }

    private void showTariffDetailDialog(TariffSettingsItemModel model, List<TariffSettingsItemModel> items) {
        // The edit dialog receives the tapped block and the full list of its widget. A save
        // replaces the block, and a delete removes it from selectedWidget.
        EditTimeBlockDialog dialog = EditTimeBlockDialog.newInstance(model, items);
        dialog.setListener(this);
        dialog.show(getChildFragmentManager(), "");
    }

    @Override
    protected void onExitAnimationEnd() {
        // The screen is loaded first and the switch listener is attached afterwards, so the
        // presenter's setChecked does not go through onWinterSwitchChanged. setLoading sets the
        // winter layout's visibility itself.
        presenter.onSaveComplete();
        winterSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onWinterSwitchChanged(buttonView, isChecked));
    }

    private void addWidgetsToList() {
        widgets.add(mondayFridayWidget);
        widgets.add(saturdayWidget);
        widgets.add(sundayWidget);

        widgets.add(winterMondayFridayWidget);
        widgets.add(winterSaturdayWidget);
        widgets.add(winterSundayWidget);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach. Registering as the double-tariff listener is how
        // the parent's save reaches onDoubleSelected, and the cast requires the parent to be a
        // TariffSettingsFragment.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
            if (getParentFragment() != null) {
                ((TariffSettingsFragment) getParentFragment()).setDoubleTariffListener(this);
            }
        }
        super.onAttach(context);
    }

    @Override
    public void close() {
        // Nothing happens when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setSaveEnabled(boolean isEnabled) {
        // Every call shows the must-not-be-empty error dialog, then marks one field. With true,
        // the low field turns red and the high field is reset. With false, it is the reverse. The
        // presenter passes true when the low price fails to parse and false when only the high
        // price does.
        ErrorDescriptionDialog errorDescriptionDialog = new ErrorDescriptionDialog();
        errorDescriptionDialog.setTitle(getResources().getString(R.string.error));
        errorDescriptionDialog.setDescription(getResources().getString(R.string.error_should_not_be_empty_title));
        errorDescriptionDialog.show(getChildFragmentManager(), "error_description_dialog");
        if (isEnabled) {
            lowTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_error, null));
            if (highTariffPriceInput.getText() != null) {
                // The normal (non-error) background depends on whether Oem.ENVISION is the current
                // build flavour.
                if (Oem.ENVISION.isCurrent()) {
                    highTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_wiget, null));
                } else {
                    highTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_tariff_setting_detailed_type, null));
                }
            } else {
                highTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_error, null));
            }
        } else {
            highTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_error, null));
            if (lowTariffPriceInput.getText() != null) {
                if (Oem.ENVISION.isCurrent()) {
                    lowTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_wiget, null));
                } else {
                    lowTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_tariff_setting_detailed_type, null));
                }
            } else {
                lowTariffPriceInput.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.rectangle_error, null));
            }
        }
    }

    private void updateAddButtonVisibility(List<TariffSettingsItemModel> items, ImageView addButton) {
        // The add button hides only when a list has exactly 7 items. A list of 6 items leaves it
        // visible.
        addButton.setVisibility(items.size() == 7 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoading(boolean isChecked) {
        // The presenter passes the stored winter flag. On the first call no switch listener exists
        // yet, so the layout visibility is set here directly.
        winterSwitch.setChecked(isChecked);
        winterSeasonLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String errorText) {
        // The presenter passes the stored currency here, and it is inserted into the price label's
        // format string.
        tariffPriceText.setText(getResources().getString(R.string.tariff_settings_price, errorText));
    }

    //saving tariffs
    @Override
    public void onDoubleSelected() {
        ((TariffSettingsView) presenter).saveTariffs(lowTariffPriceInput.getText().toString().replace(",", "."), highTariffPriceInput.getText().toString().replace(",", "."), winterSwitch.isChecked(), mondayFridayWidget.getItems(), saturdayWidget.getItems(), sundayWidget.getItems(), winterMondayFridayWidget.getItems(), winterSaturdayWidget.getItems(), winterSundayWidget.getItems());
    }

    @Override
    public void showMessage(String lowTariffPrice, String highTariffPrice) {
        // setText runs the price watchers, which push the new prices into every widget. A null
        // price becomes an empty field, which gives the widgets a null price.
        if (lowTariffPrice == null) {
            lowTariffPriceInput.setText("");
        } else {
            lowTariffPriceInput.setText(lowTariffPrice);
        }
        if (highTariffPrice == null) {
            highTariffPriceInput.setText("");
        } else {
            highTariffPriceInput.setText(highTariffPrice);
        }
    }

    @Override
    public void showWeekendItems(List<TariffSettingsItemModel> items) {
        // Fills the Monday–Friday widget; the presenter pairs this method with the Monday–Friday
        // settings despite its name. setListener tags the widget with its day type, so that
        // onItemDeleteRequested can map a delete request back to this widget.
        mondayFridayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, mondayFridayAddButton);
        mondayFridayWidget.setListener(this, TariffDayType.MONDAY_FRIDAY);
    }

    @Override
    public void showBaseItems(List<TariffSettingsItemModel> items) {
        // Fills the Saturday widget; the presenter passes the Saturday settings here.
        saturdayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, saturdayAddButton);
        saturdayWidget.setListener(this, TariffDayType.SATURDAY);
    }

    @Override
    public void showNormalItems(List<TariffSettingsItemModel> items) {
        // Fills the Sunday widget; the presenter passes the Sunday settings here.
        sundayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, sundayAddButton);
        sundayWidget.setListener(this, TariffDayType.SUNDAY);
    }

    @Override
    public void showOffPeakItems(List<TariffSettingsItemModel> items) {
        // Fills the winter Monday–Friday widget; the presenter passes the winter Monday–Friday
        // settings here.
        winterMondayFridayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, winterMondayFridayAddButton);
        winterMondayFridayWidget.setListener(this, TariffDayType.MONDAY_FRIDAY_WINTER);
    }

    @Override
    public void showPeakItems(List<TariffSettingsItemModel> items) {
        // Fills the winter Saturday widget; the presenter passes the winter Saturday settings
        // here.
        winterSaturdayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, winterSaturdayAddButton);
        winterSaturdayWidget.setListener(this, TariffDayType.SATURDAY_WINTER);
    }

    @Override
    public void showFreeItems(List<TariffSettingsItemModel> items) {
        // Fills the winter Sunday widget; the presenter passes the winter Sunday settings here.
        winterSundayWidget.updateItems(items, 56f, presenter.getLang());
        updateAddButtonVisibility(items, winterSundayAddButton);
        winterSundayWidget.setListener(this, TariffDayType.SUNDAY_WINTER);
    }

    @Override
    public void onSlotAvailable() {
        // Shows the recorded add button again once its widget has room for another block.
        selectedAddButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemDeleteRequested(TariffSettingsItemModel model, TariffDayType type, List<TariffSettingsItemModel> items) {
        // The edit dialog opens first, and then the switch records the widget and add button for
        // the tapped item's day type. Both happen in this one call, so the dialog's later
        // callbacks act on the right widget. A type outside the six cases keeps the previous
        // selection.
        showTariffDetailDialog(model, items);
        switch (type) {
            case MONDAY_FRIDAY:
                selectedWidget = mondayFridayWidget;
                selectedAddButton = mondayFridayAddButton;
                break;
            case SATURDAY:
                selectedWidget = saturdayWidget;
                selectedAddButton = saturdayAddButton;
                break;
            case SUNDAY:
                selectedWidget = sundayWidget;
                selectedAddButton = sundayAddButton;
                break;
            case MONDAY_FRIDAY_WINTER:
                selectedWidget = winterMondayFridayWidget;
                selectedAddButton = winterMondayFridayAddButton;
                break;
            case SATURDAY_WINTER:
                selectedWidget = winterSaturdayWidget;
                selectedAddButton = winterSaturdayAddButton;
                break;
            case SUNDAY_WINTER:
                selectedWidget = winterSundayWidget;
                selectedAddButton = winterSundayAddButton;
                break;
        }
    }

    @Override
    public void onTimeBlockDeleted(TariffSettingsItemModel model) {
        // Removes the block from the widget recorded by the last add click or delete request.
        selectedWidget.removeItem(model, presenter.getLang());
    }

    @Override
    public void onTimeBlockSaved(boolean isLowTariff, String timeBlockText, TariffSettingsItemModel oldModel) {
        // The price comes from the current high or low input, with commas turned into dots. An
        // empty or unparsable field gives a null price. The new model replaces oldModel in the
        // recorded widget.
        String timeBlockPriceString = highTariffPriceInput.getText().toString().replace(",", ".");
        String tariffType = "high";
        if (isLowTariff) {
            timeBlockPriceString = lowTariffPriceInput.getText().toString().replace(",", ".");
            tariffType = "low";
        }

        Float timeBlockPrice = null;
        try {
            timeBlockPrice = Float.parseFloat(timeBlockPriceString);
        } catch (Exception e) {
            // not a number: the time block gets no price
        } finally {
            TariffSettingsItemModel newModel = new TariffSettingsItemModel(timeBlockText, tariffType, timeBlockPrice);
            selectedWidget.replaceItem(newModel, oldModel, presenter.getLang());
        }
    }

    @Override
    public void onTimeBlockSaved(boolean isLowTariff, String timeBlockText) {
        // Builds the price the same way as the edit overload, but adds a new block to the recorded
        // widget instead of replacing one.
        String timeBlockPriceString = highTariffPriceInput.getText().toString().replace(",", ".");

        String tariffType = "high";

        if (isLowTariff) {
            timeBlockPriceString = lowTariffPriceInput.getText().toString().replace(",", ".");
            tariffType = "low";
        }

        Float timeBlockPrice = null;
        try {
            timeBlockPrice = Float.parseFloat(timeBlockPriceString);
        } catch (Exception e) {
            // not a number: the time block gets no price
        } finally {
            TariffSettingsItemModel newModel = new TariffSettingsItemModel(timeBlockText, tariffType, timeBlockPrice);
            selectedWidget.addItem(newModel, presenter.getLang());
        }

    }

    @Override
    public void onLimitReached() {
        // Hides the recorded add button when its widget reports that no more blocks fit.
        selectedAddButton.setVisibility(View.GONE);
    }
}
