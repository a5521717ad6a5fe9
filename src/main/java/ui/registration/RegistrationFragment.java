/*
 * Registration screen that binds the form and prefills it from a predefined-user parcelable passed
 * by newInstance. It then hands the entered values to the presenter when Create is tapped. The
 * user's role decides which fields show and which field ends IME navigation. Email and company
 * stay read-only. The terms checkbox carries two clickable links that open URLs. Country and
 * language pickers are child dialogs, and login is requested through the host activity when it
 * implements Listener. Without the argument only a snackbar appears, and Create gets no click
 * listener.
 */
package ui.registration;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.AppUserRole;
import com.fenlerel.fenlerel.data.model.local.Country;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.PredefinedRegistrationUserDataModel;
import com.fenlerel.fenlerel.data.model.local.locale.DisplayLanguage;
import com.fenlerel.fenlerel.ui.widget.CountryWidget;
import com.fenlerel.fenlerel.ui.widget.LanguageWidget;
import com.fenlerel.fenlerel.ui.widget.PhoneNumberWidget;

import app.base.BaseFragment;
import dialog2.CountryDialog;
import dialog2.LanguageDialog;

import java.util.Locale;

/**
 * Implements RegistrationView so the presenter can send the user to login after a successful
 * registration.
 */
public class RegistrationFragment extends BaseFragment<RegistrationPresenter>
        implements RegistrationView {

    /**
     * Bundle key shared by newInstance, which writes the data, and bindViews, which reads it back.
     */
    public static String userRegistrationDataKey = "USER_REGISTRATION_DATA";

    /**
     * Set in onAttach only when the host activity implements Listener; otherwise null, and
     * openLogin does nothing.
     */
    private Listener listener;

    private EditText emailField;
    private EditText firstNameField;
    private EditText lastNameField;
    private EditText companyField;
    private PhoneNumberWidget phoneField;
    private EditText passwordField;
    private EditText repeatPasswordField;
    private CountryWidget countryWidget;
    private LanguageWidget languageWidget;
    private EditText streetField;
    private EditText cityField;
    private EditText zipField;
    private EditText webpageField;
    private CheckBox termsCheckBox;
    private Button createButton;
    private TextView haveAccountText;
    private TextInputLayout companyLayout;
    private TextInputLayout webpageLayout;

    /**
     * Must run on the freshly inflated root; every later handler relies on the fields assigned
     * here.
     */
    private void bindViews(View theView) {
        emailField = theView.findViewById(R.id.fragment_registration_email_et);
        firstNameField = theView.findViewById(R.id.fragment_registration_first_name_et);
        lastNameField = theView.findViewById(R.id.fragment_registration_last_name_et);
        companyField = theView.findViewById(R.id.fragment_registration_company_et);
        phoneField = theView.findViewById(R.id.fragment_registration_phone_et);
        passwordField = theView.findViewById(R.id.fragment_registration_password_et);
        repeatPasswordField = theView.findViewById(R.id.fragment_registration_repeat_password_et);
        countryWidget = theView.findViewById(R.id.fragment_registration_country);
        languageWidget = theView.findViewById(R.id.fragment_registration_language);
        streetField = theView.findViewById(R.id.fragment_registration_street_et);
        cityField = theView.findViewById(R.id.fragment_registration_city_et);
        zipField = theView.findViewById(R.id.fragment_registration_zip_et);
        webpageField = theView.findViewById(R.id.fragment_registration_webpage_et);
        termsCheckBox = theView.findViewById(R.id.fragment_registration_tac_and_pp_cb);
        createButton = theView.findViewById(R.id.fragment_registration_create_b);
        haveAccountText = theView.findViewById(R.id.fragment_registration_have_account_tv);
        companyLayout = theView.findViewById(R.id.fragment_registration_company_til);
        webpageLayout = theView.findViewById(R.id.fragment_registration_webpage_til);

        // Email and company come from the predefined data, so both are made non-editable.
        emailField.setFocusable(false);
        emailField.setFocusableInTouchMode(false);
        emailField.setEnabled(false);

        companyField.setFocusable(false);
        companyField.setFocusableInTouchMode(false);
        companyField.setEnabled(false);

        // For the THERMONDO OEM the phone prefix starts as Switzerland; otherwise the widget keeps
        // its own default.
        if (Oem.THERMONDO.isCurrent()) {
            phoneField.setCountry(Country.SWITZERLAND);
        }
        phoneField.setFlagClickListener(this::onPhoneFlagClicked);
        // Starts with no country; if it stays unset, onCreateClicked sends a null country name,
        // which the presenter rejects with country_error.
        countryWidget.setCountry(null);

        // Preselects the system language, or a default, so getLanguage is set before Create can be
        // tapped.
        languageWidget.setLanguage(DisplayLanguage.getSystemOrDefault());
        languageWidget.setOnClickListener(this::onLanguageClicked);

        haveAccountText.setOnClickListener(this::onHaveAccountClicked);

        // The two link texts are formatted into the title and then found again with indexOf to
        // place the clickable spans.
        String termsLinkText = getString(R.string.fragment_registration_terms_and_conditions);
        String privacyLinkText = getString(R.string.fragment_registration_priovacy_policy);

        SpannableString styledText = new SpannableString(
                getString(R.string.fragment_registration_tac_and_pp_title, termsLinkText, privacyLinkText));

        ClickableSpan clickTerms = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                openUrl("https://www.company.example/agb/");
            }
        };

        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(final View widget) {
                openUrl("https://www.company.example/datenschutzerklaerung/");
            }
        };

        // The formatted title must contain both link texts; indexOf returns -1 otherwise, and
        // setSpan would reject that range.
        final int termsStartIndex = styledText.toString().indexOf(termsLinkText);
        final int privacyStartIndex = styledText.toString().indexOf(privacyLinkText);

        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the link; the span covers
        // exactly the link text.
        styledText.setSpan(clickTerms, termsStartIndex, termsStartIndex + termsLinkText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledText.setSpan(clickPrivacy, privacyStartIndex,
                privacyStartIndex + privacyLinkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        termsCheckBox.setText(styledText);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan handlers.
        termsCheckBox.setMovementMethod(LinkMovementMethod.getInstance());

        // Arguments are present only when the fragment was built through newInstance.
        Bundle bundle = getArguments();
        PredefinedRegistrationUserDataModel data = bundle != null
                ? (PredefinedRegistrationUserDataModel) bundle.getParcelable(userRegistrationDataKey)
                : null;
        if (data != null) {
            // The role type is lower-cased with the root locale before the lookup.
            AppUserRole userRole =
                    AppUserRole.Companion.getUserRole(data.getRole().getType().toLowerCase(Locale.ROOT));

            // Roles outside these cases fill nothing, but they still get the Create listener
            // below.
            switch (userRole) {
                case SOLAR_ADMIN:
                    fillSolarAdminFields(data.getEmail());
                    break;
                case OEM:
                    fillOemFields(data.getEmail(), data.getOem());
                    break;
                case SUPPORT:
                    fillSupportFields(data.getEmail());
                    break;
                case PV_INSTALLER:
                    fillPvInstallerFields(data.getEmail(), data.getPvInstaller());
                    break;
                // All three employee roles share the layout without company or webpage.
                case PV_INSTALLER_EMPLOYEE:
                case PV_INSTALLER_EMPLOYEE_RI:
                case PV_INSTALLER_EMPLOYEE_RO:
                    fillEmployeeFields(data.getEmail(), data.getPvInstaller());
                    break;
            }

            // Role and data are captured here and read again when Create is tapped.
            createButton.setOnClickListener(v -> onCreateClicked(userRole, data, v));
        } else {
            // In this branch Create has no click listener, so tapping it does nothing.
            showSnackbar(getString(R.string.activity_registration_fail_get_data));
        }

        // The phone field's IME action jumps focus to the password field.
        phoneField.setOnEditorActionListener(this::onEditorAction);
    }

    private void onPhoneFlagClicked(View view) {
        showCountryDialog();
    }

    private void onLanguageClicked(View view) {
        showLanguageDialog();
    }

    private void onHaveAccountClicked(View view) {
        openLogin();
    }

    /**
     * Country name is null when none was picked, and the OEM value is sent only for the OEM role,
     * null otherwise. Every other value is read from the widgets at tap time.
     */
    private void onCreateClicked(AppUserRole userRole, PredefinedRegistrationUserDataModel data, View view) {
        Country country = countryWidget.getCountry();
        String countryValue = null;
        if (country != null) {
            countryValue = country.getCountryName();
        }
        String oemValue = null;
        if (userRole == AppUserRole.OEM) {
            oemValue = data.getOem();
        }
        presenter.registerUser(data,
                               oemValue,
                               firstNameField.getText().toString(),
                               lastNameField.getText().toString(),
                               phoneField.getPhoneNumber(),
                               passwordField.getText().toString(),
                               repeatPasswordField.getText().toString(),
                               countryValue,
                               languageWidget.getLanguage().getName(),
                               streetField.getText().toString(),
                               cityField.getText().toString(),
                               zipField.getText().toString(),
                               webpageField.getText().toString(),
                               termsCheckBox.isChecked());
    }

    /**
     * Returns true for every action, so the IME's default handling never runs; only NEXT moves
     * focus on.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            passwordField.requestFocus();
        }
        return true;
    }

    /**
     * The picked country updates only the phone widget's prefix, not countryWidget.
     */
    private void onCountrySelected(Country country) {
        phoneField.setCountry(country);
    }

    private void onLanguageSelected(DisplayLanguage language) {
        languageWidget.setLanguage(language);
    }

    /**
     * Use this factory so bindViews finds the data under userRegistrationDataKey.
     */
    public static RegistrationFragment newInstance(PredefinedRegistrationUserDataModel data) {
        RegistrationFragment fragment = new RegistrationFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(userRegistrationDataKey, data);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Shown with the child fragment manager, so the dialog belongs to this fragment.
     */
    private void showCountryDialog() {
        CountryDialog dialog = CountryDialog.newInstance(false);
        dialog.setListener(this::onCountrySelected);
        dialog.show(getChildFragmentManager(), "ChooseCountryDialog");
    }

    private void showLanguageDialog() {
        LanguageDialog dialog = LanguageDialog.newInstance();
        dialog.setListener(this::onLanguageSelected);
        dialog.show(getChildFragmentManager(), "ChooseLanguageDialog");
    }

    /**
     * Company and webpage are hidden, so zip becomes the last field and gets the Done action.
     */
    private void fillSolarAdminFields(String data) {
        emailField.setText(data);
        companyLayout.setVisibility(View.GONE);
        webpageLayout.setVisibility(View.GONE);
        zipField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Same layout as the solar admin and support roles; the company argument is not shown.
     */
    private void fillEmployeeFields(String data, String company) {
        emailField.setText(data);
        companyLayout.setVisibility(View.GONE);
        webpageLayout.setVisibility(View.GONE);
        zipField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * Company is prefilled and stays read-only; webpage stays visible as the last field, with
     * Done.
     */
    private void fillOemFields(String data, String company) {
        emailField.setText(data);
        companyField.setText(company);
        webpageField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void fillPvInstallerFields(String data, String company) {
        emailField.setText(data);
        companyField.setText(company);
        webpageField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    private void fillSupportFields(String data) {
        emailField.setText(data);
        companyLayout.setVisibility(View.GONE);
        webpageLayout.setVisibility(View.GONE);
        zipField.setImeOptions(EditorInfo.IME_ACTION_DONE);
    }

    @Override
    protected void onExitAnimationEnd() {

    }

    @Override
    public void openLogin() {
        // Reached both from the have-account link and from the presenter after a successful
        // registration.
        if (listener != null) {
            listener.onLoginRequested();
        }
    }

    public void openUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none exists.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so injected members are in place first. It is
        // skipped when getActivity() is null.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getAppComponent().inject(this);
        }
        super.onAttach(context);
        // Listener is taken from the host activity after super.onAttach.
        if (getActivity() != null) {
            if (getActivity() instanceof Listener) {
                listener = (Listener) getActivity();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_registration, container, false);
        // Views are bound before the root is returned, so all fields are set once onCreateView
        // completes.
        bindViews(root);
        return root;
    }

    @Override
    public void onDestroyView() {
        // Removes the editor-action listener before super.onDestroyView.
        phoneField.setOnEditorActionListener(null);
        super.onDestroyView();
    }

    /**
     * Implemented by the host activity to show the login screen.
     */
    public interface Listener {
        /**
         * Called by openLogin when the user asks for, or is sent to, the login screen.
         */
        void onLoginRequested();
    }
}
