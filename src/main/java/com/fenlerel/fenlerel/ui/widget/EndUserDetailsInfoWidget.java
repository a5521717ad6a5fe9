/*
 * Shows an end user's details in a custom layout: status, signal, kWp, house fuse, load
 * management, meter, consumption and production, plus collapsible sections for offset,
 * notifications, notes, energy recommendations and tariff settings. The constructor inflates the
 * layout and stores its child views in fields. The host then fills them through the public
 * setters, which mostly style a value with OemTextStyles, insert it into a string resource and
 * render the result with Html.fromHtml. Arrow clicks open or close a section here, with height,
 * alpha and arrow-rotation animations, while edit and info clicks are passed to a Callback
 * registered with setListener.
 */
package com.fenlerel.fenlerel.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenlerel.fenlerel.R;
import com.fenlerel.fenlerel.data.model.api.response.VelviViaSettings;
import com.fenlerel.fenlerel.data.model.api.user.User;
import com.fenlerel.fenlerel.data.model.local.Oem;
import com.fenlerel.fenlerel.data.model.local.TariffSettingsItemModel;
import com.fenlerel.fenlerel.data.model.local.locale.AppLang;
import com.fenlerel.fenlerel.ui.main.tariffsettings.TariffSettingsWidget;

import java.util.List;
import java.util.Locale;

import app.text.HtmlFormatter;
import app.text.OemTextStyles;

/**
 * Extends ConstraintLayout so it can be placed in XML; the inflated layout is attached as this
 * widget's children.
 */
public class EndUserDetailsInfoWidget extends ConstraintLayout {
    /**
     * Arrow icons (the open ones) rotate as their section opens or closes. Edit icons pass the
     * click to the Callback, and hideEditIcons and showEditIcons switch all of them together.
     */
    private ImageView openOffsetIcon;
    private ImageView editOffsetIcon;
    private ImageView openNotificationIcon;
    private ImageView editNotificationIcon;
    private ConstraintLayout tariffSettingsContainer;
    private ImageView tariffSettingsIcon;
    private ImageView editTariffIcon;
    private ImageView openNotesIcon;
    private ImageView editNotesIcon;
    private TextView tariffTypeText;
    /**
     * Containers shown and hidden by the toggle methods; a visibility of GONE is what marks a
     * section as closed.
     */
    private ConstraintLayout offsetContainer;
    private ConstraintLayout notificationContainer;
    private ConstraintLayout notesContainer;
    private TextView offsetText;
    private TextView statusText;
    private TextView signalText;
    private TextView kwpText;
    private TextView consumptionText;
    private TextView productionText;
    private TextView loadManagementText;
    private TextView houseFuseText;
    private TextView notoficationStateText;
    private TextView notificationTimeText;
    private TextView notesText;

    /**
     * Per-day tariff tables, filled by the set*Tariffs methods and shown by setTariff only for the
     * double tariff type.
     */
    private TariffSettingsWidget mondayFridayWidget;
    private TariffSettingsWidget saturdayWidget;
    private TariffSettingsWidget sundayWidget;

    /**
     * Tariff detail rows; setTariff picks which of them are visible for each tariff type.
     */
    private TextView currencyText;
    private TextView providerText;
    private TextView priceText;
    private TextView mondayFridayText;
    private TextView saturdayText;
    private TextView sundayText;

    /**
     * The energy recommendations container is opened and closed by its arrow. Its expand row and
     * divider line are shown or hidden as a pair by setEnergyRecommendationsVisible.
     */
    private ConstraintLayout energyRecommendationsContainer;
    private ImageView openEnergyRecommendationsIcon;
    private TextView energyRecommendationsStateText;
    private ImageView editEnergyRecommendationsIcon;
    private ConstraintLayout energyRecommendationsExpand;
    private View energyRecommendationsLine;

    /**
     * Per-feature ON/OFF rows filled by setEnergyRecommendations.
     */
    private TextView periodicReportText;
    private TextView failureMessagesText;
    private TextView anomalyDetectionText;
    private TextView optimizationSuggestionsText;
    private TextView progressComparisonText;

    /**
     * Receives edit and info clicks. It stays null until setListener is called, and every notify
     * helper checks for null before calling it.
     */
    private Callback listener;

    /**
     * The only constructor is the two-argument one used when the widget is inflated from XML. All
     * child view fields are assigned here, so setters called later can rely on them.
     */
    public EndUserDetailsInfoWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Grows a hidden view to its natural height while fading it in. The early return skips a view
     * that is already visible and has a height, so a repeated call does not restart from zero.
     * Measuring is deferred with post because the view's width is known only after the layout pass
     * that follows making it VISIBLE.
     */
    private static void fadeIn(final View view, long duration) {
        if (view.getVisibility() == VISIBLE && view.getHeight() > 0) {
            // Already fully visible; no need to animate
            return;
        }

        // Make the view visible but fully transparent before expanding it
        view.setVisibility(VISIBLE);
        // Alpha 0 keeps the content invisible between becoming VISIBLE and the start of the posted
        // expansion.
        view.setAlpha(0);

        // After layout, measure the natural height
        view.post(() -> animateExpand(view, duration));
    }

    /**
     * Measures the view at its current width with no height limit, to find the height its content
     * needs. It then runs two animators of equal duration side by side: one moves the layout
     * height from 0 to that value, the other moves alpha from 0 to 1. For example, with a target
     * of 240 px the decelerating interpolator reaches 1-(1-0.5)^2 = 0.75 at mid-time, so the
     * height is 180 px. When the animation ends, the layout height stays at the measured pixel
     * value.
     */
    private static void animateExpand(View view, long duration) {
        // Measure the view at its current width, height unbounded
        view.measure(
                View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        int targetHeight = view.getMeasuredHeight();

        // Animate from 0 -> targetHeight
        ValueAnimator expandAnimator = ValueAnimator.ofInt(0, targetHeight);
        // Each frame writes the animated int into the layout params, through updateHeight.
        expandAnimator.addUpdateListener(animation -> updateHeight(view, animation));

        // Animate alpha 0 -> 1
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.addUpdateListener(animation -> updateAlpha(view, animation));

        expandAnimator.setDuration(duration);
        expandAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setDuration(duration);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        expandAnimator.start();
        alphaAnimator.start();
    }

    /**
     * Applies one frame of the expansion. setLayoutParams is called, not just a change to the
     * params object, so the parent lays the view out again at the new height.
     */
    private static void updateHeight(View view, ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = value;
        view.setLayoutParams(layoutParams);
    }

    /**
     * The float animator returns its value boxed, so it is read back as Float and unboxed into
     * setAlpha.
     */
    private static void updateAlpha(View view, ValueAnimator animation) {
        Float value = (Float) animation.getAnimatedValue();
        view.setAlpha(value);
    }

    /**
     * Inflates the layout with this widget as its root, so the returned view is this widget, and
     * stores each child that the setters and toggles use. Click listeners are attached last, after
     * the fields they refer to are assigned.
     */
    private void initViews() {
        final View view = inflate(getContext(), R.layout.widget_end_user_details_info, this);
        statusText = view.findViewById(R.id.widget_end_user_details_info_status_tv);
        signalText = view.findViewById(R.id.widget_end_user_details_info_signal_tv);
        offsetText = view.findViewById(R.id.widget_end_user_details_info_offset_tv);
        kwpText = view.findViewById(R.id.widget_end_user_details_info_kwp_tv);
        houseFuseText = view.findViewById(R.id.widget_end_user_details_info_house_fuse_tv);
        loadManagementText = view.findViewById(R.id.widget_end_user_details_info_load_management_tv);
        productionText = view.findViewById(R.id.widget_end_user_details_info_production_tv);
        consumptionText = view.findViewById(R.id.widget_end_user_details_info_consumption_tv);
        offsetContainer = view.findViewById(R.id.widget_end_user_details_info_offset_container);
        openOffsetIcon = view.findViewById(R.id.widget_end_user_details_info_open_offset_iv);
        editOffsetIcon = view.findViewById(R.id.widget_end_user_details_edit_offset_iv);

        notificationContainer = view.findViewById(R.id.widget_end_user_notification_info_container);
        openNotificationIcon = view.findViewById(R.id.widget_end_user_notification_info_open_iv);
        notoficationStateText = view.findViewById(R.id.widget_end_user_notification_info_state_tv);
        notificationTimeText = view.findViewById(R.id.widget_end_user_notification_info_time_tv);
        editNotificationIcon = view.findViewById(R.id.widget_end_user_notification_edit_iv);

        editTariffIcon = view.findViewById(R.id.widget_end_user_details_edit_tariff_settings_iv);
        tariffSettingsIcon = view.findViewById(R.id.widget_end_user_details_tariff_settings_iv);
        tariffSettingsContainer = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_container);
        tariffTypeText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_type_tv);

        notesContainer = view.findViewById(R.id.widget_end_user_notes_info_container);
        openNotesIcon = view.findViewById(R.id.widget_end_user_notes_info_open_iv);
        notesText = view.findViewById(R.id.widget_end_user_notes_text_tv);
        editNotesIcon = view.findViewById(R.id.widget_end_user_notes_edit_iv);

        mondayFridayWidget = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_monday_friday_w);
        saturdayWidget = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_saturday_w);
        sundayWidget = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_sunday_w);

        currencyText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_currency_tv);
        providerText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_provider_tv);
        priceText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_price_tv);
        mondayFridayText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_monday_friday_tv);
        saturdayText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_saturday_tv);
        sundayText = view.findViewById(R.id.widget_end_user_details_info_tariff_settings_sunday_tv);

        energyRecommendationsContainer = view.findViewById(R.id.widget_end_user_energy_recommendations_info_container);
        openEnergyRecommendationsIcon = view.findViewById(R.id.widget_end_user_energy_recommendations_info_open_iv);
        energyRecommendationsStateText = view.findViewById(R.id.widget_end_user_energy_recommendations_info_state_tv);
        editEnergyRecommendationsIcon = view.findViewById(R.id.widget_end_user_energy_recommendations_edit_iv);
        energyRecommendationsExpand = view.findViewById(R.id.widget_end_user_energy_recommendations_info_expand);
        energyRecommendationsLine = view.findViewById(R.id.line_energy_recommendations_v);


        periodicReportText = view.findViewById(R.id.widget_end_user_periodic_energy_report_state_tv);
        failureMessagesText = view.findViewById(R.id.widget_end_user_failure_messages_state_tv);
        anomalyDetectionText = view.findViewById(R.id.widget_end_user_anomaly_detection_state_tv);
        optimizationSuggestionsText = view.findViewById(R.id.widget_end_user_optimization_suggestions_state_tv);
        progressComparisonText = view.findViewById(R.id.widget_end_user_progress_and_comparison_state_tv);

        // The offset and notification sections open from their whole expand row. The notes, tariff
        // and energy recommendation sections open only from their arrow icon.
        view.findViewById(R.id.widget_end_user_details_info_offset_expand).setOnClickListener(this::onOffsetExpandClick);
        editOffsetIcon.setOnClickListener(this::onOffsetEditClick);

        view.findViewById(R.id.widget_end_user_notification_info_expand).setOnClickListener(this::onNotificationExpandClick);
        openEnergyRecommendationsIcon.setOnClickListener(this::onEnergyRecommendationsOpenClick);
        tariffSettingsIcon.setOnClickListener(this::onTariffSettingsOpenClick);
        editNotificationIcon.setOnClickListener(this::onNotificationEditClick);
        editTariffIcon.setOnClickListener(this::onTariffEditClick);
        editEnergyRecommendationsIcon.setOnClickListener(this::onEnergyRecommendationsEditClick);

        openNotesIcon.setOnClickListener(this::onNotesOpenClick);
        editNotesIcon.setOnClickListener(this::onNotesEditClick);

        // Info buttons are looked up inline because nothing else uses them; they only pass the
        // click to the listener.
        view.findViewById(R.id.widget_end_user_notes_info_iv).setOnClickListener(this::onNotesInfoClick);
        view.findViewById(R.id.widget_end_user_versions_info).setOnClickListener(this::onVersionsInfoClick);
        view.findViewById(R.id.widget_end_user_energy_recommendations_info_iv).setOnClickListener(this::onEnergyRecommendationsInfoClick);
    }

    /**
     * Click handlers adapt the View.OnClickListener signature to the no-argument toggle and notify
     * helpers; the clicked view is ignored.
     */
    private void onOffsetExpandClick(View v) {
        toggleOffset();
    }

    private void onOffsetEditClick(View v) {
        notifyEditOffset();
    }

    private void onNotesInfoClick(View v) {
        notifyNotesInfo();
    }

    private void onVersionsInfoClick(View v) {
        notifyVersions();
    }

    private void onEnergyRecommendationsInfoClick(View v) {
        notifyEnergyRecommendationsInfo();
    }

    private void onNotificationExpandClick(View v) {
        toggleNotifications();
    }

    private void onEnergyRecommendationsOpenClick(View v) {
        toggleEnergyRecommendations();
    }

    private void onTariffSettingsOpenClick(View v) {
        toggleTariffSettings();
    }

    private void onNotificationEditClick(View v) {
        notifyEditNotification();
    }

    private void onTariffEditClick(View v) {
        notifyEditTariffSettings();
    }

    private void onEnergyRecommendationsEditClick(View v) {
        notifyEditEnergyRecommendations();
    }

    private void onNotesOpenClick(View v) {
        toggleNotes();
    }

    private void onNotesEditClick(View v) {
        notifyEditNotes();
    }

    /**
     * HTML bullet in a fixed color, placed before the connected label. getConnectedText adds the
     * brand-colored word, and setSignal renders both through Html.fromHtml.
     */
    private String getConnectedPrefix() {
        return "<font color=\"#4CCD37\">\u2022 </font>";
    }

    private String getConnectedText() {
        return getConnectedPrefix()+ OemTextStyles.instance.coloredText(getResources().getString(R.string.connected));
    }

    /**
     * Same bullet markup as getConnectedPrefix but in a different fixed color, marking the not
     * connected state.
     */
    private String getNotConnectedPrefix() {
        return "<font color=\"#FF1C3C\">\u2022 </font>";
    }

    private String getNotConnectedText() {
        return getNotConnectedPrefix()+OemTextStyles.instance.coloredText(getResources().getString(R.string.not_connected));
    }

    /**
     * Section state is read from the container's visibility: GONE means closed, any other value is
     * treated as open. Opening and closing take 300 ms, the same as the arrow rotation, so arrow
     * and content finish together.
     */
    private void toggleOffset() {
        if (offsetContainer.getVisibility() == GONE) {
            fadeIn(offsetContainer, 300);
            rotateDown(openOffsetIcon);
        } else {
            collapse(offsetContainer, 300);
            rotateUp(openOffsetIcon);
        }
    }

    /**
     * Same pattern as toggleOffset, for the energy recommendations container and its arrow.
     */
    private void toggleEnergyRecommendations() {
        if (energyRecommendationsContainer.getVisibility() == GONE) {
            fadeIn(energyRecommendationsContainer, 300);
            rotateDown(openEnergyRecommendationsIcon);
        } else {
            collapse(energyRecommendationsContainer, 300);
            rotateUp(openEnergyRecommendationsIcon);
        }
    }

    /**
     * Passes the info click to the listener; the click is dropped when no listener is set.
     */
    private void notifyEnergyRecommendationsInfo() {
        if (listener != null) {
            listener.showEnergyRecommendationsInfo();
        }
    }

    /**
     * Same pattern as toggleOffset, for the notes container and its arrow.
     */
    private void toggleNotes() {
        if (notesContainer.getVisibility() == GONE) {
            fadeIn(notesContainer, 300);
            rotateDown(openNotesIcon);
        } else {
            collapse(notesContainer, 300);
            rotateUp(openNotesIcon);
        }
    }

    private void notifyEditNotes() {
        if (listener != null) {
            listener.editNotes();
        }
    }

    private void notifyNotesInfo() {
        if (listener != null) {
            listener.showNotesInfo();
        }
    }

    private void toggleNotifications() {
        if (notificationContainer.getVisibility() == GONE) {
            fadeIn(notificationContainer, 300);
            rotateDown(openNotificationIcon);
        } else {
            collapse(notificationContainer, 300);
            rotateUp(openNotificationIcon);
        }
    }

    private void notifyEditNotification() {
        if (listener != null) {
            listener.editNotification();
        }
    }

    private void notifyEditOffset() {
        if (listener != null) {
            listener.editOffset();
        }
    }

    /**
     * Unlike the other sections, tariff settings change visibility at once with no height or fade
     * animation; only the arrow rotates.
     */
    private void toggleTariffSettings() {
        if (tariffSettingsContainer.getVisibility() == GONE) {
            tariffSettingsContainer.setVisibility(VISIBLE);
            rotateDown(tariffSettingsIcon);
        } else {
            tariffSettingsContainer.setVisibility(GONE);
            rotateUp(tariffSettingsIcon);
        }
    }

    private void notifyEditEnergyRecommendations() {
        if (listener != null) {
            listener.editEnergyRecommendations();
        }
    }

    private void notifyEditTariffSettings() {
        if (listener != null) {
            listener.editTariffSettings();
        }
    }

    private void notifyVersions() {
        if (listener != null) {
            listener.showVersions();
        }
    }

    /**
     * Turns an arrow from 180 degrees back to 0 around its centre over 300 ms, the reverse of
     * rotateDown.
     */
    private void rotateUp(View view) {
        Animation rotateUp = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(300);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setFillAfter(true);
        view.startAnimation(rotateUp);
    }

    /**
     * Turns an arrow from 0 to 180 degrees around its centre over 300 ms. setFillAfter holds it at
     * 180 afterwards; without it the icon would snap back, because the view's own rotation
     * property is never changed.
     */
    private void rotateDown(View view) {
        Animation rotateUp = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(300);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setFillAfter(true);
        view.startAnimation(rotateUp);
    }

    /**
     * Builds one ON/OFF row. The feature label and the brand-bold ON or OFF word go into the
     * energy_recommendations_value resource, and the combined HTML is parsed into the given
     * TextView. ON and OFF are fixed literals, not string resources.
     */
    private void setRecommendationState(boolean isOn, TextView title, String result) {
        String state = isOn ? OemTextStyles.instance.boldTextByBrand("ON") : OemTextStyles.instance.boldTextByBrand("OFF");
        title.setText(Html.fromHtml(getResources().getString(R.string.energy_recommendations_value, result, state)));
    }

    private String getStringById(@StringRes int id) {
        return getResources().getString(id);
    }

    /**
     * Shrinks a view from its last measured height to nothing, then hides it. The height is
     * captured once before the animation starts, so each frame takes a fraction of the same start
     * value: for a 200 px view at interpolatedTime 0.25 the height becomes 200 - 50 = 150. On the
     * last frame, where interpolatedTime is 1, the view is set GONE instead of height 0, which is
     * what the toggle methods test to pick their next action.
     */
    private void collapse(final View view, int duration) {
        final int height = view.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                    layoutParams.height = height - (int) (height * interpolatedTime);
                    view.requestLayout();
                }
            }

            // Reporting that bounds change tells the framework this animation affects layout, not
            // just drawing.
            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        a.setDuration(duration);
        view.startAnimation(a);
    }

    /**
     * Hides the edit icons of all five sections, so no edit callback can be triggered from this
     * widget until showEditIcons restores them.
     */
    public void hideEditIcons() {
        editOffsetIcon.setVisibility(GONE);
        editNotificationIcon.setVisibility(GONE);
        editNotesIcon.setVisibility(GONE);
        editTariffIcon.setVisibility(GONE);
        editEnergyRecommendationsIcon.setVisibility(GONE);
    }

    public void showEditIcons() {
        editOffsetIcon.setVisibility(VISIBLE);
        editNotificationIcon.setVisibility(VISIBLE);
        editNotesIcon.setVisibility(VISIBLE);
        editTariffIcon.setVisibility(VISIBLE);
        editEnergyRecommendationsIcon.setVisibility(VISIBLE);
    }

    /**
     * Shows or hides the energy recommendations row and its divider line together, so the divider
     * goes away with the row.
     */
    public void setEnergyRecommendationsVisible(boolean isVisible) {
        int viewVisibility = isVisible ? VISIBLE : GONE;
        energyRecommendationsExpand.setVisibility(viewVisibility);
        energyRecommendationsLine.setVisibility(viewVisibility);
    }

    /**
     * Wraps the currency in brand bold styling and inserts it into the tariff_settings_unit
     * resource; the HTML is parsed so the styling shows.
     */
    public void setCurrency(String currency) {
        String styled = OemTextStyles.instance.boldTextByBrand(currency);
        currencyText.setText(Html.fromHtml(getResources().getString(R.string.tariff_settings_unit, styled)));
    }

    public void setAppliedOffset(String offset) {
    }
    /**
     * The three day offsets follow one pattern: style the value, insert it into that day's string
     * resource, then render it as HTML.
     */
    public void setMondayFridayOffset(String offset) {
        String styledOffset = OemTextStyles.instance.boldTextByBrand(offset);
        mondayFridayText.setText(Html.fromHtml(getResources().getString(R.string.monday_friday_offset, styledOffset)));
    }

    public void setSaturdayOffset(String offset) {
        String styledOffset = OemTextStyles.instance.boldTextByBrand(offset);
        saturdayText.setText(Html.fromHtml(getResources().getString(R.string.saturday_offset, styledOffset)));
    }

    public void setSundayOffset(String offset) {
        String styledOffset = OemTextStyles.instance.boldTextByBrand(offset);
        sundayText.setText(Html.fromHtml(getResources().getString(R.string.sunday_offset, styledOffset)));
    }

    /**
     * The price text is built the same way, although setTariff shows priceText only for tariff
     * types other than double and dynamic.
     */
    public void setDynamicPrice(String price) {
        String styledPrice = OemTextStyles.instance.boldTextByBrand(price);
        priceText.setText(Html.fromHtml(getResources().getString(R.string.dynamic_price, styledPrice)));
    }

    /**
     * Puts each flag of the settings object on its row with a localised label. The first flag sets
     * the summary state line in the section header; the other five fill the rows inside the
     * section. settings must not be null, since each getter is called on it directly.
     */
    public void setEnergyRecommendations(VelviViaSettings settings) {
        setRecommendationState(settings.isMoostMotificationEnabled(), energyRecommendationsStateText, getStringById(R.string.moost_notifications));
        setRecommendationState(settings.isAnomalyDetection(), anomalyDetectionText, getStringById(R.string.anomaly_detection));
        setRecommendationState(settings.isFailureMessages(), failureMessagesText, getStringById(R.string.failure_messages));
        setRecommendationState(settings.isOptimizationSuggestions(), optimizationSuggestionsText, getStringById(R.string.optimization_suggestions));
        setRecommendationState(settings.isProgressAndComparisons(), progressComparisonText, getStringById(R.string.progress_and_comparisons));
        setRecommendationState(settings.isPeriodicEnergyReports(), periodicReportText, getStringById(R.string.periodic_energy_reports));
    }

    /**
     * Passes the Monday to Friday entries and the language to the embedded TariffSettingsWidget.
     * All three day setters pass the same value, 32, as the second argument.
     */
    public void setMondayFridayTariffs(List<TariffSettingsItemModel> mondayFriday, AppLang lang) {
        mondayFridayWidget.updateItems(mondayFriday, 32, lang);
    }

    public void setProvider(String provider) {
        String styledProvider = OemTextStyles.instance.boldTextByBrand(provider);
        providerText.setText(Html.fromHtml(getResources().getString(R.string.provider, styledProvider)));
    }

    public void setSaturdayTariffs(List<TariffSettingsItemModel> saturday, AppLang lang) {
        saturdayWidget.updateItems(saturday, 32, lang);
    }

    public void setSundayTariffs(List<TariffSettingsItemModel> sunday, AppLang lang) {
        sundayWidget.updateItems(sunday, 32, lang);
    }

    /**
     * The output format depends on which Oem is current. For HOME_ENERGY_CONNECT the value gets a
     * plain uppercase W, so "1200" is shown as 1200W with no HTML. Otherwise HtmlFormatter makes
     * the value bold, a lowercase w is added, and the string is parsed as HTML.
     */
    public void setConsumption(String value) {
        if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
            consumptionText.setText(String.format("%sW", value));
        } else {
            consumptionText.setText(Html.fromHtml(String.format("%sw", HtmlFormatter.bold((value)))));
        }
    }

    /**
     * The fuse value goes through the R.string.a resource first, then brand styling, then the
     * house_fuse_value resource.
     */
    public void setHouseFuse(String houseFuse) {
        String styledHouseFuse = OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.a, houseFuse));
        houseFuseText.setText(Html.fromHtml(getResources().getString(R.string.house_fuse_value, styledHouseFuse)));
    }

    /**
     * An empty string is shown as 0, so the kW resource never gets an empty value. A null kwp
     * would throw on isEmpty.
     */
    public void setKWP(String kwp) {
        if (kwp.isEmpty()) {
            kwp = "0";
        }
        String styledKwp = OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.kW, kwp));
        kwpText.setText(Html.fromHtml(getResources().getString(R.string.kwp_value, styledKwp)));
    }

    /**
     * Replaces any earlier listener; passing null turns off all passed-on clicks.
     */
    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * isEnabled is a boxed Boolean that the ternary unboxes, so null throws a
     * NullPointerException. The ON or OFF word goes into load_management_state, the whole phrase
     * is bold-styled, and the result goes into load_management_value.
     */
    public void setLoadManagement(Boolean isEnabled) {
        String payload = isEnabled ? OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.load_management_state, "ON")) :
                OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.load_management_state, "OFF"));
        loadManagementText.setText(Html.fromHtml(getResources().getString(R.string.load_management_value, payload)));
    }

    /**
     * The meter TextView is not stored in a field and is looked up on each call. Its text is set
     * as given, without HTML parsing.
     */
    public void setMeterInfo(String meterInfo) {
        ((TextView) findViewById(R.id.widget_end_user_details_info_meter_tv)).setText(meterInfo);
    }

    /**
     * Notes are set as plain text with no HTML parsing, so any markup in them shows literally.
     */
    public void setNotes(String notes) {
        notesText.setText(notes);
    }

    /**
     * Same ON/OFF styling as setRecommendationState, inserted into the notification_settings_state
     * resource.
     */
    public void setNotificationState(boolean notificationIsOn) {
        String text = notificationIsOn ? OemTextStyles.instance.boldTextByBrand("ON") : OemTextStyles.instance.boldTextByBrand("OFF");
        notoficationStateText.setText(Html.fromHtml(getResources().getString(R.string.notification_settings_state, text)));
    }

    public void setNotificationTime(String time) {
        String styledTime = OemTextStyles.instance.boldTextByBrand(time);
        notificationTimeText.setText(Html.fromHtml(getResources().getString(R.string.notification_settings_time, styledTime)));
    }

    /**
     * The offset goes into the watt resource first, is then styled, and is then inserted into
     * offset_of_the_control_value.
     */
    public void setOffsetControl(String offsetControl) {
        String styledOffset = OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.watt, offsetControl));
        offsetText.setText(Html.fromHtml(getResources().getString(R.string.offset_of_the_control_value, styledOffset)));
    }

    public void setProduction(String value) {
        if (Oem.HOME_ENERGY_CONNECT.isCurrent()) {
            productionText.setText(String.format("%sW", value));
        } else {
            productionText.setText(Html.fromHtml(String.format("%sw", HtmlFormatter.bold((value)))));
        }
    }

    /**
     * Picks the connected or not connected snippet (a colored bullet plus a brand-colored word)
     * and inserts it into signal_value before parsing.
     */
    public void setSignal(boolean isConnected) {
        String msg = isConnected ? getResources().getString(R.string.signal_value, getConnectedText()) :
                getResources().getString(R.string.signal_value, getNotConnectedText());
        signalText.setText(Html.fromHtml(msg));
    }

    /**
     * Maps the three listed statuses to localised words. Any other enum constant leaves statusStr
     * empty, so the row shows its label with no status. A null status throws when the switch reads
     * it.
     */
    public void setStatus(User.EndUserStatuses status) {
        String statusStr = "";
        switch (status) {
            case PENDING:
                statusStr = getResources().getString(R.string.pending);
                break;
            case ACTIVE:
                statusStr = getResources().getString(R.string.active);
                break;
            case DEACTIVATED:
                statusStr = getResources().getString(R.string.deactivated);
                break;
        }
        statusText.setText(Html.fromHtml(getResources().getString(R.string.status_value, OemTextStyles.instance.coloredText(statusStr))));
    }

    /**
     * Shows the rows that fit the tariff type and sets the type label. "double" shows the currency
     * and all three day tables with their texts. "dynamic" shows only the provider. Any other
     * string shows the currency and the price. tariffType must not be null, since equals is called
     * on it.
     */
    public void setTariff(String tariffType) {
        String type;
        if (tariffType.equals("double")) {
            currencyText.setVisibility(VISIBLE);
            mondayFridayWidget.setVisibility(VISIBLE);
            mondayFridayText.setVisibility(VISIBLE);
            saturdayWidget.setVisibility(VISIBLE);
            saturdayText.setVisibility(VISIBLE);
            sundayWidget.setVisibility(VISIBLE);
            sundayText.setVisibility(VISIBLE);

            providerText.setVisibility(GONE);
            priceText.setVisibility(GONE);
            type = getResources().getString(R.string.double_type);
        } else if (tariffType.equals("dynamic")) {
            currencyText.setVisibility(GONE);
            mondayFridayWidget.setVisibility(GONE);
            mondayFridayText.setVisibility(GONE);
            saturdayWidget.setVisibility(GONE);
            saturdayText.setVisibility(GONE);
            sundayWidget.setVisibility(GONE);
            sundayText.setVisibility(GONE);

            providerText.setVisibility(VISIBLE);
            priceText.setVisibility(GONE);
            type = getResources().getString(R.string.dynamic_type);
        } else {
            currencyText.setVisibility(VISIBLE);
            mondayFridayWidget.setVisibility(GONE);
            mondayFridayText.setVisibility(GONE);
            saturdayWidget.setVisibility(GONE);
            saturdayText.setVisibility(GONE);
            sundayWidget.setVisibility(GONE);
            sundayText.setVisibility(GONE);

            providerText.setVisibility(GONE);
            priceText.setVisibility(VISIBLE);
            type = getResources().getString(R.string.single_type);
        }

        // Upper-cases the first character in the root locale and adds the rest by removing the
        // first occurrence of that character. For a label "single" this gives "S" + "ingle" =
        // "Single".
        String asdf = type.substring(0, 1).toUpperCase(Locale.ROOT) + type.replaceFirst(type.substring(0, 1), "");
        String styledType = OemTextStyles.instance.boldTextByBrand(getResources().getString(R.string.tariff_type,  asdf));
        tariffTypeText.setText(Html.fromHtml(getResources().getString(R.string.tariff_settings_type, styledType)));
    }

    /**
     * Events the widget passes to its host: five edit requests, one for each section with an edit
     * icon, and three info requests. Each is called from a click handler, and only when a listener
     * is set.
     */
    public interface Callback {
        void editTariffSettings();

        void editNotification();

        void editOffset();

        void editNotes();

        void editEnergyRecommendations();

        void showNotesInfo();

        void showEnergyRecommendationsInfo();

        void showVersions();
    }
}
