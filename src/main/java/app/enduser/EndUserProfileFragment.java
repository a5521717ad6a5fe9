/*
 * Drives a user profile form: the layout is inflated and wired in bindViews, and all data work
 * goes to an injected presenter. The presenter fills the form through the EndUserProfileView
 * setters and list methods, and onSaveClicked reads every widget back into one
 * presenter.createUser call. Role checks made on the presenter while views are bound hide or
 * disable widgets, so the injection in onAttach has to run before onCreateView. Photos come in
 * through the permission callback and onActivityResult, and the country, email and invitation
 * dialogs are shown as child fragments.
 */
package app.enduser;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.api.Company;
import com.fenlerel.fenlerel.data.model.api.OEM;
import com.fenlerel.fenlerel.data.model.local.Country;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.toolbar.EditToolbar;
import com.fenlerel.fenlerel.ui.widget.CountryWidget;
import com.fenlerel.fenlerel.ui.widget.EditTextWithButton;
import com.fenlerel.fenlerel.ui.widget.InputWidgetWithInfoTip;
import com.fenlerel.fenlerel.ui.widget.PhoneNumberWidget;
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget;

import app.base.BaseActivity;
import app.base.BaseFragment;
import app.company.CompanyAdapter;
import dialog2.CountryDialog;
import email.ChangeEmailDialog;
import field.InputField;
import invitation.InvitationDialog;
import app.spinner.HeaderSpinnerAdapter;
import app.spinner.OemSpinnerAdapter;
import app.spinner.StringSpinnerAdapter;
import app.text.ActivityUtils;
import app.text.GradientBackgrounds;
import app.text.ImageLoader;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EndUserProfileFragment extends BaseFragment<EndUserProfilePresenter> implements
        EndUserProfileView,
        EditToolbar.EditToolbarListener,
        EditTextWithButton.EditTextListener,
        CountryDialog.CountryListener {

    private ImageView photoView;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText companyNameField;
    private EditText streetField;
    private EditText companyField;
    private EditText cityField;
    private TextInputLayout cityLayout;
    private TextInputLayout streetLayout;
    private EditText zipField;
    private PhoneNumberWidget phoneField;
    private CountryWidget countryField;
    private EditTextWithButton fenleRelIdField;
    private SpinnerWidget oemSpinner;
    /**
     * Null until setCompany or onCompanySelected stores a company; getSelectedCompanyId turns that
     * null into a null id for createUser.
     */
    private Company selectedCompany;
    private SpinnerWidget statusSpinner;
    private EditTextWithButton emailField;
    private EditText usernameField;
    private TextInputLayout usernameLayout;
    private RadioButton englishRadio;
    private RadioButton deutschSwitzerlandRadio;
    private RadioButton deutschGermanyRadio;
    private RadioButton frenchRadio;
    private RadioButton italianRadio;
    private RadioButton danishRadio;
    private RadioGroup languageGroup;
    private InputWidgetWithInfoTip planWidget;
    private View resendContainer;
    private RecyclerView companyList;
    /**
     * Null until showCompanies runs, which is why the company text watcher checks it before
     * filtering.
     */
    private CompanyAdapter companyAdapter;
    /**
     * Set in onAttach from the hosting activity; onFenleRelIdClick skips the callback while it is
     * null.
     */
    private Listener listener;
    /**
     * Bound only inside setFormerHeatingType; onSaveClicked treats a null spinner as having no
     * heating type and sends null.
     */
    SpinnerWidget formerHeatingSpinner;

    /**
     * Implemented by the object returned from getActivity(); onAttach casts it to this type.
     */
    public interface Listener {
        /**
         * Receives the id field's current text when its change button is tapped.
         */
        void onFenleRelIdChosen(String fenleRelId);
    }

    @Override
    public void isOem() {
        // Only the change button is hidden; the id text stays visible.
        fenleRelIdField.hideChangeButton();
    }

    private void requestStoragePermission() {
        if (getActivity() != null) {
            int sdkVersion = Build.VERSION.SDK_INT;

            // From API 33 the picker is opened without checking READ_EXTERNAL_STORAGE; older
            // versions need that permission before the gallery can be opened.
            if (sdkVersion >= Build.VERSION_CODES.TIRAMISU) {
                ActivityUtils.pickImages(getActivity());
            } else {
                if (((BaseActivity) getActivity()).hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ActivityUtils.pickImageFromGallery(getActivity());
                } else {
                    ((BaseActivity) getActivity()).requestPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            109);
                }
            }
        }
    }

    /**
     * Only the five plain text fields lose focus here; the company, email, phone and id widgets
     * keep theirs.
     */
    private void clearFieldFocus() {
        firstNameField.clearFocus();
        lastNameField.clearFocus();
        cityField.clearFocus();
        zipField.clearFocus();
        streetField.clearFocus();
        hideKeyboard();
    }

    /**
     * The strings must match the cases in selectLanguage, so a saved value selects the same button
     * when loaded again. If no button is checked, the empty string is returned.
     */
    private String getSelectedLanguage() {
        int id = languageGroup.getCheckedRadioButtonId();
        String language;
        if (id == englishRadio.getId()) {
            language = "English";
        } else if (id == deutschSwitzerlandRadio.getId()) {
            language = "Deutsch";
        } else if (id == frenchRadio.getId()) {
            language = "French";
        } else if (id == italianRadio.getId()) {
            language = "Italian";
        } else if (id == danishRadio.getId()) {
            language = "Danish";
        } else if (id == deutschGermanyRadio.getId()) {
            language = "Deutsch (Deutschland)";
        } else {
            language = "";
        }
        return language;
    }

    /**
     * Leaves only the English and German (Germany) buttons visible; setFormerHeatingType calls
     * this.
     */
    private void hideLanguageOptions() {
        deutschSwitzerlandRadio.setVisibility(View.GONE);
        danishRadio.setVisibility(View.GONE);
        frenchRadio.setVisibility(View.GONE);
        italianRadio.setVisibility(View.GONE);
    }

    /**
     * Runs from onCreateView and reads presenter role flags, so the presenter must already be
     * injected by onAttach.
     */
    private void bindViews(View view) {
        EditToolbar editToolbar = view.findViewById(R.id.fragment_end_user_profile_toolbar);
        photoView = view.findViewById(R.id.fragment_end_user_profile_photo_iv);
        ImageView addNewPhotoView = view.findViewById(R.id.fragment_end_user_profile_add_new_photo_iv);
        firstNameField = view.findViewById(R.id.fragment_end_user_profile_first_name_et);
        lastNameField = view.findViewById(R.id.fragment_end_user_profile_last_name_et);
        companyNameField = view.findViewById(R.id.fragment_end_user_profile_company_et);
        streetField = view.findViewById(R.id.fragment_end_user_profile_street_et);
        streetLayout = view.findViewById(R.id.fragment_end_user_profile_street_layout);
        cityLayout = view.findViewById(R.id.fragment_end_user_profile_city_layout);
        cityField = view.findViewById(R.id.fragment_end_user_profile_city_et);
        zipField = view.findViewById(R.id.fragment_end_user_profile_zip_et);
        phoneField = view.findViewById(R.id.fragment_end_user_profile_phone_et);
        countryField = view.findViewById(R.id.fragment_end_user_profile_country_et);
        fenleRelIdField = view.findViewById(R.id.fragment_end_user_profile_solar_manager_id_layout);
        oemSpinner = view.findViewById(R.id.fragment_end_user_profile_oem_widget);
        statusSpinner = view.findViewById(R.id.fragment_end_user_profile_status_widget);
        emailField = view.findViewById(R.id.fragment_end_user_profile_change_email_widget);
        usernameField = view.findViewById(R.id.fragment_end_user_profile_username_et);
        usernameLayout = view.findViewById(R.id.fragment_end_user_profile_username_container);
        englishRadio = view.findViewById(R.id.fragment_end_user_profile_english_rb);
        deutschSwitzerlandRadio = view.findViewById(R.id.fragment_end_user_profile_deutsch_switzerland_rb);
        deutschGermanyRadio = view.findViewById(R.id.fragment_end_user_profile_deutsch_germany_rb);
        frenchRadio = view.findViewById(R.id.fragment_end_user_profile_french_rb);
        italianRadio = view.findViewById(R.id.fragment_end_user_profile_italian_rb);
        danishRadio = view.findViewById(R.id.fragment_end_user_profile_danish_rb);
        languageGroup = view.findViewById(R.id.fragment_end_user_profile_language_rb);
        resendContainer = view.findViewById(R.id.fragment_end_user_resend_invitation_container);
        planWidget = view.findViewById(R.id.fragment_end_user_profile_plant_widget);
        companyField = view.findViewById(R.id.fragment_end_user_profile_company_widget);
        companyList = view.findViewById(R.id.fragment_end_user_profile_company_widget_rv);
        TextView companyTitle = view.findViewById(R.id.fragment_end_user_profile_company_widget_tv);
        ImageView companyDropdown = view.findViewById(R.id.fragment_end_user_profile_company_widget_iv);
        NestedScrollView scrollView = view.findViewById(R.id.fragment_end_user_profile_bg);

        view.findViewById(R.id.fragment_end_user_resend_invitation_btn).setOnClickListener(this::onResendInvitationClick);
        view.findViewById(R.id.fragment_end_user_profile_add_new_photo_iv).setOnClickListener(this::onPhotoAddClick);

        GradientBackgrounds.applyOemBackgroundScroll(getContext2(), scrollView);
        // Turned back off in onDestroyView.
        countryField.setKeyboardVisible(true);
        editToolbar.setEditToolbarListener(this);
        emailField.setListener(this, InputField.EMAIL);

        view.setOnClickListener(this::onRootClick);

        statusSpinner.setTitle(getString(R.string.status));
        companyField.setOnFocusChangeListener(this::onCompanyFocusChanged);
        // Each edit first resets the adapter filter to an empty query and then filters by the new
        // full text, so the list always matches the field's current contents.
        companyField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (companyAdapter != null) {
                    companyAdapter.filter("");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (companyAdapter != null) {
                    companyAdapter.filter(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        oemSpinner.setTitle(getString(R.string.oem));

        // Only admins see the company picker; for other users the field, title and arrow are
        // removed from the layout.
        if (presenter.isAdmin()) {
            companyField.setVisibility(View.VISIBLE);
            companyTitle.setVisibility(View.VISIBLE);
            companyDropdown.setVisibility(View.VISIBLE);
        } else {
            companyField.setVisibility(View.GONE);
            companyTitle.setVisibility(View.GONE);
            companyDropdown.setVisibility(View.GONE);
        }

        zipField.setOnEditorActionListener(this::onZipEditorAction);

        fenleRelIdField.setTitle(getResources().getString(R.string.solar_manager_id));
        emailField.setTitle(getResources().getString(R.string.e_mail));
        fenleRelIdField.setChangeClickListener(this::onFenleRelIdClick, InputField.SM_ID);
        phoneField.setFlagClickListener(this::onPhoneFlagClick);
        // The role blocks below only disable or hide widgets and never re-enable them, so a user
        // matching several checks gets all of their restrictions together.
        if (presenter.isOemEmployee()) {
            companyField.setEnabled(false);
            statusSpinner.setVisibility(View.GONE);
        }

        // Read-only mode removes the save button and locks every input, the photo button and each
        // language button. The group is disabled too, since disabling a RadioGroup alone does not
        // disable its buttons.
        if (presenter.isReadOnly()) {
            editToolbar.hideSaveButton();
            firstNameField.setEnabled(false);
            lastNameField.setEnabled(false);
            cityField.setEnabled(false);
            streetField.setEnabled(false);
            companyNameField.setEnabled(false);
            zipField.setEnabled(false);
            phoneField.disableInput();
            emailField.hideChangeButton();
            fenleRelIdField.hideChangeButton();
            oemSpinner.setSpinnerDropdownEnabled(false);
            oemSpinner.disable();
            companyField.setEnabled(false);
            statusSpinner.setSpinnerDropdownEnabled(false);
            statusSpinner.disable();
            planWidget.disableInput();
            countryField.disableInput();
            addNewPhotoView.setVisibility(View.GONE);
            languageGroup.setEnabled(false);
            danishRadio.setEnabled(false);
            englishRadio.setEnabled(false);
            deutschSwitzerlandRadio.setEnabled(false);
            deutschGermanyRadio.setEnabled(false);
            italianRadio.setEnabled(false);
            frenchRadio.setEnabled(false);
        }

        if (presenter.isOemEmployeeReadOnly()) {
            companyField.setEnabled(false);
            oemSpinner.setSpinnerDropdownEnabled(false);
            oemSpinner.disable();
        }


    }

    private void onResendInvitationClick(View v) {
        presenter.resendVerification();
    }

    private void onPhotoAddClick(View v) {
        requestStoragePermission();
    }

    /**
     * Tapping outside the form takes focus from the company field, and onCompanyFocusChanged then
     * hides the company list.
     */
    private void onRootClick(View v) {
        companyField.clearFocus();
    }

    /**
     * The company suggestion list is visible only while the company field has focus.
     */
    private void onCompanyFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            companyList.setVisibility(View.VISIBLE);
        } else {
            companyList.setVisibility(View.GONE);
        }
    }

    /**
     * Returning false leaves the Done action unconsumed, so the keyboard's default handling still
     * runs after focus is cleared.
     */
    private boolean onZipEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            zipField.clearFocus();
        }
        return false;
    }

    private void onFenleRelIdClick(View v) {
        if (listener != null) {
            listener.onFenleRelIdChosen(fenleRelIdField.getTextValue());
        }
    }

    private void onPhoneFlagClick(View v) {
        showCountryDialog();
    }

    /**
     * The country picked from the phone flag only changes the phone widget; the address country is
     * set through onCountryChosen.
     */
    private void onCountryPicked(Country country) {
        phoneField.setCountry(country);
    }

    /**
     * Setting the text fires the watcher and filters by the title; clearing focus then hides the
     * list, and the empty filter restores the full list for next time. The company is stored
     * locally for save and also reported to the presenter.
     */
    private void onCompanySelected(Company company) {
        companyField.setText(company.title());
        companyField.clearFocus();
        companyAdapter.filter("");
        setSelectedCompany(company);
        presenter.onCompanySelected(company);
    }

    private void onEmailChanged(String newEmail) {
        // The second argument is passed to the email widget as true.
        emailField.applyText(newEmail, true);
    }

    public static EndUserProfileFragment newInstance() {
        return new EndUserProfileFragment();
    }

    private void showCountryDialog() {
        CountryDialog countryDialog = CountryDialog.newInstance(false);
        countryDialog.setListener(this::onCountryPicked);
        countryDialog.show(getChildFragmentManager(), "ChooseCountryDialog");
    }

    private void showChangeEmailDialog() {
        ChangeEmailDialog changeEmailDialog = ChangeEmailDialog.newInstance(this::onEmailChanged);
        changeEmailDialog.show(getChildFragmentManager(), "change_email_dialog");
    }

    /**
     * Only this path binds formerHeatingSpinner, and it also trims the language options. If the
     * view is gone, the language buttons are still hidden but the spinner is not set up.
     */
    @Override
    public void setFormerHeatingType(String formerHeatingType) {
        hideLanguageOptions();
        if (getView() != null) {
            formerHeatingSpinner = getView().findViewById(R.id.fragment_end_user_profile_former_heating_type_w);
            formerHeatingSpinner.setVisibility(View.VISIBLE);
            formerHeatingSpinner.setTitle(requireContext().getResources().getString(R.string.former_heating_type));

            // Titles are built in HeatingType.values() order, so spinner position i matches the
            // enum constant at index i, and the value from ordinalOf can be used directly as a
            // selection index.
            List<HeatingType> heatingTypeList = Arrays.asList(HeatingType.values());
            String[] titles = new String[heatingTypeList.size()];
            for (int i = 0; i < heatingTypeList.size(); i++) {
                HeatingType type = heatingTypeList.get(i);
                titles[i] = requireContext().getString(type.getTitleRes());
            }
            if (getContext() != null) {
                HeaderSpinnerAdapter spinnerAdapter = new HeaderSpinnerAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item,
                        Arrays.asList(titles), false);
                formerHeatingSpinner.setSpinnerAdapter(spinnerAdapter);
                formerHeatingSpinner.setSpinnerDropdownEnabled(true);
                formerHeatingSpinner.setSelection(HeatingType.companion.ordinalOf(formerHeatingType));
            }
        }
    }

    @Override
    public void onChangeClicked(InputField field) {
        // Only the email field opens a dialog; the id field's change button is wired separately in
        // bindViews.
        if (field == InputField.EMAIL) {
            showChangeEmailDialog();
        }
    }

    /**
     * Required by EditTextWithButton.EditTextListener; confirmed text is ignored here and read
     * from the widgets on save.
     */
    @Override
    public void onTextConfirmed(InputField field, String value) {

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void disableStatusDropdown() {
        statusSpinner.setSpinnerDropdownEnabled(false);
    }

    /**
     * The spinner is made visible only for admins with a non-empty list; it is never hidden here,
     * and the adapter is replaced in every case, even for a null list.
     */
    @Override
    public void showOems(List<OEM> oems) {
        if (presenter.isAdmin() && oems != null && !oems.isEmpty()) {
            oemSpinner.setVisibility(View.VISIBLE);
        }
        oemSpinner.setSpinnerAdapter(new OemSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, oems));
    }

    @Override
    public void showStatuses(List<String> statuses) {
        statusSpinner.setSpinnerAdapter(new StringSpinnerAdapter(getContext(), android.R.layout.simple_spinner_dropdown_item, statuses));
    }

    @Override
    public void setCountry(Country country) {
        countryField.setCountry(country);
    }

    @Override
    public void setFirstName(String value) {
        firstNameField.setText(value);
    }

    @Override
    public void resetPhone() {
        // Only calls showError on the phone widget; the number itself is not cleared here.
        phoneField.showError();
    }

    /**
     * CountryDialog.CountryListener callback; unlike onCountryPicked, this one sets the address
     * country field.
     */
    @Override
    public void onCountryChosen(Country country) {
        countryField.setCountry(country);
    }

    @Override
    public void setOemSelection(int selectedPosition) {
        oemSpinner.setSelection(selectedPosition);
    }

    @Override
    public void hideResendInvitation() {
        resendContainer.setVisibility(View.GONE);
    }

    @Override
    public void showCityError(int errorMsgId) {
        // The message resource is formatted with the integer 3 as its argument; the error stays
        // until the city text changes, when the watcher in onViewCreated clears it.
        cityLayout.setError(
                getString(errorMsgId, 3)
        );
    }

    /**
     * Each call builds a new adapter and layout manager; later filter calls act on this latest
     * adapter.
     */
    @Override
    public void showCompanies(List<Company> companies) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        companyList.setLayoutManager(layoutManager);
        companyAdapter = new CompanyAdapter(companies, this::onCompanySelected);
        companyList.setAdapter(companyAdapter);
    }

    String getSelectedCompanyId() {
        return selectedCompany != null ? selectedCompany.id : null;
    }

    @Override
    public void showUsername(String username) {
        // A null or empty name leaves the username row in whatever visibility the layout gives it.
        if (username != null && !username.isEmpty()) {
            usernameLayout.setVisibility(View.VISIBLE);
            usernameField.setText(username);
        }
    }

    @Override
    public void selectLanguage(String language) {
        RadioButton button;
        // Any value not listed, such as "English", falls to the default and checks the English
        // button.
        switch (language) {
            case "Deutsch":
                button = deutschSwitzerlandRadio;
                break;
            case "French":
                button = frenchRadio;
                break;
            case "Italian":
                button = italianRadio;
                break;
            case "Danish":
                button = danishRadio;
                break;
            case "Deutsch (Deutschland)":
                button = deutschGermanyRadio;
                break;
            default:
                button = englishRadio;
        }

        button.setChecked(true);
    }

    @Override
    public void loadPhoto(String url) {
        ImageLoader.loadCircularImageFromUrl(getContext(), url, R.drawable.user_photo_placeholder, photoView);
    }

    @Override
    public void showStreetError(int errorMsgId) {
        streetLayout.setError(
                getString(errorMsgId, 3)
        );
    }

    /**
     * Loads the returned image into the photo view whenever data is present, without checking the
     * request or result code. onSaveClicked later reads the bitmap from this view.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            ImageLoader.loadCircularImage(getContext(), data.getData(), R.drawable.user_photo, photoView);
        }
    }

    @Override
    public void setCity(String value) {
        cityField.setText(value);
    }

    /**
     * Injection and the listener cast run before super.onAttach. The object returned by getActivity() must
     * implement Listener, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
            listener = (Listener) getActivity();
        }
        super.onAttach(context);
    }

    @Override
    public void onValidationFailed(InputField inputField) {
        showMessage(R.string.email_wrong);
    }

    @Override
    public void setStreet(String value) {
        streetField.setText(value);
    }

    @Override
    public void setFenleRelId(String id) {
        fenleRelIdField.setText(id);
    }

    @Override
    public void setCompanyName(String companyName) {
        companyNameField.setText(companyName);
    }

    @Override
    public void showPlant(String value, boolean isThermondo) {
        planWidget.bindField(
                value,
                getContext2().getResources().getString(isThermondo ?
                        R.string.end_user_profile_plant_thermondo : R.string.end_user_profile_plant),
                false,
                isThermondo ? View.GONE : View.VISIBLE
        );

        if (Oem.EZEE.isCurrent() && value != null && !value.isEmpty()) {
            planWidget.setAccentHintColor();
        }
    }

    @Override
    public void showOem(OEM oem) {
        // Builds a one-item adapter; a null oem still replaces the adapter, but the spinner is not
        // made visible for it.
        if (presenter.isAdmin() && oem != null) {
            oemSpinner.setVisibility(View.VISIBLE);
        }
        oemSpinner.setSpinnerAdapter(new OemSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, Collections.singletonList(oem)));
    }

    @Override
    public void showAllOems(List<OEM> oems) {
        if (presenter.isAdmin() && oems != null && !oems.isEmpty()) {
            oemSpinner.setVisibility(View.VISIBLE);
        }
        oemSpinner.setSpinnerAdapter(new OemSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, oems));
    }

    @Override
    public void close() {
        // Leaves the screen by sending a back press to the activity.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void setLastName(String value) {
        lastNameField.setText(value);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_end_user_profile, container, false);
        bindViews(view);
        return view;
    }

    /**
     * The presenter starts loading from this BaseFragment hook instead of from onViewCreated, so
     * the setters here run only after the view exists.
     */
    @Override
    protected void onExitAnimationEnd() {
        presenter.onStart();
    }

    @Override
    public void showInvitationDialog(String email) {
        InvitationDialog dialog = InvitationDialog.newInstance(email);
        dialog.show(getChildFragmentManager(), "invitation_dialog");
    }

    void setSelectedCompany(Company company) {
        this.selectedCompany = company;
    }

    /**
     * Expects showCompanies to have run first, because companyAdapter is used without a null
     * check.
     */
    @Override
    public void setCompany(Company company) {
        companyField.setText(company.title());
        companyAdapter.filter("");
        setSelectedCompany(company);
    }

    @Override
    public void setOem(OEM oem) {
        if (presenter.isAdmin() && oem != null) {
            oemSpinner.setVisibility(View.VISIBLE);
        }
        oemSpinner.setSpinnerAdapter(new OemSpinnerAdapter(getContext(), android.R.layout.simple_spinner_item, Collections.singletonList(oem)));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        countryField.setKeyboardVisible(false);
    }

    @Override
    public void setStatusSelection(int selectPosition) {
        statusSpinner.setSelection(selectPosition);
    }

    @Override
    public void updateStatusDropdown() {
        // The dropdown stays enabled only while the selected label equals the localized active
        // string; any other status locks it.
        statusSpinner.setSpinnerDropdownEnabled(getResources().getString(R.string.active).equals(statusSpinner.getSelected()));
    }

    @Override
    public void onSaveClicked() {
        clearFieldFocus();
        // The localized status label is sent as its fixed English value.
        String selected = statusSpinner.getSelected();
        if (getResources().getString(R.string.active).equals(statusSpinner.getSelected())) {
            selected = "Active";
        } else if (getResources().getString(R.string.deactivated).equals(statusSpinner.getSelected())) {
            selected = "Deactivated";
        }
        String type = null;
        if (formerHeatingSpinner != null) {
            String spinnerSelected = formerHeatingSpinner.getSelected();
            HeatingType.Companion companion = HeatingType.companion;
            // The heating type stays null unless the spinner's label maps back to a known type.
            if (companion.hasMatchingType(getResources(), spinnerSelected)) {
                type = companion.valueForLabel(getResources(), spinnerSelected);
            }
        }
        // The argument order must match presenter.createUser. The photo is read as a
        // BitmapDrawable, so the view has to be holding a bitmap image, either the placeholder or
        // a loaded photo.
        presenter.createUser(
                firstNameField.getText().toString(),
                lastNameField.getText().toString(),
                ((BitmapDrawable) photoView.getDrawable()).getBitmap(),
                selected,
                getSelectedCompanyId(),
                fenleRelIdField.getTextValue(),
                emailField.getTextValue(),
                streetField.getText().toString(),
                cityField.getText().toString(),
                zipField.getText().toString(),
                countryField.getCountry().getCountryName(),
                getSelectedLanguage(),
                oemSpinner.getSelectedOEMId(),
                phoneField.getPhoneNumber(),
                companyNameField.getText().toString(),
                planWidget.getTextValue(),
                type,
                usernameField.getText().toString()
        );
    }

    @Override
    public void setZip(String value) {
        zipField.setText(value);
    }

    @Override
    public void setEmail(String email) {
        // A null or empty email removes the email widget from the layout instead of showing an
        // empty field.
        if (email != null && !email.isEmpty()) {
            emailField.setText(email);
        } else {
            emailField.setVisibility(View.GONE);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked, so any granted first result opens the gallery.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (getActivity() != null) {
                ActivityUtils.pickImageFromGallery(getActivity());
            }
        }
    }

    @Override
    public void setPhone(String value) {
        // A null number leaves the phone widget's current value in place.
        if (value != null) {
            phoneField.setPhoneNumber(value);
        }
    }

    @Override
    public void showOemSpinner() {
        oemSpinner.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Typing in city or street clears that field's validation error, so an error from
        // showCityError or showStreetError lasts only until the next edit.
        cityField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cityLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        streetField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                streetLayout.setError(null);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
