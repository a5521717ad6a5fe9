package generalsettings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity;
import com.fenlerel.fenlerel.ui.main.generalsettings.GeneralSettingsField;
import com.fenlerel.fenlerel.ui.toolbar.GeneralSettingsToolbar;

import app.base.BaseFragment;
import app.di.MainInjector;
import app.text.GradientBackgrounds;

import dialog2.OffsetControlDialog;

import hc.p_2;

import pc.a_2;

import app.collections.f_2;
import app.collections.h_2;
import app.collections.i_2;
import app.collections.l_2;

import wc.g_2;

/**
 * Edits offset, kWp, house fuse, load management and BV/CO number. It runs in two modes: the
 * new-end-user flow inside the add-device host, or editing an existing installation.
 */
public final class GeneralSettingsFragment extends BaseFragment<GeneralSettingsPresenter> implements GeneralSettingsView, GeneralSettingsToolbar.SettingsListener {

    public static final Companion Companion = new Companion(null);

    private GeneralSettingsToolbar generalSettingsToolbar;

    private GeneralSettingsField offsetField;

    private GeneralSettingsField kwpField;

    private GeneralSettingsField houseFuseField;

    private CheckBox loadManagementCheckBox;

    private ConstraintLayout backgroundLayout;

    private boolean isNewEndUser;

    private TextInputLayout bvCoNumberLayout;

    private EditText bvCoNumberEditText;

    public static final class Companion {
        private Companion() {
        }

        public Companion(f_2 defaultConstructorMarker) {
            this();
        }

        public final GeneralSettingsFragment newInstance(boolean isNewEndUser) {
            GeneralSettingsFragment generalSettingsFragment = new GeneralSettingsFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read back in X5; a missing value there counts as false.
            bundle.putBoolean("is_new_end_user", isNewEndUser);
            generalSettingsFragment.g7(bundle);
            return generalSettingsFragment;
        }
    }

    private static final void onLoadManagementInfoClick(GeneralSettingsFragment this$0, View view) {
        h_2.f(this$0, "this$0");
        Context activity = this$0.a5();
        String str = null;
        String string = activity == null ? null : activity.getString(R.string.dialog_load_management_title);
        Context activity2 = this$0.a5();
        if (activity2 != null) {
            str = activity2.getString(R.string.dialog_load_management_description);
        }
        this$0.showInfoDialog(string, str);
    }

    /**
     * Load management cannot be enabled with a house fuse of 0 or unreadable fuse text. Unchecking
     * re-enters this listener with false, which does nothing, so there is no loop. A null from
     * g_2.f leaves the box checked.
     */
    private static final void onLoadManagementChecked(GeneralSettingsFragment this$0, CompoundButton compoundButton, boolean isChecked) {
        GeneralSettingsField generalSettingsField;
        h_2.f(this$0, "this$0");
        if (isChecked) {
            try {
                GeneralSettingsField generalSettingsField2 = this$0.houseFuseField;
                if (generalSettingsField2 != null) {
                    generalSettingsField = generalSettingsField2;
                } else {
                    h_2.s("etHouseFuse");
                    generalSettingsField = null;
                }
                Integer houseFuse = g_2.f(generalSettingsField.getText());
                boolean z = false;
                if (houseFuse != null && houseFuse.intValue() == 0) {
                    z = true;
                }
                if (z) {
                    this$0.showLoadManagementError();
                }
            } catch (NumberFormatException e) {
                this$0.showLoadManagementError();
            }
        }
    }

    /**
     * Same rule as checking the box, applied when the fuse field loses focus, but it unchecks
     * silently with no toast.
     */
    private static final void onHouseFuseFocusChanged(GeneralSettingsFragment this$0, View view, boolean hasFocus) {
        CompoundButton loadManagementCheckBox2;
        GeneralSettingsField houseFuseField2;
        h_2.f(this$0, "this$0");
        if (!hasFocus) {
            try {
                GeneralSettingsField houseFuseField3 = this$0.houseFuseField;
                if (houseFuseField3 != null) {
                    houseFuseField2 = houseFuseField3;
                } else {
                    h_2.s("etHouseFuse");
                    houseFuseField2 = null;
                }
                Integer houseFuse = g_2.f(houseFuseField2.getText());
                boolean z = false;
                if (houseFuse != null && houseFuse.intValue() == 0) {
                    z = true;
                }
                if (z) {
                    CheckBox checkBox = this$0.loadManagementCheckBox;
                    if (checkBox != null) {
                        loadManagementCheckBox2 = checkBox;
                    } else {
                        h_2.s("cbLoadManagement");
                        loadManagementCheckBox2 = null;
                    }
                    loadManagementCheckBox2.setChecked(false);
                }
            } catch (NumberFormatException e) {
                CheckBox checkBox2 = this$0.loadManagementCheckBox;
                if (checkBox2 != null) {
                    loadManagementCheckBox2 = checkBox2;
                } else {
                    h_2.s("cbLoadManagement");
                    loadManagementCheckBox2 = null;
                }
                loadManagementCheckBox2.setChecked(false);
            }
        }
    }

    public static final void onOffsetInfoClick(GeneralSettingsFragment this$0) {
        this$0.showOffsetDialog();
    }

    public static final void onKwpInfoClick(GeneralSettingsFragment this$0) {
        this$0.showKwpDialog();
    }

    public static final void onHouseFuseInfoClick(GeneralSettingsFragment this$0) {
        this$0.showHouseFuseDialog();
    }

    /**
     * Every field must be bound before the listeners and actions below use it, and before z6
     * attaches its listeners.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.fragment_general_settings_end_user_toolbar);
        h_2.e(findViewById, "view.findViewById(R.id.f…ettings_end_user_toolbar)");
        this.generalSettingsToolbar = (GeneralSettingsToolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.fragment_general_settings_offset);
        h_2.e(findViewById2, "view.findViewById(R.id.f…_general_settings_offset)");
        this.offsetField = (GeneralSettingsField) findViewById2;
        View findViewById3 = view.findViewById(R.id.fragment_general_settings_kwp);
        h_2.e(findViewById3, "view.findViewById(R.id.f…ent_general_settings_kwp)");
        this.kwpField = (GeneralSettingsField) findViewById3;
        View findViewById4 = view.findViewById(R.id.fragment_general_settings_house_fuse);
        h_2.e(findViewById4, "view.findViewById(R.id.f…eral_settings_house_fuse)");
        this.houseFuseField = (GeneralSettingsField) findViewById4;
        View findViewById5 = view.findViewById(R.id.load_management_cb);
        h_2.e(findViewById5, "view.findViewById(R.id.load_management_cb)");
        this.loadManagementCheckBox = (CheckBox) findViewById5;
        View findViewById6 = view.findViewById(R.id.fragment_general_settings_bg);
        h_2.e(findViewById6, "view.findViewById(R.id.f…ment_general_settings_bg)");
        this.backgroundLayout = (ConstraintLayout) findViewById6;
        View findViewById7 = view.findViewById(R.id.fragment_general_settings_bv_co_number_til);
        h_2.e(findViewById7, "view.findViewById(R.id.f…ettings_bv_co_number_til)");
        this.bvCoNumberLayout = (TextInputLayout) findViewById7;
        View findViewById8 = view.findViewById(R.id.fragment_general_settings_bv_co_number_et);
        h_2.e(findViewById8, "view.findViewById(R.id.f…settings_bv_co_number_et)");
        this.bvCoNumberEditText = (EditText) findViewById8;
        view.findViewById(R.id.fragment_general_settings_load_management_iv)
                .setOnClickListener(clickedView -> onLoadManagementInfoClick(this, clickedView));
        // Existing users get the gradient. New users get a solid colour only on
        // HOME_ENERGY_CONNECT; otherwise the layout's own background stays.
        if (!this.isNewEndUser) {
            Context context = Y();
            ConstraintLayout constraintLayout = this.backgroundLayout;
            if (constraintLayout == null) {
                h_2.s("backgroundLt");
                constraintLayout = null;
            }
            GradientBackgrounds.applyBackground(context, constraintLayout);
        } else if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
            view.findViewById(R.id.fragment_general_settings_bg).setBackgroundColor(Z6().getColor(R.color.color_25272D));
        }
        GeneralSettingsToolbar generalSettingsToolbar2 = this.generalSettingsToolbar;
        if (generalSettingsToolbar2 == null) {
            h_2.s("generalSettingsToolbar");
            generalSettingsToolbar2 = null;
        }
        generalSettingsToolbar2.setListener(this);
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            h_2.s("etOffsetWatt");
            generalSettingsField = null;
        }
        final class OffsetInfoAction extends i_2 implements a_2 {
            OffsetInfoAction() {
                super(0);
            }

            @Override
            public Object a() {
                invoke();
                return p_2.a;
            }

            public final void invoke() {
                GeneralSettingsFragment.onOffsetInfoClick(GeneralSettingsFragment.this);
            }
        }
        // Each field action opens its matching info dialog.
        generalSettingsField.setAction(new OffsetInfoAction());
        GeneralSettingsField generalSettingsField2 = this.houseFuseField;
        if (generalSettingsField2 == null) {
            h_2.s("etHouseFuse");
            generalSettingsField2 = null;
        }
        final class HouseFuseInfoAction extends i_2 implements a_2 {
            HouseFuseInfoAction() {
                super(0);
            }

            @Override
            public Object a() {
                invoke();
                return p_2.a;
            }

            public final void invoke() {
                GeneralSettingsFragment.onHouseFuseInfoClick(GeneralSettingsFragment.this);
            }
        }
        generalSettingsField2.setAction(new HouseFuseInfoAction());
        GeneralSettingsField generalSettingsField3 = this.kwpField;
        if (generalSettingsField3 == null) {
            h_2.s("etKWp");
            generalSettingsField3 = null;
        }
        final class KwpInfoAction extends i_2 implements a_2 {
            KwpInfoAction() {
                super(0);
            }

            @Override
            public Object a() {
                invoke();
                return p_2.a;
            }

            public final void invoke() {
                GeneralSettingsFragment.onKwpInfoClick(GeneralSettingsFragment.this);
            }
        }
        generalSettingsField3.setAction(new KwpInfoAction());
        // In the new-user flow the host activity supplies the title, so this toolbar is hidden.
        // ENVISION hides it even when the host is a different activity.
        if (this.isNewEndUser) {
            setupAddDeviceToolbar();
            if (Oem.ENVISION.isCurrent()) {
                AppBarLayout appBarLayout = this.generalSettingsToolbar;
                if (appBarLayout == null) {
                    h_2.s("generalSettingsToolbar");
                    appBarLayout = null;
                }
                appBarLayout.setVisibility(View.GONE);
            }
            // The BV/CO field is shown only to new THERMONDO users, matching the required check in
            // onSubmitClicked.
            if (Oem.THERMONDO.isCurrent()) {
                TextInputLayout textInputLayout = this.bvCoNumberLayout;
                if (textInputLayout != null) {
                    View view2 = textInputLayout;
                    view2.setVisibility(View.VISIBLE);
                    return;
                }
                h_2.s("bvCoNumberTil");
            }
        }
    }

    /**
     * Every info dialog reuses OffsetControlDialog with a different title and text.
     */
    private final void showInfoDialog(String title, String description) {
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(description);
        offsetControlDialog.setTitle(title);
        offsetControlDialog.D7(l5(), l_2.a(OffsetControlDialog.class).a());
    }

    /**
     * Also unchecks the box; the listener then runs with false and shows nothing more.
     */
    private final void showLoadManagementError() {
        CheckBox checkBox;
        Toast.makeText(m5(), R.string.load_management_error, Toast.LENGTH_SHORT).show();
        CheckBox checkBox2 = this.loadManagementCheckBox;
        if (checkBox2 != null) {
            checkBox = checkBox2;
        } else {
            h_2.s("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setChecked(false);
    }

    private final void showHouseFuseDialog() {
        showInfoDialog(F5(R.string.house_fuse), F5(R.string.dialog_house_fuse_description));
    }

    private final void showKwpDialog() {
        showInfoDialog(F5(R.string.dialog_kwp_title), F5(R.string.dialog_kwp_description));
    }

    private final void showOffsetDialog() {
        showInfoDialog(F5(R.string.dialog_offset_control_title), F5(R.string.dialog_offset_control_description));
    }

    /**
     * Only applies inside AddDeviceContainerActivity: the toolbar is hidden and the host's forward
     * button becomes the finish action.
     */
    private final void setupAddDeviceToolbar() {
        AddDeviceContainerActivity addDeviceContainerActivity;
        Activity activity = a5();
        if (activity instanceof AddDeviceContainerActivity) {
            addDeviceContainerActivity = (AddDeviceContainerActivity) activity;
        } else {
            addDeviceContainerActivity = null;
        }
        if (addDeviceContainerActivity != null) {
            AppBarLayout appBarLayout = this.generalSettingsToolbar;
            if (appBarLayout == null) {
                h_2.s("generalSettingsToolbar");
                appBarLayout = null;
            }
            appBarLayout.setVisibility(View.GONE);
            addDeviceContainerActivity.setTitleRes(R.string.general_settings);
            addDeviceContainerActivity.getForwardButton().setText(F5(R.string.finished));
        }
    }

    @Override
    public void setOffset(String offset) {
        h_2.f(offset, "offset");
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            h_2.s("etOffsetWatt");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(offset);
    }

    @Override
    public void setKwp(String kwp) {
        h_2.f(kwp, "kwp");
        GeneralSettingsField generalSettingsField = this.kwpField;
        if (generalSettingsField == null) {
            h_2.s("etKWp");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(kwp);
    }

    @Override
    public void setHouseFuse(String houseFuse) {
        h_2.f(houseFuse, "houseFuse");
        GeneralSettingsField generalSettingsField = this.houseFuseField;
        if (generalSettingsField == null) {
            h_2.s("etHouseFuse");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(houseFuse);
    }

    public void setLoadManagementChecked(boolean isChecked) {
        CheckBox checkBox = this.loadManagementCheckBox;
        if (checkBox == null) {
            h_2.s("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setChecked(isChecked);
    }

    @Override
    protected void onExitAnimationEnd() {
        // Settings load only after the animation ends. The z6 listeners are already attached by
        // then, so a loaded "checked" state with a fuse of 0 triggers the error toast. Whether the
        // fuse text is current then depends on which setter the presenter calls first.
        presenter.loadSettings();
    }

    @Override
    public void X5(Context context) {
        Application application;
        h_2.f(context, "context");
        Activity activity = a5();
        MainInjector mainInjector = null;
        if (activity == null) {
            application = null;
        } else {
            application = activity.getApplication();
        }
        if (application instanceof FenleRelApp) {
            FenleRelApp fenleRelApp = (FenleRelApp) application;
            if (fenleRelApp != null) {
                mainInjector = fenleRelApp.getMainInjector();
            }
        }
        // Injection is skipped when there is no activity or the application is not
        // FenleRelApp.
        if (mainInjector != null) {
            mainInjector.inject4(this);
        }
        // bindViews branches on isNewEndUser, so the flag must be set here, before e6 builds the
        // view.
        Bundle arguments = k5();
        this.isNewEndUser = arguments == null ? false : arguments.getBoolean("is_new_end_user", false);
        super.X5(context);
    }

    @Override
    public View e6(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        h_2.f(inflater, "inflater");
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);
        h_2.e(view, "view");
        bindViews(view);
        return view;
    }

    @Override
    public void z6(View view, Bundle savedInstanceState) {
        h_2.f(view, "view");
        super.z6(view, savedInstanceState);
        // Listeners are attached after the view is bound, so setting field values in bindViews
        // fires nothing.
        CheckBox checkBox = this.loadManagementCheckBox;
        GeneralSettingsField generalSettingsField = null;
        if (checkBox == null) {
            h_2.s("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setOnCheckedChangeListener((button, isChecked) -> onLoadManagementChecked(this, button, isChecked));
        GeneralSettingsField generalSettingsField2 = this.houseFuseField;
        if (generalSettingsField2 != null) {
            generalSettingsField = generalSettingsField2;
        } else {
            h_2.s("etHouseFuse");
        }
        generalSettingsField.setOnFocusChangeListener((focusedView, hasFocus) -> onHouseFuseFocusChanged(this, focusedView, hasFocus));
    }

    @Override
    public void showOffsetError() {
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            h_2.s("etOffsetWatt");
            generalSettingsField = null;
        }
        generalSettingsField.setBackgroundResource(R.drawable.bg_error_edit_text);
        showMessage(R.string.error_should_not_be_empty_title);
    }

    @Override
    public void setLoadManagement(Boolean isChecked) {
        // Must be non-null; the value is unboxed when passed on.
        setLoadManagementChecked(isChecked);
    }

    public final void onSubmitClicked() {
        GeneralSettingsField generalSettingsField;
        CompoundButton loadManagementCheckBox2 = this.loadManagementCheckBox;

        if (loadManagementCheckBox2 == null) {
            h_2.s("cbLoadManagement");
            loadManagementCheckBox2 = null;
        }
        // The fuse rule is applied again before loadManagement is read, so the submitted flag
        // never carries a fuse of 0 or unreadable fuse text. The box is cleared silently here.
        if (loadManagementCheckBox2.isChecked()) {
            try {
                GeneralSettingsField generalSettingsField3 = this.houseFuseField;
                if (generalSettingsField3 != null) {
                    generalSettingsField = generalSettingsField3;
                } else {
                    h_2.s("etHouseFuse");
                    generalSettingsField = null;
                }
                Integer houseFuse = g_2.f(generalSettingsField.getText());

                if (houseFuse != null && houseFuse.intValue() == 0) {
                    CheckBox checkBox = this.loadManagementCheckBox;
                    if (checkBox != null) {
                        loadManagementCheckBox2 = checkBox;
                    } else {
                        h_2.s("cbLoadManagement");
                        loadManagementCheckBox2 = null;
                    }
                    loadManagementCheckBox2.setChecked(false);
                }
            } catch (NumberFormatException e) {
                CheckBox checkBox2 = this.loadManagementCheckBox;
                if (checkBox2 != null) {
                    loadManagementCheckBox2 = checkBox2;
                } else {
                    h_2.s("cbLoadManagement");
                    loadManagementCheckBox2 = null;
                }
                loadManagementCheckBox2.setChecked(false);
            }
        }
        // For new THERMONDO users an empty result from g_2.s0 on the BV/CO text aborts the submit
        // before anything reaches the presenter.
        if (isNewEndUser && Oem.THERMONDO.isCurrent()) {
            EditText editText = this.bvCoNumberEditText;
            if (editText == null) {
                h_2.s("bvCoNumberEt");
                editText = null;
            }

            if (g_2.s0(editText.getText().toString()).toString().length() == 0) {
                showMessage(R.string.bv_co_number_is_required);
                return;
            }
        }
        GeneralSettingsField offsetField2 = this.offsetField;
        if (offsetField2 == null) {
            h_2.s("etOffsetWatt");
            offsetField2 = null;
        }
        String offset = offsetField2.getText();
        GeneralSettingsField kwpField2 = this.kwpField;
        if (kwpField2 == null) {
            h_2.s("etKWp");
            kwpField2 = null;
        }
        String kwp = kwpField2.getText();
        GeneralSettingsField houseFuseField2 = this.houseFuseField;
        if (houseFuseField2 == null) {
            h_2.s("etHouseFuse");
            houseFuseField2 = null;
        }
        String houseFuse = houseFuseField2.getText();
        CompoundButton loadManagementCheckBox3 = this.loadManagementCheckBox;
        if (loadManagementCheckBox3 == null) {
            h_2.s("cbLoadManagement");
            loadManagementCheckBox3 = null;
        }
        Boolean loadManagement = loadManagementCheckBox3.isChecked();
        EditText bvCoNumberEditText2 = this.bvCoNumberEditText;
        if (bvCoNumberEditText2 == null) {
            h_2.s("bvCoNumberEt");
            bvCoNumberEditText2 = null;
        }
        // Values are passed as typed; checking them is left to the presenter.
        presenter.submitSettings(offset, kwp, houseFuse, loadManagement, bvCoNumberEditText2.getText().toString());
    }

    @Override
    public void onSave() {
        onSubmitClicked();
    }

    @Override
    public void onCancel() {
        // Cancelling sends nothing; a new user still gets the same result code as after saving.
        close();
    }

    @Override
    public void close() {

        androidx.fragment.app.d_2 activity = a5();
        if (activity != null) {
            if (this.isNewEndUser) {
                // -1 is Activity.RESULT_OK; the new-user host is finished instead of stepping
                // back.
                activity.setResult(-1);
                activity.finish();
                return;
            }
            // With no activity attached, close does nothing.
            activity.onBackPressed();
        }
    }
}
