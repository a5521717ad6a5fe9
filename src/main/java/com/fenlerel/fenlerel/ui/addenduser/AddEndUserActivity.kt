/*
 * Runs the form that registers an end user: an ID typed or scanned by QR code, a lower-cased
 * email, an installer company (admins only) and, when offered, an OEM with a choice of mail
 * sender. onCreate binds the views and asks the presenter for companies when isAdmin is true,
 * otherwise for OEMs; the presenter answers through showCompanies or showOems. Submitting disables
 * the button and hands the field values to presenter.registerUser. The presenter then reports back
 * through the error callbacks, hideLoading or onUserRegistered. selectedCompany starts as the
 * presenter's no-installer company and changes only when an admin taps a list entry.
 */
package com.fenlerel.fenlerel.ui.addenduser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.textfield.TextInputLayout
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.api.Company
import com.fenlerel.fenlerel.data.model.api.OEM
import com.fenlerel.fenlerel.ui.addenduser.scanqrcode.QrCodeActivity
import com.fenlerel.fenlerel.ui.devicescontainer.AddDeviceContainerActivity
import com.fenlerel.fenlerel.ui.widget.InputWithRightButtonWidget
import com.fenlerel.fenlerel.ui.widget.SpinnerWidget

import app.base.BaseActivity
import app.company.CompanyAdapter
import app.company.CompanyPresenter
import app.company.CompanyView
import app.enduser.create.CreateEndUserFragment
import app.spinner.OemSpinnerAdapter
import app.text.GradientBackgrounds

import dialog2.OffsetControlDialog

import dialogs.ConfirmDialog

import java.util.Locale

class AddEndUserActivity : BaseActivity<CompanyPresenter>(), CompanyView {
    private lateinit var solarMangerIdWidget: InputWithRightButtonWidget
    private lateinit var emailInputLayout: TextInputLayout
    private lateinit var etEmail: EditText
    private lateinit var pvOEMSpinner: SpinnerWidget
    private lateinit var oemContainer: View
    private lateinit var sendMailFromOEMRb: RadioButton
    private lateinit var sendStandardMailRb: RadioButton
    private lateinit var pvInstallerEt: EditText
    private lateinit var pvInstallerRv: RecyclerView
    private lateinit var pvInstallerTv: TextView
    private lateinit var pvInstallerIv: ImageView
    private lateinit var backgroundLt: ConstraintLayout
    /**
     * Assigned only in showCompanies, which follows presenter.loadCompanies in the admin branch of
     * onCreate.
     */
    private lateinit var companiesAdapter: CompanyAdapter
    /**
     * Set in onCreate before any callback can run, so submitForm and sendRequest can always read
     * its id.
     */
    private lateinit var selectedCompany: Company
    private lateinit var container: FrameLayout
    private lateinit var sendAndForward: Button

    private fun submitForm() {
        // Stays disabled until hideLoading re-enables it, so repeated taps cannot send a second
        // registration.
        sendAndForward.isEnabled = false
        // The last argument tells the presenter whether mail should come from the OEM rather than
        // the standard sender.
        presenter.registerUser(
                solarMangerIdWidget.getValue(),
                etEmail.text.toString(),
                selectedCompany.id,
                pvOEMSpinner.selectedOEMId,
                sendMailFromOEMRb.isChecked)
    }

    private fun initFenleRelIdWidget() {
        solarMangerIdWidget.setHint(getString(R.string.solar_manager_id))
        solarMangerIdWidget.setRightButtonText(getString(R.string.scan_id))
        // The scanned ID comes back through onActivityResult under SCAN_ID_REQUEST.
        solarMangerIdWidget.setOnRightButtonClick { this.openQrScanner() }
    }

    private fun bindViews() {
        solarMangerIdWidget = findViewById(R.id.solar_manager_id_widget)
        emailInputLayout = findViewById(R.id.email_container)
        etEmail = findViewById(R.id.email_et)
        pvOEMSpinner = findViewById(R.id.activity_add_end_user_oem)
        oemContainer = findViewById(R.id.oem_section_container)
        sendMailFromOEMRb = findViewById(R.id.send_from_oem_rb)
        sendStandardMailRb = findViewById(R.id.send_standard_rb)
        pvInstallerEt = findViewById(R.id.activity_add_end_user_pv_installer)
        pvInstallerRv = findViewById(R.id.activity_add_end_user_pv_installer_rv)
        pvInstallerTv = findViewById(R.id.activity_add_end_user_pv_installer_tv)
        pvInstallerIv = findViewById(R.id.activity_add_end_user_pv_installer_iv)
        backgroundLt = findViewById(R.id.activity_add_end_user_bg)
        container = findViewById(R.id.add_end_user_fragment_container)
        sendAndForward = findViewById(R.id.send_and_forward_btn)

        findViewById<View>(R.id.cancel_btn).setOnClickListener { onBackPressed() }
        findViewById<View>(R.id.oem_title_tv).setOnClickListener { showOemDescription() }
        sendAndForward.setOnClickListener { submitForm() }
    }

    private fun openQrScanner() {
        startActivityForResult(Intent(this, QrCodeActivity::class.java), SCAN_ID_REQUEST)
    }

    /**
     * Unchecks the button as well as disabling it, so a greyed-out option can never stay selected.
     */
    private fun disableOption(button: RadioButton) {
        button.isChecked = false
        button.isEnabled = false
        button.alpha = 0.5f
    }

    /**
     * Only restores the button's look and clickability; callers decide whether to check it.
     */
    private fun enableOption(button: RadioButton) {
        button.isEnabled = true
        button.alpha = 1.0f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as FenleRelApp).appComponent().inject(this)
        // The presenter is injected on the line above, before super.onCreate and before any use of
        // presenter below.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_end_user)

        bindViews()
        initFenleRelIdWidget()

        // Default company, used when the installer picker is hidden or the admin never picks an
        // entry.
        selectedCompany = presenter.getNoInstallerCompany()

        GradientBackgrounds.applyOemBackground(getContext2(), backgroundLt)
        etEmail.filters = arrayOf<InputFilter>(LowerCaseFilter())

        etEmail.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                etEmail.clearFocus()
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after focus is cleared.
            false
        }
        etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                // Removes any error set by showEmailError as soon as the user edits the email.
                emailInputLayout.error = null
            }

            override fun afterTextChanged(editable: Editable) {}
        })

        // Non-admins never see the installer picker and keep the default company.
        if (!presenter.isAdmin) {
            pvInstallerEt.visibility = View.GONE
            pvInstallerTv.visibility = View.GONE
            pvInstallerIv.visibility = View.GONE

            presenter.loadOems()
        } else {
            presenter.loadCompanies()

            // On focus the list opens and the "no installer" placeholder is cleared so filtering
            // starts from empty text. On losing focus the list closes and an empty field gets the
            // placeholder back.
            pvInstallerEt.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    pvInstallerRv.visibility = View.VISIBLE
                    if (pvInstallerEt.text.toString() == resources.getString(R.string.no_pv_installer)) {
                        pvInstallerEt.setText("")
                    }
                } else {
                    pvInstallerRv.visibility = View.GONE
                    if (pvInstallerEt.text.isEmpty()) {
                        pvInstallerEt.setText(resources.getString(R.string.no_pv_installer))
                    }
                }
            }

            pvInstallerEt.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    // beforeTextChanged resets the filter and onTextChanged reapplies it, so the
                    // list ends up filtered by the current text.
                    companiesAdapter.filter("")
                }

                override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
                    companiesAdapter.filter(charSequence.toString())
                }

                override fun afterTextChanged(editable: Editable) {}
            })
        }
    }

    /**
     * Hides the OEM section and moves the spinner back to its first entry.
     */
    override fun showNoAdminError() {
        oemContainer.visibility = View.GONE
        pvOEMSpinner.setSelection(0)
    }

    override fun showCompanies(companyList: List<Company>) {
        val list = ArrayList(companyList)

        val llm = LinearLayoutManager(this)
        llm.setOrientation(LinearLayoutManager.VERTICAL)
        pvInstallerRv.layoutManager = llm

        // The click handler fills in the company title, clears focus (which hides the list through
        // the focus listener), resets the filter, then stores the choice locally and in the
        // presenter.
        companiesAdapter = CompanyAdapter(list) {
            pvInstallerEt.setText(it.title())
            pvInstallerEt.clearFocus()
            companiesAdapter.filter("")
            setSelectedCompany(it)
            presenter.selectCompany(it)
        }
        pvInstallerRv.adapter = companiesAdapter
    }

    private fun setSelectedCompany(company: Company) {
        selectedCompany = company
    }

    override fun showOems(oemList: List<OEM>) {
        // The OEM section is shown only for two or more OEMs. With zero or one the section keeps
        // its current visibility.
        if (!oemList.isEmpty() && oemList.size > 1) {
            val list = ArrayList(oemList)
            oemContainer.visibility = View.VISIBLE
            val adapter = OemSpinnerAdapter(this, android.R.layout.simple_spinner_dropdown_item, list)
            pvOEMSpinner.setSpinnerAdapter(adapter)
            pvOEMSpinner.setTitle(getString(R.string.oem))
            // The listener keeps the full list so it can tell when the last entry is chosen.
            pvOEMSpinner.setItemSelectedListener(OemSelectionListener(oemList, this))
        }
    }

    private fun showOemDescription() {
        val dialog = OffsetControlDialog()
        dialog.setDescription(getString(R.string.oem_description))
        dialog.show(supportFragmentManager, "")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful scan that returned data is used. A missing "scan_id" extra leaves the
        // field unchanged.
        if (requestCode == SCAN_ID_REQUEST && resultCode == Activity.RESULT_OK && data != null) {
            val idResult = data.getStringExtra("scan_id")
            if (idResult != null) {
                solarMangerIdWidget.setInputText(idResult)
            }
        }
    }

    override fun showEmptyIdError() {
        solarMangerIdWidget.showRequiredError()
    }

    override fun showEmailWithoutAtError() {
        // Confirming the dialog goes through sendRequest rather than presenter.registerUser.
        ConfirmDialog(getContext2()) { this.sendRequest() }.show()
    }

    override fun showEmailError(@StringRes error: Int) {
        emailInputLayout.error = getContext2().getString(error)
    }

    override fun onUserRegistered() {
        var intent: Intent
        intent = Intent(this, AddDeviceContainerActivity::class.java)
        // After starting the device container screen, RESULT_OK is returned to this screen's
        // caller and this screen closes.
        startActivityForResult(intent, ADD_DEVICE_CONTAINER_REQUEST)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Used only after the confirm dialog: it builds CreateEndUserFragment from the same values as
     * submitForm, minus the mail-sender flag, and adds it to the container.
     */
    fun sendRequest() {
        val fragment = CreateEndUserFragment.create(
                solarMangerIdWidget.getValue(),
                etEmail.text.toString(),
                selectedCompany.id,
                pvOEMSpinner.selectedOEMId)
        addFragment(fragment, container.id, true)
    }

    override fun hideLoading() {
        // Re-enables the same button that submitForm disabled, looked up again by its id.
        findViewById<Button>(R.id.send_and_forward_btn).isEnabled = true
    }

    /**
     * Extends AllCaps but replaces its filter completely, and returns the whole source ignoring
     * start and end, so the output is lower case.
     */
    private class LowerCaseFilter : InputFilter.AllCaps() {
        override fun filter(
                source: CharSequence,
                start: Int,
                end: Int,
                dest: Spanned,
                dstart: Int,
                dend: Int): CharSequence {
            return source.toString().toLowerCase(Locale.getDefault())
        }
    }

    private class OemSelectionListener(
            private val oemList: List<OEM>,
            private val activity: AddEndUserActivity) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>, view: View?, i: Int, l: Long) {
            // The last OEM forces the standard mail and disables the OEM option. With three OEMs,
            // position 2 does this, while positions 0 and 1 re-enable and check OEM mail.
            if (i == oemList.size - 1) {
                activity.sendStandardMailRb.isChecked = true
                activity.disableOption(activity.sendMailFromOEMRb)
            } else {
                activity.enableOption(activity.sendMailFromOEMRb)
                activity.sendMailFromOEMRb.isChecked = true
            }
        }

        override fun onNothingSelected(adapterView: AdapterView<*>) {
            // With no selection the spinner falls back to its first entry, which reruns
            // onItemSelected for position 0.
            activity.pvOEMSpinner.setSelection(0)
        }
    }

    companion object {
        /**
         * Request codes that tell activity results apart in onActivityResult.
         */
        private val SCAN_ID_REQUEST = 10002
        private val ADD_DEVICE_CONTAINER_REQUEST = 2004
    }
}
