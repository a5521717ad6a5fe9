/*
 * Runs the smart meter step of the add-device flow: a device name, an IP input with a search
 * button, a tag picker, a color swatch, an instruction link and input widgets generated from a
 * list of Field definitions. It acts as a passive view. The presenter pushes data in through the
 * SmartMeterView callbacks, and user actions go back to it through saveDevice, setTag and
 * openInstructions. Views are bound in onCreateView, but the color picker and field loading wait
 * until onExitAnimationEnd. The IP search and tag screens are started for results with request
 * codes 2002 and 2005, and onActivityResult routes those results back into the IP input and the
 * presenter.
 */
package app.adddevice2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseFragment;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.skydoves.colorpickerview.ColorEnvelope;
import app.devicesearch.DeviceSearchFragment;
import androidx.core.content.res.ResourcesCompat;
import listener.FieldButtonClickListener;
import app.text.GradientBackgrounds;

import com.google.android.material.textfield.TextInputLayout;
import com.skydoves.colorpickerview.sliders.BrightnessSlideBar;
import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.FenleRelApp;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.sensorfields.CheckboxField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.Field;
import com.fenlerel.fenlerel.data.model.local.sensorfields.FloatField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.IntegerField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.SelectField;
import com.fenlerel.fenlerel.data.model.local.sensorfields.StringField;
import com.fenlerel.fenlerel.ui.adddevice.AddDeviceActivity;
import com.fenlerel.fenlerel.ui.searchip.SearchIpActivity;
import com.fenlerel.fenlerel.ui.tag.TagActivity;
import com.fenlerel.fenlerel.ui.widget.InputWithRightButtonWidget;
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.CheckboxWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.FieldWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.FloatInputWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.InputWithHintTypeWidget;
import com.fenlerel.fenlerel.ui.widget.adddevice.StringInputWidget;

import java.util.ArrayList;
import java.util.List;

public class SmartMeterFragment extends BaseFragment<SmartMeterPresenter> implements SmartMeterView, FieldButtonClickListener {

    /**
     * Holds the host activity cast in onAttach; it stays null when the activity does not implement
     * this listener, and a click on the device name invokes it.
     */
    private DeviceSearchFragment.OnSearchDoneListener searchDoneListener;

    private View saveButton;

    private EditText deviceNameEditText;

    private TextView tagTextView;

    private TextInputLayout deviceNameLayout;

    private ImageView colorImageView;

    private ImageView instructionImageView;

    private WebView instructionsWebView;

    private TextView instructionTextView;

    private LinearLayout fieldsContainer;

    private InputWithRightButtonWidget ipInput;

    private ConstraintLayout backgroundLayout;

    /**
     * Color applied to the swatch before the user picks one; it is read from the
     * "device_default_color" argument in onExitAnimationEnd and is 0 until then.
     */
    private int defaultColor;

    /**
     * Built once in setupColorPicker, so it is null until onExitAnimationEnd has run; the swatch
     * click listener that shows it is attached in that same method.
     */
    private AlertDialog colorPickerDialog = null;

    private TextView tagLabelTextView;

    /**
     * Returns the generated widgets in container order by casting each child of fieldsContainer,
     * so the container must hold only FieldWidget views; the IP field is never among them because
     * populateFields routes it to ipInput.
     */
    private List<FieldWidget> getFieldWidgets() {
        ArrayList fieldViews = new ArrayList();
        for (int i = 0; i < this.fieldsContainer.getChildCount(); i++) {
            fieldViews.add((FieldWidget) this.fieldsContainer.getChildAt(i));
        }
        return fieldViews;
    }

    /**
     * Adding 0.5 makes the later int cast round to the nearest pixel: 8dp at density 1.3125 is
     * 10.5, plus 0.5 gives 11.0, cast to 11.
     */
    private float dpToPx(Context context, float f) {
        return (f * context.getResources().getDisplayMetrics().density) + 0.5f;
    }

    /**
     * Caches views from the inflated layout and wires their click handlers; onCreateView calls it
     * right after inflation, so these fields are set before any presenter callback uses them.
     */
    private void bindViews(View view) {
        this.ipInput = view.findViewById(R.id.fragment_add_smart_meter_device_ip_et);
        this.fieldsContainer = (LinearLayout) view.findViewById(R.id.fragment_add_smart_meter_fields_container);
        this.tagTextView = (TextView) view.findViewById(R.id.fragment_add_smart_meter_add_tag_tv);
        this.tagLabelTextView = (TextView) view.findViewById(R.id.fragment_add_smart_meter_tag_label_tv);
        this.saveButton = view.findViewById(R.id.fragment_add_smart_meter_save_btn);
        this.deviceNameEditText = (EditText) view.findViewById(R.id.input_device_name_et);
        this.deviceNameLayout = (TextInputLayout) view.findViewById(R.id.input_device_name_layout);
        this.colorImageView = (ImageView) view.findViewById(R.id.activity_add_sensor_sensor_color_iv);
        this.instructionsWebView = (WebView) view.findViewById(R.id.fragment_add_smart_meter_web_view);
        this.instructionTextView = (TextView) view.findViewById(R.id.activity_add_sensor_sensor_color_device_instruction_tv);
        this.instructionImageView = (ImageView) view.findViewById(R.id.add_smart_meter_device_instruction_iv);
        this.backgroundLayout = (ConstraintLayout) view.findViewById(R.id.fragment_add_smart_meter_bg);
        this.deviceNameEditText.setOnClickListener(view1 -> onDeviceNameClick(view1));
        this.saveButton.setOnClickListener(view1 -> onSaveClick(view1));
        view.findViewById(R.id.fragment_add_smart_meter_cancel_btn).setOnClickListener(view1 -> onCancelClick(view1));
        view.findViewById(R.id.fragment_add_smart_meter_add_tag_container).setOnClickListener(view1 -> onAddTagClick(view1));
        GradientBackgrounds.applyEnvisionBackground(getContext2(), this.backgroundLayout);
        this.ipInput.setRightButtonText(getString(R.string.search_ip));
        this.ipInput.setHint(getString(R.string.device_ip));
        this.ipInput.setOnRightButtonClick(view1 -> onSearchIpClick(view1));
    }

    /**
     * Clears the container first, so each showFields call replaces the generated widgets rather
     * than appending to them.
     */
    private void populateFields(final List<Field> list) {
        this.fieldsContainer.removeAllViews();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; this one params object, with an 8dp top
        // margin, is shared by every added child.
        ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(-1, -2);
        params.setMargins(0, (int) dpToPx(getContext(), 8.0f), 0, 0);
        for (int i = 0; i < list.size(); i++) {
            // the IP field is shown by the dedicated IP input instead of a generated widget
            if (list.get(i).getFieldId().equals("ip")) {
                this.ipInput.setIsRequired(((Field) list.get(i)).isRequired);
            } else {
                this.fieldsContainer.addView(createFieldView((Field) list.get(i)), params);
            }
        }
    }

    private void setDeviceName(String str) {
        this.deviceNameEditText.setText(str);
        updateNameHintColor(str);
    }

    /**
     * The accent hint color is applied only for Oem.EZEE with a non-empty name; nothing here
     * restores the default hint color afterwards.
     */
    private void updateNameHintColor(String name) {
        if (Oem.EZEE.isCurrent() && !name.isEmpty()) {
            this.deviceNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
        }
    }

    private void onInstructionClick(String str, View view) {
        ((SmartMeterPresenter) this.presenter).openInstructions(str);
    }

    /**
     * The save button is disabled for the synchronous check and presenter call, then re-enabled
     * whichever branch runs.
     */
    private void save() {
        this.saveButton.setEnabled(false);
        // A required IP blocks saving only when it is also empty. Otherwise the presenter gets the
        // IP, the tag text as displayed, the field widgets and the color, parsed from the string
        // form of the Integer stored as the swatch's tag.
        if (this.ipInput.isMissingRequired() && this.ipInput.getValue().isEmpty()) {
            this.ipInput.showRequiredError();
        } else {
            ((SmartMeterPresenter) this.presenter).saveDevice(this.ipInput.getValue(), this.tagTextView.getText().toString(), getFieldWidgets(), Integer.parseInt(this.colorImageView.getTag().toString()));
        }
        this.saveButton.setEnabled(true);
    }

    private void onDeviceNameClick(View view) {
        this.searchDoneListener.onFinished();
    }

    private void onSaveClick(View view) {
        save();
    }

    private void onCancelClick(View view) {
        // Step 0 reaches the host's finishWithResult through goToStep.
        goToStep(0);
    }

    private void onAddTagClick(View view) {
        openTagActivity();
    }

    private void onSearchIpClick(View view) {
        // The sensor type is fixed to "Smart Meter"; the group name comes from the presenter.
        openSearchIp("Smart Meter", ((SmartMeterPresenter) this.presenter).getSensorGroupName());
    }

    private void onColorClick(View view) {
        this.colorPickerDialog.show();
    }

    /**
     * Tints the swatch and stores the chosen ARGB int as its tag, which save() later parses as the
     * device color.
     */
    private void onColorSelected(ColorEnvelope flagItem, boolean z) {
        this.colorImageView.setColorFilter(flagItem.getColor(), PorterDuff.Mode.SRC_IN);
        this.colorImageView.setTag(Integer.valueOf(flagItem.getColor()));
    }

    private static void onColorPickerCancel(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    /**
     * Puts the default swatch color into the arguments under "device_default_color", which
     * onExitAnimationEnd reads back.
     */
    public static SmartMeterFragment newInstance(int i) {
        SmartMeterFragment smartMeterFragment = new SmartMeterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("device_default_color", i);
        smartMeterFragment.setArguments(bundle);
        return smartMeterFragment;
    }

    /**
     * Sends the currently displayed tag text to the tag screen and starts it from the host
     * activity with request code 2005, the code onActivityResult checks for tags.
     */
    private void openTagActivity() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TagActivity.class);
            intent.putExtra("user_tag_id", this.tagTextView.getText().toString());
            getActivity().startActivityForResult(intent, 2005);
        }
    }

    /**
     * The swatch gets the default color and tag first, so save() has a tag to parse even if the
     * picker is never opened; then the dialog is built and the swatch click listener that shows it
     * is attached.
     */
    private void setupColorPicker() {
        this.colorImageView.setColorFilter(this.defaultColor, PorterDuff.Mode.SRC_IN);
        this.colorImageView.setTag(Integer.valueOf(this.defaultColor));
        TextView textView = new TextView(requireContext());
        textView.setText(getString(R.string.color_picker_title));
        textView.setTextColor(getResources().getColor(R.color.color_picker_title_color));
        float f = 15.0f;
        textView.setTextSize(f);
        // Padding values are raw pixels, not dp.
        textView.setPadding(0, 50, 0, 30);
        // 17 is Gravity.CENTER, horizontal 1 combined with vertical 16.
        textView.setGravity(17);
        textView.setTypeface(ResourcesCompat.getFont(getContext(), R.font.poppins_medium));
        // The alpha slider is off and the brightness slider on; OK delivers the selected color to
        // onColorSelected, and Cancel only dismisses.
        com.skydoves.colorpickerview.ColorPickerDialog.Builder colorPicker = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(requireContext(), R.style.AlertDialogTheme).setCustomTitle(textView).setPreferenceName("MyColorPickerDialog").setPositiveButton(getString(R.string.ok), (ColorEnvelopeListener) (flagItem, z) -> onColorSelected(flagItem, z)).setNegativeButton(getString(R.string.cancel), (dialogInterface, i) -> onColorPickerCancel(dialogInterface, i)).attachAlphaSlideBar(false).attachBrightnessSlideBar(true).setBottomSpace(20);
        this.colorPickerDialog = colorPicker.create();
        AlertDialog alertDialog = this.colorPickerDialog;
        // The window background can only be replaced once create() has produced the dialog.
        alertDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_colors_dialog));
        colorPicker.getColorPickerView().setSelectorDrawable(getResources().getDrawable(R.drawable.ic_color_picker_selector));
        BrightnessSlideBar brightnessSlider = colorPicker.getColorPickerView().getBrightnessSlider();
        // The brightness slider is styled only when the picker view returns one.
        if (brightnessSlider != null) {
            brightnessSlider.setSelectorDrawableRes(R.drawable.ic_color_picker_selector);
            brightnessSlider.setBorderColor(0);
        }
        this.colorImageView.setOnClickListener(view -> onColorClick(view));
    }

    /**
     * Picks a widget by the field's runtime type. Any Field that is not a string, integer,
     * checkbox or float is cast to SelectField and shown as a spinner, which gets no default value
     * here. Only string inputs receive this fragment as their button listener.
     */
    private View createFieldView(Field field) {
        if (field instanceof StringField) {
            StringInputWidget stringInputWidget = new StringInputWidget(getContext());
            stringInputWidget.setDeviceField((StringField) field);
            stringInputWidget.setFieldButtonClickListener(this);
            stringInputWidget.applyDefaultValue();
            return stringInputWidget;
        } else if (field instanceof IntegerField) {
            InputWithHintTypeWidget inputWithHintTypeWidget = new InputWithHintTypeWidget(getContext());
            inputWithHintTypeWidget.setField((IntegerField) field);
            inputWithHintTypeWidget.applyDefaultValue();
            return inputWithHintTypeWidget;
        } else if (field instanceof CheckboxField) {
            CheckboxWidget checkboxWidget = new CheckboxWidget(getContext());
            checkboxWidget.setCheckboxField((CheckboxField) field);
            checkboxWidget.applyDefaultValue();
            return checkboxWidget;
        } else if (field instanceof FloatField) {
            FloatInputWidget floatInputWidget = new FloatInputWidget(getContext());
            floatInputWidget.setFloatField((FloatField) field);
            floatInputWidget.applyDefaultValue();
            return floatInputWidget;
        } else {
            SpinnerWidget spinnerWidget = new SpinnerWidget(getContext());
            spinnerWidget.setField((SelectField) field);
            return spinnerWidget;
        }
    }

    @Override
    public void showFields(List<Field> list) {
        // Posting with zero delay runs populateFields on a later pass of the current thread's
        // looper, not inside the presenter's call.
        new Handler().postDelayed(() -> populateFields(list), 0);
    }

    @Override
    public void onFieldButtonClick(String str, String str2, Object obj, StringInputWidget stringInputWidget) {
        // Only the "set_id" action gives feedback, a snackbar; other action ids are ignored.
        if (str2.equals("set_id")) {
            showSnackbar(getString(R.string.device_set_id_error_message));
        }
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // 2002 is the IP search request and 2005 the tag request; -1 is RESULT_OK, and a null
        // intent is ignored in both cases.
        if (i == 2002) {
            if (i2 == -1 && intent != null) {
                setIpAddress(intent.getStringExtra("search_ip"));
            }
        } else if (i == 2005) {
            if (i2 == -1 && intent != null) {
                // The chosen tag goes to the presenter rather than directly to the tag label.
                String stringExtra = intent.getStringExtra("user_tag_id");
                ((SmartMeterPresenter) this.presenter).setTag(stringExtra);
            }
        }

    }

    @Override
    public void onAttach(Context context) {
        // Dependency injection runs before super.onAttach and only when an activity is available.
        if (getActivity() != null) {
            ((FenleRelApp) getActivity().getApplication()).getComponent().inject(this);
        }
        super.onAttach(context);
        if (getActivity() != null && (getActivity() instanceof DeviceSearchFragment.OnSearchDoneListener)) {
            this.searchDoneListener = (DeviceSearchFragment.OnSearchDoneListener) getActivity();
        }
    }

    @Override
    public void goToStep(int i) {
        // Does nothing unless the host is AddDeviceActivity.
        if (getActivity() != null && (getActivity() instanceof AddDeviceActivity)) {
            ((AddDeviceActivity) getActivity()).finishWithResult(i);
        }
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void showInstructions(String str) {
        // JavaScript is enabled before the HTML string is loaded, so scripts in that content can
        // run.
        this.instructionsWebView.getSettings().setJavaScriptEnabled(true);
        this.instructionsWebView.loadData(str, "text/html; charset=utf-8", "UTF-8");

    }

    @Override
    public void showIpField() {
        this.ipInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIpField() {
        this.ipInput.setVisibility(View.GONE);
    }

    public void setIpAddress(String str) {
        this.ipInput.setInputText(str);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching to the container, because the fragment's view is returned to
        // the framework instead.
        View inflate = layoutInflater.inflate(R.layout.fragment_add_smart_meter, viewGroup, false);
        bindViews(inflate);
        return inflate;
    }

    @Override
    public void showInstructionLink(final String str) {
        this.instructionTextView.setVisibility(View.VISIBLE);
        // Each call replaces the click listener, so the last link shown is the one passed to the
        // presenter on click.
        this.instructionTextView.setOnClickListener(view -> onInstructionClick(str, view));
        this.instructionImageView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideInstructionLink() {
        this.instructionTextView.setVisibility(View.GONE);
        this.instructionImageView.setVisibility(View.GONE);
    }

    public void openSearchIp(String str, String str2) {
        Intent intent;
        // Starts the IP search from the host activity with request code 2002, whose result
        // onActivityResult writes into the IP input via setIpAddress.
        if (getActivity() != null) {
            intent = new Intent(getActivity(), SearchIpActivity.class);
            intent.putExtra("sensor_type", str);
            intent.putExtra("sensor_group_name", str2);
            getActivity().startActivityForResult(intent, 2002);
        }
    }

    @Override
    public void showTag(String str) {
        // A null or empty tag hides the label and shows the no-tag text instead.
        if (str == null || str.isEmpty()) {
            this.tagLabelTextView.setVisibility(View.GONE);
            this.tagTextView.setText(R.string.no_tag);
            return;
        }
        this.tagLabelTextView.setVisibility(View.VISIBLE);
        this.tagTextView.setText(str);
    }

    @Override
    public void showDeviceName(final String str) {
        // The name is set 100 ms later on the current thread's looper, and updateNameHintColor
        // runs along with it.
        new Handler().postDelayed(() -> setDeviceName(str), 100);
    }

    @Override
    protected void onExitAnimationEnd() {
        // Without arguments, defaultColor keeps its current value; when the key is missing, getInt
        // returns the given fallback.
        if (getArguments() != null) {
            this.defaultColor = getArguments().getInt("device_default_color", R.color.default_device_color);
        }
        // Order matters here: defaultColor must be read before setupColorPicker applies it to the
        // swatch, and field loading through the presenter starts only after that.
        setupColorPicker();
        ((SmartMeterPresenter) this.presenter).loadFieldsOnStart();
    }
}
