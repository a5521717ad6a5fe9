/*
 * Shows a gateway's firmware versions and installation settings, and passes user actions to an
 * InstallationPresenter that answers through the InstallationView methods below. The
 * is_new_end_user flag from newInstance is read in onAttach. In setupListeners it decides which
 * sections are hidden and whether the add-device toolbar is set up. For a new end user,
 * onViewCreated starts the presenter's load sequence itself; otherwise that sequence runs only
 * when onExitAnimationEnd is called. The update button goes from showGatewayOptions through
 * showRemovingGateway, which spins the icon and shows the loader, to the dialog in
 * showRemovedGateway, while hideGatewayOptions and showFirmwareUpToDate switch whether it can be
 * tapped.
 */
package app.installation

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import app.base.BaseFragment
import app.text.GradientBackgrounds
import app.ui.binding.VersionsFragmentBinding
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity
import dialog2.OffsetControlDialog
import dialog2.SoftwareUpdateDialog
import dialog2.VehicleLinkedDialog

class VersionsFragment : BaseFragment<InstallationPresenter>(), InstallationView {

    private lateinit var binding: app.ui.binding.VersionsFragmentBinding
    /**
     * Defaults to false; onAttach overwrites it from the arguments, and a missing bundle or key
     * also gives false.
     */
    private var isNewEndUser: Boolean = false

    companion object {
        fun newInstance(isNewEndUser: Boolean): VersionsFragment {
            // This key must match the one read in onAttach, or the flag silently falls back to
            // false.
            return VersionsFragment().apply { arguments = Bundle().apply { putBoolean("is_new_end_user", isNewEndUser) }}
        }
    }

    override fun onAttach(context: Context) {
        // The cast is unchecked and throws if the application is not a FenleRelApp. Injection
        // happens before super.onAttach.
        activity?.let { (it.application as FenleRelApp).installationComponent().inject(this) }
        super.onAttach(context)
        isNewEndUser = arguments?.getBoolean("is_new_end_user", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = app.ui.binding.VersionsFragmentBinding.inflate(inflater, container, false)
        return binding.rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupListeners()
        if (isNewEndUser) onExitAnimationEnd()
    }

    /**
     * Loads everything the screen shows, in this order: access rights, installation rights,
     * support contact, installation state, firmware. The refresh listener repeats only the last
     * three and adds refreshUser.
     */
    override fun onExitAnimationEnd() {
        presenter?.updateAccessRights()
        presenter?.checkInstallationRights()
        presenter?.applySupportContact()
        presenter?.updateInstallationState()
        presenter?.checkFirmwareUpdate()
    }

    /**
     * Acts only when the host is AddDeviceContainerActivity, and setupListeners calls it only for
     * new end users.
     */
    private fun setupToolbar() {
        (activity as? AddDeviceContainerActivity)?.run {
            setTitleRes(R.string.versions)
            showSkipButton()
        }
    }

    private fun setupListeners() {
        app.text.GradientBackgrounds.applyOemBackground(requireContext(), binding.contentRoot)
        // One listener is shared by the container and its text, so a tap on either asks the
        // presenter to remove the gateway; hideGatewayOptions and showFirmwareUpToDate switch the
        // clickability of both together.
        val disableListener = View.OnClickListener { presenter.removeGateway() }
        binding.apply {
            updateButtonContainer.setOnClickListener(disableListener)
            updateButtonText.setOnClickListener(disableListener)
            installationFinishedInfoIcon.setOnClickListener { showInfoDialog(requireContext().getString(R.string.instalation_finished_info)) }
            // The spinner stays visible until the presenter calls stopRefreshing, the only place
            // here that ends it.
            refreshLayout.setOnRefreshListener {
                presenter?.refreshUser()
                presenter?.checkFirmwareUpdate()
                presenter?.updateInstallationState()
                presenter?.applySupportContact()
            }
            supportContractInfoIcon.setOnClickListener { showInfoDialog(requireContext().getString(R.string.support_contract_info)) }

            // The label makes sure the fragment's flag is read inside binding.apply, even if the
            // binding has a member with the same name.
            if (this@VersionsFragment.isNewEndUser) {
                installationContainer.visibility = View.GONE
                supportContractContainer.visibility = View.GONE
                installationCheckContainer.visibility = View.GONE
                // These stay hidden for the life of the view, because no method here makes them
                // visible again.
                rebootButton.visibility = View.GONE
            }
        }

        if (isNewEndUser) setupToolbar()
    }

    /**
     * Each call creates a new dialog, and both info icons use the same tag.
     */
    private fun showInfoDialog(message: String) {
        OffsetControlDialog().apply {
            setDescription(message)
            show(parentFragmentManager, "versions_info_dialog")
        }
    }

    /**
     * Passes isLoading straight to setForwardEnabled: hideGatewayOptions passes true and
     * showFirmwareUpToDate passes false, and both do so only for new end users.
     */
    private fun setActivityLoading(isLoading: Boolean) {
        (activity as? AddDeviceContainerActivity)?.let { it.setForwardEnabled(isLoading) }
    }

    override fun stopRefreshing() { binding.refreshLayout.isRefreshing = false }
    override fun showAvailableVersions() { binding.versionsAvailableContainer.visibility = View.VISIBLE }

    override fun showAvailableFirmware(availableFirmwareVersion: String) {
        binding.latestVersionCodeText.text = availableFirmwareVersion
    }

    override fun showServerVersion(serverFirmwareVersion: String) {
        binding.installedVersionCodeText.text = serverFirmwareVersion
    }

    override fun setInstallationFinished(finished: Boolean) {
        binding.installationFinishedCheckBox.isChecked = finished
    }

    /**
     * The loader is hidden here and in showGatewayOptions, and shown only in showRemovingGateway.
     */
    override fun showGatewayInfo() {
        binding.apply {
            loader.visibility = View.GONE
            versionsContentContainer.visibility = View.VISIBLE
        }
    }

    override fun showInstallationStatus() { binding.updateButtonContainer.visibility = View.VISIBLE }

    /**
     * Disables the checkbox and dims it and its label to 30% opacity; showInstallationOptions
     * later re-enables the checkbox at full opacity.
     */
    override fun showInstallerEmployeeRights() {
        binding.installationFinishedCheckBox.apply {
            isEnabled = false
            alpha = 0.3f
            isClickable = false
        }
        binding.installationFinishedText.alpha = 0.3f
    }

    override fun showSupportContact(supportContact: Boolean) {
        binding.supportContractCheckBox.isChecked = supportContact
    }

    override fun showGatewayOptions() {
        binding.apply {
            loader.visibility = View.GONE
            updateButtonText.text = requireContext().getString(R.string.start_update_software)
            updateButtonIcon.apply {
                animation = null
                visibility = View.GONE
            }
        }
    }

    override fun hideGatewayOptions() {
        binding.updateButtonContainer.isClickable = false
        binding.updateButtonText.isClickable = false
        binding.updateButtonText.setTextColor(requireContext().getColor(R.color.versions_disabled_btn))
        binding.updateButtonContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_version_round_btn_disabled)
        if (isNewEndUser) setActivityLoading(true)
    }

    override fun showInstallationOptions() {
        with(binding.installationFinishedCheckBox) {
            isEnabled = true
            alpha = 1f
            // A checkbox toggles before its click listener runs, so this sends the new checked
            // state.
            setOnClickListener { presenter.setGatewayEnabled(binding.installationFinishedCheckBox.isChecked) }
        }
    }

    override fun showSupportUserOptions() { binding.rebootButton.visibility = View.GONE }

    override fun showSetupPrompt() {
        with(binding.supportContractCheckBox) {
            isEnabled = true
            alpha = 1f
            // Uses the same pattern as the installation checkbox: the post-toggle state goes to
            // setUserNotification.
            setOnClickListener { presenter.setUserNotification(binding.supportContractCheckBox.isChecked) }
        }
    }

    override fun showFirmwareUpToDate() {
        with(binding) {
            updateButtonContainer.isClickable = true
            updateButtonText.isClickable = true
            updateButtonText.setTextColor(requireContext().getColor(R.color.versions_btn_text))
            updateButtonContainer.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_version_round_btn_active)
        }
        if (isNewEndUser) setActivityLoading(false)
    }

    override fun showRemovingGateway() {
        with(binding) {
            updateButtonIcon.run {
                // Turns the icon from 0 to 180 degrees about its centre (pivot at half its own
                // width and height) once per second, repeating without end and restarting at 0
                // each time; showGatewayOptions clears the animation and hides the icon.
                animation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    .5f,
                    Animation.RELATIVE_TO_SELF,
                    .5f
                ).apply {
                    repeatCount = Animation.INFINITE
                    duration = 1000
                    interpolator = LinearInterpolator()
                }
            }
            updateButtonText.text = requireContext().getString(R.string.updating)
            loader.visibility = View.VISIBLE
        }
    }

    override fun showRemovedGateway() { SoftwareUpdateDialog().show(parentFragmentManager, "versions_se_dialog") }
    override fun showGatewayLoaded() { VehicleLinkedDialog().show(parentFragmentManager,"versions_reboot_dialog") }

    /**
     * Gives the reboot button its active look and makes a tap request the gateway status; the
     * button can still be hidden for a new end user or after showSupportUserOptions.
     */
    override fun showInstallationComplete() {
        binding.rebootButtonText.setTextColor(requireContext().getColor(R.color.versions_btn_text))
        binding.rebootButton.background = ContextCompat.getDrawable(requireContext(), R.drawable.bg_version_round_btn_active)
        binding.rebootButton.setOnClickListener { presenter.loadGatewayStatus() }
    }
}
