/*
 * Screen for editing an installation's offset, kWp, house fuse, load-management flag and, for some
 * new users, a BV/CO number, backed by a GeneralSettingsPresenter. onAttach injects the presenter
 * and reads the new-user flag. onCreateView inflates the layout, and bindViews binds the fields
 * and their info actions. onViewCreated attaches the load-management and fuse listeners, and
 * onExitAnimationEnd asks the presenter for values, which come back through the
 * GeneralSettingsView setters. Saving validates the fuse and BV/CO input and passes every field to
 * submitSettings; cancel and close leave the screen, finishing the host activity for new users.
 */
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

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import kotlin.text.StringsKt;

public final class GeneralSettingsFragment extends BaseFragment<GeneralSettingsPresenter> implements GeneralSettingsView, GeneralSettingsToolbar.SettingsListener {

    public static final Companion Companion = new Companion(null);

    private GeneralSettingsToolbar generalSettingsToolbar;

    private GeneralSettingsField offsetField;

    private GeneralSettingsField kwpField;

    private GeneralSettingsField houseFuseField;

    private CheckBox loadManagementCheckBox;

    private ConstraintLayout backgroundLayout;

    /**
     * Read in onAttach. It drives the layout branches in bindViews, the BV/CO check in
     * onSubmitClicked and the way close leaves the screen.
     */
    private boolean isNewEndUser;

    /**
     * Made visible in bindViews only for a new user under THERMONDO; otherwise it keeps its layout
     * visibility.
     */
    private TextInputLayout bvCoNumberLayout;

    private EditText bvCoNumberEditText;

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Fragments built here always carry the flag; a fragment created without this method has
         * no arguments and reads the flag as false.
         */
        public final GeneralSettingsFragment newInstance(boolean isNewEndUser) {
            GeneralSettingsFragment generalSettingsFragment = new GeneralSettingsFragment();
            Bundle bundle = new Bundle();
            // The key must match the one read back in onAttach; a missing value there counts as false.
            bundle.putBoolean("is_new_end_user", isNewEndUser);
            generalSettingsFragment.setArguments(bundle);
            return generalSettingsFragment;
        }
    }

    private static final void onLoadManagementInfoClick(GeneralSettingsFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // If the fragment has no activity, both texts stay null and the dialog is shown with null
        // title and description.
        Context activity = this$0.getActivity();
        String str = null;
        String string = activity == null ? null : activity.getString(R.string.dialog_load_management_title);
        Context activity2 = this$0.getActivity();
        if (activity2 != null) {
            str = activity2.getString(R.string.dialog_load_management_description);
        }
        this$0.showInfoDialog(string, str);
    }

    /**
     * Load management cannot be enabled with a house fuse of 0 or unreadable fuse text. Unchecking
     * re-enters this listener with false, which does nothing, so there is no loop. A null from
     * StringsKt.toIntOrNull leaves the box checked.
     */
    private static final void onLoadManagementChecked(GeneralSettingsFragment this$0, CompoundButton compoundButton, boolean isChecked) {
        GeneralSettingsField generalSettingsField;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Only a change to checked is validated.
        if (isChecked) {
            try {
                GeneralSettingsField generalSettingsField2 = this$0.houseFuseField;
                if (generalSettingsField2 != null) {
                    generalSettingsField = generalSettingsField2;
                } else {
                    // throwUninitializedPropertyAccessException always throws, so the null
                    // assignment after it is unreachable. The same guard pattern recurs throughout
                    // this class.
                    Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
                    generalSettingsField = null;
                }
                Integer houseFuse = StringsKt.toIntOrNull(generalSettingsField.getText());
                boolean z = false;
                // Example: "0" and "000" both parse to 0 and trigger the error, while "16" passes.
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

    private static final void onHouseFuseFocusChanged(GeneralSettingsFragment this$0, View view, boolean hasFocus) {
        CompoundButton loadManagementCheckBox2;
        GeneralSettingsField houseFuseField2;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Runs only when the fuse field loses focus. A fuse of 0 unchecks the box without the
        // toast the checkbox listener shows, though the uncheck still reaches
        // onLoadManagementChecked with false.
        if (!hasFocus) {
            try {
                GeneralSettingsField houseFuseField3 = this$0.houseFuseField;
                if (houseFuseField3 != null) {
                    houseFuseField2 = houseFuseField3;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
                    houseFuseField2 = null;
                }
                Integer houseFuse = StringsKt.toIntOrNull(houseFuseField2.getText());
                boolean z = false;
                if (houseFuse != null && houseFuse.intValue() == 0) {
                    z = true;
                }
                if (z) {
                    CheckBox checkBox = this$0.loadManagementCheckBox;
                    if (checkBox != null) {
                        loadManagementCheckBox2 = checkBox;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
                        loadManagementCheckBox2 = null;
                    }
                    loadManagementCheckBox2.setChecked(false);
                }
            } catch (NumberFormatException e) {
                CheckBox checkBox2 = this$0.loadManagementCheckBox;
                if (checkBox2 != null) {
                    loadManagementCheckBox2 = checkBox2;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
                    loadManagementCheckBox2 = null;
                }
                loadManagementCheckBox2.setChecked(false);
            }
        }
    }

    /**
     * Static entry points reached from the local Function0 actions that bindViews sets on the
     * offset, kWp and house fuse fields.
     */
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
     * Every field must be bound before the listeners and actions below use it, and before onViewCreated
     * attaches its listeners.
     */
    private final void bindViews(View view) {
        View findViewById = view.findViewById(R.id.fragment_general_settings_end_user_toolbar);
        Intrinsics.checkNotNullExpressionValue(findViewById, "view.findViewById(R.id.f…ettings_end_user_toolbar)");
        this.generalSettingsToolbar = (GeneralSettingsToolbar) findViewById;
        View findViewById2 = view.findViewById(R.id.fragment_general_settings_offset);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "view.findViewById(R.id.f…_general_settings_offset)");
        this.offsetField = (GeneralSettingsField) findViewById2;
        View findViewById3 = view.findViewById(R.id.fragment_general_settings_kwp);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "view.findViewById(R.id.f…ent_general_settings_kwp)");
        this.kwpField = (GeneralSettingsField) findViewById3;
        View findViewById4 = view.findViewById(R.id.fragment_general_settings_house_fuse);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "view.findViewById(R.id.f…eral_settings_house_fuse)");
        this.houseFuseField = (GeneralSettingsField) findViewById4;
        View findViewById5 = view.findViewById(R.id.load_management_cb);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "view.findViewById(R.id.load_management_cb)");
        this.loadManagementCheckBox = (CheckBox) findViewById5;
        View findViewById6 = view.findViewById(R.id.fragment_general_settings_bg);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "view.findViewById(R.id.f…ment_general_settings_bg)");
        this.backgroundLayout = (ConstraintLayout) findViewById6;
        View findViewById7 = view.findViewById(R.id.fragment_general_settings_bv_co_number_til);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "view.findViewById(R.id.f…ettings_bv_co_number_til)");
        this.bvCoNumberLayout = (TextInputLayout) findViewById7;
        View findViewById8 = view.findViewById(R.id.fragment_general_settings_bv_co_number_et);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "view.findViewById(R.id.f…settings_bv_co_number_et)");
        this.bvCoNumberEditText = (EditText) findViewById8;
        // The info icon is not stored; its click listener opens the load-management info dialog.
        view.findViewById(R.id.fragment_general_settings_load_management_iv)
                .setOnClickListener(clickedView -> onLoadManagementInfoClick(this, clickedView));
        // Existing users get the OEM gradient background. New users get a solid color under
        // HOME_ENERGY_CONNECT and keep the layout's own background otherwise.
        if (!this.isNewEndUser) {
            Context context = getContext2();
            ConstraintLayout constraintLayout = this.backgroundLayout;
            if (constraintLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("backgroundLt");
                constraintLayout = null;
            }
            GradientBackgrounds.applyOemBackground(context, constraintLayout);
        } else if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
            // This is the same view as backgroundLayout, looked up again by id.
            view.findViewById(R.id.fragment_general_settings_bg).setBackgroundColor(requireContext().getColor(R.color.color_25272D));
        }
        GeneralSettingsToolbar generalSettingsToolbar2 = this.generalSettingsToolbar;
        if (generalSettingsToolbar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("generalSettingsToolbar");
            generalSettingsToolbar2 = null;
        }
        // The toolbar reports save and cancel through onSave and onCancel.
        generalSettingsToolbar2.setListener(this);
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etOffsetWatt");
            generalSettingsField = null;
        }
        // Wraps the callback as a Kotlin Function0 for setAction; invoke has to return a value,
        // hence Unit.INSTANCE.
        final class OffsetInfoAction extends Lambda implements Function0 {
            OffsetInfoAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                GeneralSettingsFragment.onOffsetInfoClick(GeneralSettingsFragment.this);
            }
        }
        generalSettingsField.setAction(new OffsetInfoAction());
        GeneralSettingsField generalSettingsField2 = this.houseFuseField;
        if (generalSettingsField2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
            generalSettingsField2 = null;
        }
        final class HouseFuseInfoAction extends Lambda implements Function0 {
            HouseFuseInfoAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                GeneralSettingsFragment.onHouseFuseInfoClick(GeneralSettingsFragment.this);
            }
        }
        generalSettingsField2.setAction(new HouseFuseInfoAction());
        GeneralSettingsField generalSettingsField3 = this.kwpField;
        if (generalSettingsField3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etKWp");
            generalSettingsField3 = null;
        }
        final class KwpInfoAction extends Lambda implements Function0 {
            KwpInfoAction() {
                super(0);
            }

            @Override
            public Object invoke() {
                invokeAction();
                return Unit.INSTANCE;
            }

            public final void invokeAction() {
                GeneralSettingsFragment.onKwpInfoClick(GeneralSettingsFragment.this);
            }
        }
        generalSettingsField3.setAction(new KwpInfoAction());
        // For new users, setupAddDeviceToolbar hides the toolbar only inside
        // AddDeviceContainerActivity, while ENVISION hides it under any host.
        if (this.isNewEndUser) {
            setupAddDeviceToolbar();
            if (Oem.ENVISION.isCurrent()) {
                AppBarLayout appBarLayout = this.generalSettingsToolbar;
                if (appBarLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("generalSettingsToolbar");
                    appBarLayout = null;
                }
                appBarLayout.setVisibility(View.GONE);
            }
            if (Oem.THERMONDO.isCurrent()) {
                TextInputLayout textInputLayout = this.bvCoNumberLayout;
                if (textInputLayout != null) {
                    View view2 = textInputLayout;
                    view2.setVisibility(View.VISIBLE);
                    // Showing the BV/CO layout is the last step, so this return only skips the
                    // uninitialized-field throw below.
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bvCoNumberTil");
            }
        }
    }

    /**
     * Shows an OffsetControlDialog as a child fragment, tagged with its simple class name; all
     * four info buttons go through here.
     */
    private final void showInfoDialog(String title, String description) {
        OffsetControlDialog offsetControlDialog = new OffsetControlDialog();
        offsetControlDialog.setDescription(description);
        offsetControlDialog.setTitle(title);
        offsetControlDialog.show(getChildFragmentManager(), Reflection.getOrCreateKotlinClass(OffsetControlDialog.class).getSimpleName());
    }

    /**
     * Called only from onLoadManagementChecked. The toast is shown first, and then the box is
     * unchecked.
     */
    private final void showLoadManagementError() {
        CheckBox checkBox;
        Toast.makeText(getContext(), R.string.load_management_error, Toast.LENGTH_SHORT).show();
        CheckBox checkBox2 = this.loadManagementCheckBox;
        if (checkBox2 != null) {
            checkBox = checkBox2;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setChecked(false);
    }

    private final void showHouseFuseDialog() {
        showInfoDialog(getString(R.string.house_fuse), getString(R.string.dialog_house_fuse_description));
    }

    private final void showKwpDialog() {
        showInfoDialog(getString(R.string.dialog_kwp_title), getString(R.string.dialog_kwp_description));
    }

    private final void showOffsetDialog() {
        showInfoDialog(getString(R.string.dialog_offset_control_title), getString(R.string.dialog_offset_control_description));
    }

    /**
     * Only applies when the host is AddDeviceContainerActivity: the host's title and forward
     * button replace the fragment's own toolbar. Other hosts leave the toolbar unchanged.
     */
    private final void setupAddDeviceToolbar() {
        AddDeviceContainerActivity addDeviceContainerActivity;
        Activity activity = getActivity();
        if (activity instanceof AddDeviceContainerActivity) {
            addDeviceContainerActivity = (AddDeviceContainerActivity) activity;
        } else {
            addDeviceContainerActivity = null;
        }
        if (addDeviceContainerActivity != null) {
            AppBarLayout appBarLayout = this.generalSettingsToolbar;
            if (appBarLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("generalSettingsToolbar");
                appBarLayout = null;
            }
            appBarLayout.setVisibility(View.GONE);
            addDeviceContainerActivity.setTitleRes(R.string.general_settings);
            addDeviceContainerActivity.getForwardButton().setText(getString(R.string.finished));
        }
    }

    /**
     * Called by the presenter after loadSettings; this setter and the two below it pass the text
     * unchanged to the field's setValueText.
     */
    @Override
    public void setOffset(String offset) {
        Intrinsics.checkNotNullParameter(offset, "offset");
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etOffsetWatt");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(offset);
    }

    @Override
    public void setKwp(String kwp) {
        Intrinsics.checkNotNullParameter(kwp, "kwp");
        GeneralSettingsField generalSettingsField = this.kwpField;
        if (generalSettingsField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etKWp");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(kwp);
    }

    @Override
    public void setHouseFuse(String houseFuse) {
        Intrinsics.checkNotNullParameter(houseFuse, "houseFuse");
        GeneralSettingsField generalSettingsField = this.houseFuseField;
        if (generalSettingsField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
            generalSettingsField = null;
        }
        generalSettingsField.setValueText(houseFuse);
    }

    /**
     * Not part of GeneralSettingsView; setLoadManagement forwards here.
     */
    public void setLoadManagementChecked(boolean isChecked) {
        CheckBox checkBox = this.loadManagementCheckBox;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setChecked(isChecked);
    }

    @Override
    protected void onExitAnimationEnd() {
        // Settings load only after the animation ends. The onViewCreated listeners are already attached by
        // then, so a loaded "checked" state with a fuse of 0 triggers the error toast. Whether the
        // fuse text is current then depends on which setter the presenter calls first.
        presenter.loadSettings();
    }

    @Override
    public void onAttach(Context context) {
        Application application;
        Intrinsics.checkNotNullParameter(context, "context");
        Activity activity = getActivity();
        MainInjector mainInjector = null;
        if (activity == null) {
            application = null;
        } else {
            application = activity.getApplication();
        }
        // instanceof is also false for a null application, so the detached case falls through
        // without injection.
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
        // bindViews branches on isNewEndUser, so the flag must be set here, before onCreateView builds the
        // view.
        Bundle arguments = getArguments();
        // Example: no arguments, or arguments without the key, both give false.
        this.isNewEndUser = arguments == null ? false : arguments.getBoolean("is_new_end_user", false);
        // The base onAttach runs only after injection and the flag read.
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Not attached to the container here; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_general_settings, container, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Listeners are attached after bindViews has set both fields, so the visibility and
        // background work in bindViews triggers neither of them.
        super.onViewCreated(view, savedInstanceState);
        CheckBox checkBox = this.loadManagementCheckBox;
        GeneralSettingsField generalSettingsField = null;
        if (checkBox == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
            checkBox = null;
        }
        checkBox.setOnCheckedChangeListener((button, isChecked) -> onLoadManagementChecked(this, button, isChecked));
        GeneralSettingsField generalSettingsField2 = this.houseFuseField;
        if (generalSettingsField2 != null) {
            generalSettingsField = generalSettingsField2;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
        }
        generalSettingsField.setOnFocusChangeListener((focusedView, hasFocus) -> onHouseFuseFocusChanged(this, focusedView, hasFocus));
    }

    @Override
    public void showOffsetError() {
        GeneralSettingsField generalSettingsField = this.offsetField;
        if (generalSettingsField == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etOffsetWatt");
            generalSettingsField = null;
        }
        // Marks the offset field with the error background and shows the message through the base
        // class.
        generalSettingsField.setBackgroundResource(R.drawable.bg_error_edit_text);
        showMessage(R.string.error_should_not_be_empty_title);
    }

    @Override
    public void setLoadManagement(Boolean isChecked) {
        // Unboxing to boolean means a null value from the presenter throws NullPointerException.
        setLoadManagementChecked(isChecked);
    }

    /**
     * Runs in three steps: the load-management guard, the BV/CO check, then reading every field
     * and submitting.
     */
    public final void onSubmitClicked() {
        GeneralSettingsField generalSettingsField;
        CompoundButton loadManagementCheckBox2 = this.loadManagementCheckBox;

        if (loadManagementCheckBox2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
            loadManagementCheckBox2 = null;
        }
        if (loadManagementCheckBox2.isChecked()) {
            try {
                GeneralSettingsField generalSettingsField3 = this.houseFuseField;
                if (generalSettingsField3 != null) {
                    generalSettingsField = generalSettingsField3;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
                    generalSettingsField = null;
                }
                Integer houseFuse = StringsKt.toIntOrNull(generalSettingsField.getText());

                // Unlike the checkbox listener, a null parse counts here: with the box checked and
                // the fuse text empty or non-numeric, the box is unchecked silently and submitted
                // as false.
                if (houseFuse == null || houseFuse.intValue() == 0) {
                    CheckBox checkBox = this.loadManagementCheckBox;
                    if (checkBox != null) {
                        loadManagementCheckBox2 = checkBox;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
                        loadManagementCheckBox2 = null;
                    }
                    loadManagementCheckBox2.setChecked(false);
                }
            } catch (NumberFormatException e) {
                CheckBox checkBox2 = this.loadManagementCheckBox;
                if (checkBox2 != null) {
                    loadManagementCheckBox2 = checkBox2;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
                    loadManagementCheckBox2 = null;
                }
                loadManagementCheckBox2.setChecked(false);
            }
        }
        // For new THERMONDO users an empty result from StringsKt.trim on the BV/CO text aborts the submit
        // before anything reaches the presenter.
        if (isNewEndUser && Oem.THERMONDO.isCurrent()) {
            EditText editText = this.bvCoNumberEditText;
            if (editText == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bvCoNumberEt");
                editText = null;
            }

            if (StringsKt.trim(editText.getText().toString()).toString().length() == 0) {
                showMessage(R.string.bv_co_number_is_required);
                return;
            }
        }
        GeneralSettingsField offsetField2 = this.offsetField;
        if (offsetField2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etOffsetWatt");
            offsetField2 = null;
        }
        String offset = offsetField2.getText();
        GeneralSettingsField kwpField2 = this.kwpField;
        if (kwpField2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etKWp");
            kwpField2 = null;
        }
        String kwp = kwpField2.getText();
        GeneralSettingsField houseFuseField2 = this.houseFuseField;
        if (houseFuseField2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("etHouseFuse");
            houseFuseField2 = null;
        }
        String houseFuse = houseFuseField2.getText();
        CompoundButton loadManagementCheckBox3 = this.loadManagementCheckBox;
        if (loadManagementCheckBox3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cbLoadManagement");
            loadManagementCheckBox3 = null;
        }
        // Read after the guard, so an uncheck made above is what gets submitted.
        Boolean loadManagement = loadManagementCheckBox3.isChecked();
        EditText bvCoNumberEditText2 = this.bvCoNumberEditText;
        if (bvCoNumberEditText2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bvCoNumberEt");
            bvCoNumberEditText2 = null;
        }
        // The BV/CO text is sent for every user, including when its layout is hidden and the text
        // is empty.
        presenter.submitSettings(offset, kwp, houseFuse, loadManagement, bvCoNumberEditText2.getText().toString());
    }

    @Override
    public void onSave() {
        onSubmitClicked();
    }

    @Override
    public void onCancel() {
        close();
    }

    @Override
    public void close() {

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // With no activity attached, close does nothing.
        if (activity != null) {
            if (this.isNewEndUser) {
                // The new-user host is finished instead of stepping back.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                return;
            }
            // Existing users step back through the activity's back handling.
            activity.onBackPressed();
        }
    }
}
