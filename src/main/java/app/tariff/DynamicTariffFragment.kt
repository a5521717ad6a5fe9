/*
 * Lets the user pick a dynamic tariff provider, connect it through OAuth and save it, acting as
 * the view for TariffPresenter. The presenter pushes the provider list, button state and info text
 * through the TariffView callbacks. The parent TariffSettingsFragment calls back through
 * DynamicTariffListener with the OAuth token, the save action and the end of its exit animation.
 * The chosen spinner index lives in adapter.selectedPosition, indexes presenter.providers, and
 * survives recreation through the bundle key item.
 */
package app.tariff

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import app.base.BaseFragment
import app.settings.TariffSettingsFragment
import app.text.NoUnderlineClickableSpan
import com.google.android.material.button.MaterialButton
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.DynamicTariffProvider
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget
import com.fenlerel.fenlerel.ui.widget.adddevice.InputWithHintTypeWidget

/**
 * Works inside TariffSettingsFragment, whose child it is: it registers itself there as the
 * DynamicTariffListener and drives that fragment's save button and OAuth page.
 */
class DynamicTariffFragment : BaseFragment<TariffPresenter>(), TariffView,
    TariffSettingsFragment.DynamicTariffListener {

    // Read from the fragment manager, so a fragment that the system recreates finds it too.
    private val parentFragment get() = requireParentFragment() as TariffSettingsFragment

    /**
     * Created only in showProviders. onConnect, onDynamicSelected and the active branch of
     * setButtonsState read it, so they need showProviders to have run first, or the lateinit
     * access throws.
     */
    private lateinit var adapter: TariffSpinnerAdapter

    private lateinit var providersSpinner: SpinnerWidget
    private lateinit var connectButton: MaterialButton
    private lateinit var meteringCodeWidget: InputWithHintTypeWidget
    private lateinit var providerInfoView: TextView
    private lateinit var descriptionView: TextView

    override fun onAttach(context: Context) {
        activity?.let { it ->
            (it.application as FenleRelApp)
                .appComponent
                .inject(this)
        }

        // Registration lets the parent's token, save and animation events reach this fragment.
        // requireParentFragment throws unless this fragment is nested in a TariffSettingsFragment.
        parentFragment.setDynamicTariffListener(this)

        super.onAttach(context)
    }

    private fun setupProviderSpinner() {
        // Installed only after showProviders has applied the initial selection and reported it to
        // the presenter itself.
        providersSpinner.setItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long,
            ) {
                // The adapter index is kept in step with the spinner, so onConnect and
                // onDynamicSelected act on the same provider the presenter was told about.
                adapter.selectedPosition = position
                presenter.selectProvider(position)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // A null position makes onConnect, onDynamicSelected and the connected info lookup
                // skip their work.
                adapter.selectedPosition = null
            }
        })
    }

     private fun bindViews(view: View) {
         providersSpinner = view.findViewById(R.id.fragment_dynamic_tariff_spinner)
         connectButton = view.findViewById(R.id.fragment_dynamic_tariff_connect)
         meteringCodeWidget = view.findViewById(R.id.fragment_dynamic_tariff_metering_code)
         providerInfoView = view.findViewById(R.id.fragment_dynamic_tariff_provider_info)
         descriptionView = view.findViewById(R.id.fragment_dynamic_tariff_description)

         providersSpinner.setTitle(requireContext().getString(R.string.dynamic_tariff_provider))
         // Partner OEM builds get a different provider hint, and their description view is hidden
         // below.
         providersSpinner.setHint(if (presenter.isPartnerOem) resources.getString(R.string.dynamic_tariff_infotip_thermondo) else resources.getString(R.string.dynamic_tariff_infotip))
         meteringCodeWidget.setHint(resources.getString(R.string.dynamic_tariff_metering_code_hint))
         meteringCodeWidget.setInfoMessage(requireContext().resources.getString(R.string.dynamic_tariff_metering_code_infotip))

         if (presenter.isPartnerOem) {
             descriptionView.visibility = View.GONE
         }

         connectButton.setOnClickListener {
             onConnect()
         }
    }

     private fun showProviderInfo(text: String?, linkText: String?, linkUrl: String?) {
         // Either part may be null. The link text is made bold, accent-coloured and clickable,
         // then appended after a space. When both parts are null, the view gets empty text.
         val textBuilder = SpannableStringBuilder()
         text?.let { textBuilder.append(it) }
         linkText?.let {
             val clickableLinkText = SpannableString(it)
             clickableLinkText.setSpan(StyleSpan(Typeface.BOLD), 0, clickableLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
             clickableLinkText.setSpan(ForegroundColorSpan(requireContext().resources.getColor(R.color.main_accent)), 0, clickableLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
             clickableLinkText.setSpan(ProviderInfoLinkSpan(linkUrl), 0, clickableLinkText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
             textBuilder.append(" ")
             textBuilder.append(clickableLinkText)
         }
         providerInfoView.text = textBuilder
         // Without LinkMovementMethod, taps on ProviderInfoLinkSpan would not be delivered.
         providerInfoView.movementMethod = LinkMovementMethod.getInstance()
     }

     fun onConnect() {
         // Does nothing while no provider is selected; otherwise it starts OAuth with that
         // provider's value.
         adapter.selectedPosition?.let { position ->
             presenter?.startOauth(presenter.providers[position].value)
         }
    }

     override fun close() {
        activity?.onBackPressed()
    }

     override fun setNextEnabled(enabled: Boolean) {
        // The presenter's enabled state drives the parent's save button, not a button in this
        // layout.
        parentFragment.setSaveButtonActive(enabled)
    }

     override fun openOauthUrl(link: String) {
         // The parent shows the page, and the resulting token returns through onTokenReceived.
         parentFragment.loadOAuthPage(link, FenleRelApp.BASE_URL)
    }

     override fun showProviders(providersList: List<DynamicTariffProvider>) {
        adapter = TariffSpinnerAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, providersList.map { it.title })

        // getInt yields 0 when the key is absent.
        val itemIndex = arguments?.getInt(item) ?: 0

         // Without arguments, preselect the provider the presenter already has
         val position = if (itemIndex != 0 || arguments != null) {
             itemIndex
         } else {
             val index = providersList.indexOfFirst {
                 it.value == presenter.getSelectedProvider()?.value
             }
             if (index != -1) {
                 index
             } else {
                 0
             }
         }

        adapter.selectedPosition = position

        providersSpinner.setSpinnerAdapter(adapter)
        providersSpinner.setSelection(position)
         // Reported directly because the selection listener is not installed until the next line.
         presenter.selectProvider(position)
        setupProviderSpinner()
    }

     override fun showProviderType(visible: Boolean, meteringCode: String) {
         meteringCodeWidget.visibility = if (visible) View.VISIBLE else View.GONE
         // The metering code is written even when the widget is hidden.
         meteringCodeWidget.setValue(meteringCode)
    }

     override fun showMeteringCodeError() {
         this.meteringCodeWidget.setTextInputError(this.context?.resources?.getString(R.string.dynamic_tariff_metering_code_should_not_be_empty)
        )
    }

     override fun setButtonsState(visible: Boolean, active: Boolean) {
        connectButton.visibility = if (visible) View.VISIBLE else View.GONE

         if (active) {
             // Active means connected: the button shows a tick, and the selected provider's
             // connected text replaces the info text when that provider has info.
             connectButton.text = resources.getString(R.string.connected)
             connectButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tick, 0, 0, 0)

             adapter.selectedPosition?.let {
                 val providerInfo = presenter.providers[it].info

                 providerInfo?.let {
                     showProviderInfo(it.connectedText, it.connectedLinkText, it.connectedLinkUrl)
                 }
             }
        } else {
            connectButton.text = resources.getString(R.string.connect)
            connectButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
         // A connected button ignores taps, so OAuth cannot be started again.
         connectButton.isClickable = !active
    }

     override fun showProviderInfo(visible: Boolean, text: String?, linkText: String?, linkUrl: String?) {
         // Visibility and content are set independently, so a hidden view still receives the text.
         providerInfoView.visibility = if (visible) View.VISIBLE else View.GONE

         showProviderInfo(text, linkText, linkUrl)
     }

     override fun onTokenReceived(token: String) {
        presenter.setOauthToken(token)
    }

     override fun onExitAnimationEnd() {
        // Providers are reloaded once the parent's exit animation finishes.
        presenter?.loadProviders()
    }

     override fun onDynamicSelected() {
         adapter.selectedPosition?.let {
             // Saving uses the selected provider's value and type plus the current metering code.
             // Nothing is saved while no provider is selected.
             val provider = presenter.providers[it]

             presenter?.saveTariff(
                 provider.value,
                 provider.type,
                 meteringCodeWidget.getText()
             )
         }
    }

     override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_dynamic_tariff, container, false)

        bindViews(view)

        // Saved state becomes the arguments so the selected provider is restored
        if (savedInstanceState != null) {
            arguments = savedInstanceState
        }

        return view
    }

     override fun onDestroyView() {
        // Providers are also reloaded whenever this view is destroyed.
        presenter?.loadProviders()

        super.onDestroyView()
    }

     override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // The adapter may not exist yet if showProviders never ran. When nothing is selected,
            // -1 is stored.
            if (::adapter.isInitialized) {
                putInt(item, adapter.selectedPosition ?: -1)
            }
        }
    }

    class ProviderInfoLinkSpan(private val url: String?) : NoUnderlineClickableSpan() {
        override fun onClick(widget: View) {
            // Opens the link through ACTION_VIEW, using the context of the tapped widget.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))

            widget.context.startActivity(intent)
        }
    }

    companion object {
        /**
         * The bundle key for the selected position, read from both arguments and saved state.
         */
        private const val item = "com.fenlerel.solarmangerenduser.ui.main.settings.tariffsettings.dynamictariff.adapter.item"
    }
}
