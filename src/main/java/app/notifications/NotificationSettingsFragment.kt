/*
 * Shows a notification on/off switch and a "send after" time field, fills them from the presenter
 * and hands the user's choices back to it for saving. After inflation, bindViews looks up every
 * view and wires its listeners, and only then does onViewCreated ask the presenter to refresh,
 * which calls showNotificationEnabled and showSendNotificationAfter. Picking a time in the 24-hour
 * dialog writes formatted text into the field. The toolbar's onSave and the finish button both
 * pass the switch state and the field text to saveSettings.
 */
package app.notifications

import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.TextView
import android.widget.TimePicker
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseFragment
import app.text.GradientBackgrounds
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.ui.main.generalsettings.GeneralSettingsField
import com.fenlerel.fenlerel.ui.toolbar.NotificationSettingsToolbar
import dialog2.OffsetControlDialog
import ui.HostActivity

class NotificationSettingsFragment :
    BaseFragment<NotificationSettingsPresenter>(),
    NotificationSettingsView,
    NotificationSettingsToolbar.NotificationSettingsListener {

    /**
     * These lateinit view fields are assigned only in bindViews, so reading one before
     * onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var sendSwitchSw: SwitchCompat
    private lateinit var notificationSettings: GeneralSettingsField
    private lateinit var backBtn: Button
    private lateinit var finishBtn: Button
    private lateinit var toolbar: NotificationSettingsToolbar
    private lateinit var backgroundLt: ConstraintLayout

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the presenter is in place before the base class
        // attaches; if there is no activity yet, injection is skipped.
        activity?.let { (it.application as FenleRelApp).appComponent().inject(this) }
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated with attachToRoot false, and its views are bound before it is
        // returned, so onViewCreated can use them.
        return inflater.inflate(R.layout.fragment_notification_settings, container, false)
            .also { bindViews(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run after bindViews, because the presenter's callbacks write into the bound
        // views.
        presenter.refreshSettings()
    }

    override fun onExitAnimationEnd() {
    }

    override fun close() {
        (activity as ComponentActivity?)?.onBackPressed()
    }

    override fun onSave() {
        presenter.saveSettings(sendSwitchSw.isChecked, notificationSettings.text)
    }

    override fun showNotificationEnabled(enabled: Boolean?) {
        // A null value counts as disabled and leaves the switch unchecked.
        sendSwitchSw.isChecked = enabled == true
    }

    override fun showSendNotificationAfter(value: String?) {
        // A null value clears the field's text.
        notificationSettings.setValueText(value ?: "")
    }

    private fun setSettingsVisible(visible: Boolean) {
        // GONE also removes the field from layout, so the views around it close the gap.
        notificationSettings.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.fragment_notification_send_title_tv)
        sendSwitchSw = view.findViewById(R.id.fragment_notification_send_switcher_sw)
        notificationSettings = view.findViewById(R.id.fragment_notification_settings)
        backBtn = view.findViewById(R.id.fragment_notification_settings_back_btn)
        finishBtn = view.findViewById(R.id.fragment_notification_settings_finish_btn)
        toolbar = view.findViewById(R.id.fragment_notification_settings_toolbar)
        backgroundLt = view.findViewById(R.id.fragment_notification_settings_bg)

        // The user's toggles pass through a restriction check before the settings field is shown
        // or hidden.
        sendSwitchSw.setOnCheckedChangeListener { buttonView, isChecked ->
            onSendSwitchChanged(buttonView, isChecked)
        }
        notificationSettings.setValueAction {
            showTimePicker()
        }
        notificationSettings.setAction {
            showInfoDialog(requireContext().getString(R.string.notification_settings_description))
        }
        backBtn.setOnClickListener { onBackClicked(it) }
        finishBtn.setOnClickListener { onFinishClicked(it) }
        toolbar.setListener(this)
        GradientBackgrounds.applyOemBackground(context, backgroundLt)
    }

    private fun onSendSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // Without a presenter the switch is treated as restricted
        val restricted = presenter?.isPushNotificationsRestricted() ?: true
        // When restricted, the switch is forced back off, the presenter is stopped and the field's
        // visibility is left unchanged.
        if (restricted) {
            presenter?.stop()
            sendSwitchSw.isChecked = false
            return
        }
        setSettingsVisible(isChecked)
    }

    private fun onBackClicked(view: View) {
        close()
    }

    private fun onFinishClicked(view: View) {
        // This saves the same two values as onSave, so the finish button and the toolbar save
        // behave the same.
        presenter.saveSettings(sendSwitchSw.isChecked, notificationSettings.text)
    }

    private fun formatTimeUnit(unit: Int): String {
        return when {
            // Single digits are zero-padded, so 7 becomes "07" and 15 stays "15".
            unit < 10 -> "0$unit"
            else -> "$unit"
        }
    }

    private fun showInfoDialog(description: String) {
        // If the host is not a HostActivity, no dialog is shown.
        val host = requireActivity() as? HostActivity
        host?.let {
            OffsetControlDialog().also { dialog ->
                dialog.setDescription(description)
                dialog.show(it.supportFragmentManager, "info")
            }
        }
    }

    private fun showTimePicker() {
        // The picker opens at 12:00 and uses the 24-hour format.
        TimePickerDialog(
            requireActivity(),
            R.style.TimePickerDialogTheme,
            ::onTimeSet,
            12,
            0,
            true
        ).also { dialog ->
            dialog.setOnShowListener {
                // Buttons exist only once the dialog is shown, which is why their backgrounds are
                // cleared in the show listener.
                clearDialogButtonBackgrounds(dialog, it)
            }
            dialog.show()
        }
    }

    private fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        val hour = formatTimeUnit(hourOfDay)
        val minutes = formatTimeUnit(minute)
        // For example, 9:05 is written as "09 h 05 min", and onSave later sends that same text.
        notificationSettings.setValueText("$hour h $minutes min")
    }

    private fun clearDialogButtonBackgrounds(dialog: TimePickerDialog, dialogInterface: DialogInterface) {
        // getButton may return null, so the background is cleared only through safe calls.
        val positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        val negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        positiveButton?.background = null
        negativeButton?.background = null
    }
}
