/*
 * Screen for adding an inverter device: it shows the form, forwards user actions to
 * AddInverterPresenter and renders what the presenter pushes back through AddInverterView. The
 * presenter is injected in onAttach. Once the exit animation ends, the fragment reads the default
 * color from its arguments, builds the color picker dialog and asks the presenter to load device
 * groups. That load in turn drives showDeviceName, the IP field and instructions link visibility,
 * and showFields. Save gathers the IP, the tag text, the dynamic field widgets and the color
 * stored in the color icon's tag, and hands them to the presenter, while the tag picker and IP
 * search results are matched in onActivityResult by request code.
 */
package app.adddevice;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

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

import app.base.BaseFragment;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import app.devicesearch.DeviceSearchFragment;
import listener.FieldButtonClickListener;
import app.text.GradientBackgrounds;
import com.skydoves.colorpickerview.ColorEnvelope;

/**
 * Implements FieldButtonClickListener so that string field widgets can report their button presses
 * back here.
 */
public class AddInverterFragment extends BaseFragment<AddInverterPresenter> implements AddInverterView, FieldButtonClickListener {

    /**
     * Argument key under which newInstance stores the default color that onExitAnimationEnd reads
     * back.
     */
    private static final String DEFAULT_COLOR = "device_default_color";

    private LinearLayout fieldsContainer;
    private TextView tagView;
    private TextView tagLabelView;
    private View saveButton;
    private EditText deviceNameEdit;
    private TextInputLayout deviceNameLayout;
    private ImageView imageView;
    /**
     * Set in onAttach only when the host activity implements OnSearchDoneListener; otherwise it stays
     * null.
     */
    private DeviceSearchFragment.OnSearchDoneListener hostListener;
    private WebView webView;
    private TextView deviceInstrButton;
    private ImageView ivDeviceInstrButton;
    private ConstraintLayout backgroundLayout;
    private InputWithRightButtonWidget ipInput;
    /**
     * Starting color for the picker and the color icon; it stays 0 when the fragment has no
     * arguments.
     */
    private int defaultColor;
    /**
     * Built once in setupColorPicker and shown from the color icon's click listener; it is null
     * until setupColorPicker runs.
     */
    androidx.appcompat.app.AlertDialog colorPickerDialog = null;

    private void bindViews(View view) {
        ipInput = view.findViewById(R.id.fragment_add_inverter_device_ip_et);
        fieldsContainer = view.findViewById(R.id.fragment_add_inverter_fields_container);
        tagView = view.findViewById(R.id.fragment_add_inverter_add_tag_tv);
        tagLabelView = view.findViewById(R.id.fragment_add_inverter_tag_label_tv);
        saveButton = view.findViewById(R.id.fragment_add_inverter_save_btn);
        deviceNameEdit = view.findViewById(R.id.input_device_name_et);
        deviceNameLayout = view.findViewById(R.id.input_device_name_layout);
        imageView = view.findViewById(R.id.activity_add_sensor_sensor_color_iv);
        webView = view.findViewById(R.id.fragment_add_inverter_web_view);
        deviceInstrButton = view.findViewById(R.id.activity_add_sensor_sensor_color_device_instruction_tv);
        ivDeviceInstrButton = view.findViewById(R.id.add_inverter_instruction_iv);
        backgroundLayout = view.findViewById(R.id.fragment_add_inverter_bg);

        view.findViewById(R.id.fragment_add_inverter_cancel_btn)
                .setOnClickListener(this::onCancelClicked);
        view.findViewById(R.id.fragment_add_inverter_add_tag_container)
                .setOnClickListener(this::onAddTagClicked);
        view.findViewById(R.id.input_device_name_et)
                .setOnClickListener(this::onDeviceNameClicked);
        saveButton.setOnClickListener(this::onSaveClicked);

        GradientBackgrounds.applyBackground(getContext2(), backgroundLayout);

        // The IP input is a fixed widget outside the dynamic field container, and its right-hand
        // button starts the IP search.
        ipInput.setRightButtonText(getString(R.string.search_ip));
        ipInput.setHint(getString(R.string.device_ip));
        ipInput.setOnRightButtonClick(this::onSearchIpClicked);
    }

    /**
     * Rebuilds the dynamic form from scratch, and removing the existing children first keeps
     * repeated calls from stacking duplicate widgets. The field with id "ip" never becomes a
     * widget; only its required flag is copied onto the fixed IP input, which save checks on its
     * own. Every other field gets a widget with an 8dp top margin.
     */
    private void populateFields(List<Field> fields) {
        fieldsContainer.removeAllViews();

        // One params object is shared by all the added children, so they all get the same width
        // and margins.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        int topMargin = (int) dpToPx(getContext(), 8);

        params.setMargins(0, topMargin, 0, 0);

        for (int i = 0; i < fields.size(); i++) {
            if (fields.get(i).getFieldId().equals("ip")) {
                ipInput.setIsRequired(fields.get(i).isRequired);
            } else {
                View fieldView = createFieldWidget(fields.get(i));
                fieldsContainer.addView(fieldView, params);
            }
        }
    }

    /**
     * Adds 0.5 before the caller's int cast so the result rounds to the nearest pixel instead of
     * truncating: 8dp at density 1.33 gives 10.64 + 0.5 = 11.14, which casts to 11.
     */
    private float dpToPx(Context context, float valueInDp) {
        return valueInDp * context.getResources().getDisplayMetrics().density + 0.5F;
    }

    /**
     * Picks the widget by the runtime type of the field. String, integer, checkbox and float
     * widgets are filled with the field's default value, while any other field is cast to
     * SelectField and shown as a spinner with no default step. Only string widgets report button
     * presses back to this fragment.
     */
    private View createFieldWidget(Field field) {
        if (field instanceof StringField) {
            StringInputWidget sensorFieldWidget = new StringInputWidget(getContext());
            sensorFieldWidget.setDeviceField((StringField) field);
            sensorFieldWidget.setFieldButtonClickListener(this);
            sensorFieldWidget.applyDefaultValue();
            return sensorFieldWidget;
        } else if (field instanceof IntegerField) {

            InputWithHintTypeWidget sensorFieldWidget = new InputWithHintTypeWidget(getContext());
            sensorFieldWidget.setField((IntegerField) field);
            sensorFieldWidget.applyDefaultValue();
            return sensorFieldWidget;
        } else if (field instanceof CheckboxField) {
            CheckboxWidget sensorFieldWidget = new CheckboxWidget(getContext());
            sensorFieldWidget.setCheckboxField((CheckboxField) field);
            sensorFieldWidget.applyDefaultValue();
            return sensorFieldWidget;
        } else if (field instanceof FloatField) {
            FloatInputWidget sensorFieldWidget = new FloatInputWidget(getContext());
            sensorFieldWidget.setFloatField((FloatField) field);
            sensorFieldWidget.applyDefaultValue();
            return sensorFieldWidget;
        } else {
            SpinnerWidget sensorFieldWidget = new SpinnerWidget(getContext());
            sensorFieldWidget.setField((SelectField) field);
            return sensorFieldWidget;
        }
    }

    @Override
    public void onFieldButtonClick(String label, String fieldId, Object value, StringInputWidget widget) {
        // Only the "set_id" field reacts, by showing an error snackbar; button presses from any
        // other field are ignored.
        switch (fieldId) {
            case "set_id":
                showSnackbar(getString(R.string.device_set_id_error_message));
                break;
        }
    }

    /**
     * Used by showDeviceName; it sets the text first and then adjusts the hint color to match it.
     */
    private void setDeviceNameText(String deviceName) {
        deviceNameEdit.setText(deviceName);
        updateHintColor(deviceName);
    }

    private void updateHintColor(String deviceName) {
        // The floating hint is recolored to the accent color only in the EZEE OEM build and only
        // for a non-empty name; otherwise the hint keeps its current color.
        if (Oem.EZEE.isCurrent()) {
            if (!deviceName.isEmpty()) {
                deviceNameLayout.setDefaultHintTextColor(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            }
        }
    }

    private void onSearchIpClicked(View v) {
        // Passes the presenter's selected item as the group name for the IP search.
        openSearchIp("inverter", presenter.getSelectedTag());
    }

    private void onCancelClicked(View v) {
        // Cancel closes the screen through setColor with 0, while the presenter calls the same
        // method with -1 after a successful save.
        setColor(0);
    }

    private void onAddTagClicked(View v) {
        openTagPicker();
    }

    private void onDeviceNameClicked(View v) {
        // Forwards to the host listener assigned in onAttach.
        hostListener.onFinished();
    }

    private void onInstructionsClicked(String url, View v) {
        // The presenter fetches the page and returns its HTML through showInstructions.
        presenter.loadInstructions(url);
    }

    private void onSaveClicked(View v) {
        save();
    }

    /**
     * The required check for the IP input happens here because that input is not in the field
     * container, and when it fails nothing is sent to the presenter. Validation of the field
     * widgets and of the IP format is done in the presenter. The color comes from the icon's tag,
     * which setupColorPicker and onColorPicked store as an Integer, so setupColorPicker must run
     * before save.
     */
    private void save() {
        saveButton.setEnabled(false);

        if (ipInput.isMissingRequired() && ipInput.getValue().isEmpty()) {
            ipInput.showRequiredError();
        } else {
            List<FieldWidget> fieldViews = collectFieldViews();

            // The tag view's text is passed as the tag code, and the presenter looks it up with
            // findSensorTagByCode.
            presenter.saveDevice(ipInput.getValue(), tagView.getText().toString(), fieldViews, Integer.parseInt(imageView.getTag().toString()));
        }
        saveButton.setEnabled(true);
    }

    /**
     * Casts every child of the container to FieldWidget; the container holds only the views added
     * by populateFields.
     */
    private List<FieldWidget> collectFieldViews() {
        List<FieldWidget> fieldViews = new ArrayList<>();

        for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
            FieldWidget fieldWidget =
                    (FieldWidget) fieldsContainer.getChildAt(i);
            fieldViews.add(fieldWidget);
        }
        return fieldViews;
    }

    /**
     * Stores the color in the arguments so that onExitAnimationEnd can read it back.
     */
    public static AddInverterFragment newInstance(int defaultColor) {
        AddInverterFragment fragment = new AddInverterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(DEFAULT_COLOR, defaultColor);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void openTagPicker() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), TagActivity.class);
            // The current tag text is sent under the same key that the result comes back with.
            intent.putExtra("user_tag_id", tagView.getText().toString());
            // Started through the activity. 2005 is the request code onActivityResult matches for the tag
            // result.
            getActivity().startActivityForResult(intent, 2005);
        }
    }

    /**
     * Tints the color icon with the default color and stores that value as the icon's tag, which
     * save parses as the device color. It then builds the picker dialog with a centered custom
     * title, upper-cased for the FEBESOL OEM, a brightness slider and no alpha slider. The
     * selector and the window background are styled next. Only at the end does the icon get its
     * click listener, so the dialog already exists whenever it can be shown.
     */
    private void setupColorPicker() {
        imageView.setColorFilter(defaultColor, PorterDuff.Mode.SRC_IN);
        imageView.setTag(defaultColor);

        TextView title = new TextView(requireContext());
        title.setText(getString(R.string.color_picker_title));

        if (Oem.FEBESOL.isCurrent()) {
            title.setAllCaps(true);
        }

        title.setTextColor(getResources().getColor(R.color.color_picker_title_color));
        title.setTextSize(15);
        title.setPadding(0, 50, 0, 30);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(androidx.core.content.res.ResourcesCompat.getFont(getContext(), R.font.poppins_medium));
        com.skydoves.colorpickerview.ColorPickerDialog.Builder mColorPickerDialogBuilder = new com.skydoves.colorpickerview.ColorPickerDialog.Builder(requireContext(), R.style.AlertDialogTheme)
                .setCustomTitle(title)
                .setPreferenceName("MyColorPickerDialog")
                .setPositiveButton(getString(R.string.ok), (ColorEnvelopeListener) this::onColorPicked)
                .setNegativeButton(getString(R.string.cancel), AddInverterFragment::dismissDialog)
                .attachAlphaSlideBar(false)
                .attachBrightnessSlideBar(true)
                .setBottomSpace(20);

        colorPickerDialog = mColorPickerDialogBuilder.create();
        colorPickerDialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_colors_dialog));
        mColorPickerDialogBuilder
                .getColorPickerView()
                .setSelectorDrawable(getResources().getDrawable(R.drawable.ic_color_picker_selector));

        BrightnessSlideBar brightnessSlideBar = mColorPickerDialogBuilder.getColorPickerView().getBrightnessSlider();

        if (brightnessSlideBar != null) {
            brightnessSlideBar.setSelectorDrawableRes(R.drawable.ic_color_picker_selector);
            brightnessSlideBar.setBorderColor(Color.TRANSPARENT);
        }
        imageView.setOnClickListener(this::onColorIconClicked);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onColorIconClicked(View v) {
        colorPickerDialog.show();
    }

    /**
     * The picked color replaces both the tint and the stored tag, so the next save uses it;
     * fromUser is not consulted.
     */
    private void onColorPicked(ColorEnvelope envelope, boolean fromUser) {
        imageView.setColorFilter(envelope.getColor(), PorterDuff.Mode.SRC_IN);
        imageView.setTag(envelope.getColor());
    }

    @Override
    public void showFields(List<Field> fields) {
        // Posting with zero delay runs populateFields on a later pass of the current thread's
        // message queue instead of inside the presenter's call.
        new Handler().postDelayed(() -> populateFields(fields), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2002 matches openSearchIp and fills the IP input from the "search_ip"
        // extra. Code 2005 matches openTagPicker and lets the presenter resolve the returned tag
        // id, which comes back through showTag. Results that are not RESULT_OK, or that carry no
        // data, are ignored.
        if (requestCode == 2002) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String address = data.getStringExtra("search_ip");
                setIpText(address);
            }
        } else if (requestCode == 2005) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String tagId = data.getStringExtra("user_tag_id");
                presenter.onTagSelected(tagId);
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the presenter is in place by the time the base class
        // attaches.
        if (getActivity() != null)
            ((FenleRelApp) getActivity().getApplication()).a().h(this);
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof DeviceSearchFragment.OnSearchDoneListener) {
            hostListener = (DeviceSearchFragment.OnSearchDoneListener) getActivity();
        }
    }

    @Override
    public void setColor(int color) {
        // The screen ends only when the host is AddDeviceActivity; with any other host the call
        // has no effect.
        if (getActivity() != null) {
            if (getActivity() instanceof AddDeviceActivity) {
                ((AddDeviceActivity) getActivity()).finishWithResult(color);
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void showInstructions(String data) {
        webView.getSettings().setJavaScriptEnabled(true);
        // The HTML arrives as a string read from the presenter's response body and is loaded
        // straight into the web view.
        webView.loadData(data, "text/html; charset=utf-8", "UTF-8");
    }

    @Override
    public void showIpField() {
        ipInput.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideIpField() {
        ipInput.setVisibility(View.GONE);
    }

    public void setIpText(String address) {
        // Receives the "search_ip" result, passing a null extra through unchanged.
        ipInput.setInputText(address);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                    ViewGroup container,
                    Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_inverter, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void showInstructionsLink(String url) {
        deviceInstrButton.setVisibility(View.VISIBLE);
        ivDeviceInstrButton.setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so the most recent URL is the one that
        // gets opened.
        deviceInstrButton.setOnClickListener((v -> onInstructionsClicked(url, v)));
    }

    @Override
    public void hideInstructionsLink() {
        deviceInstrButton.setVisibility(View.GONE);
        ivDeviceInstrButton.setVisibility(View.GONE);
    }

    public void openSearchIp(String sensorType, String sensorGroupName) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SearchIpActivity.class);
            intent.putExtra("sensor_type", sensorType);
            intent.putExtra("sensor_group_name", sensorGroupName);
            // Request code 2002 is the one onActivityResult matches for the IP result.
            getActivity().startActivityForResult(intent, 2002);
        }
    }

    @Override
    public void showTag(String selectedTag) {
        // A null or empty tag means no tag: the label is hidden and the placeholder string is
        // shown instead. Whatever text tagView holds is what save and the tag picker read back
        // later.
        if (selectedTag != null && !selectedTag.isEmpty()) {
            tagLabelView.setVisibility(View.VISIBLE);
            tagView.setText(selectedTag);
        } else {
            tagLabelView.setVisibility(View.GONE);
            tagView.setText(R.string.no_tag);
        }
    }

    /**
     * Runs the screen setup once the base class's exit animation ends, and without arguments
     * defaultColor stays 0. The color picker is set up before the device groups load, so the icon
     * tag is already set by the time the user can save.
     */
    @Override
    protected void onExitAnimationEnd() {
        if(getArguments() != null){
            defaultColor = getArguments().getInt(DEFAULT_COLOR, R.color.default_device_color);
        }
        setupColorPicker();
        presenter.loadDeviceGroups();
    }

    @Override
    public void showDeviceName(String deviceName) {
        // The name is set after a 100 ms delay rather than straight away.
        new Handler().postDelayed(() -> setDeviceNameText(deviceName), 100);
    }
}
