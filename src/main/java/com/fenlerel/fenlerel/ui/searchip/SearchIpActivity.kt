/*
 * Lets the user pick a device found by a scan and hands the pick back to the caller. The
 * "field_type" extra sets the protocol type, which decides the title, which presenter call starts
 * the search and which key the result uses. The presenter pushes found items into the adapter, and
 * a selection in the adapter enables the search button and stores the value. The presenter's empty
 * and error callbacks open dialogs only while the list is still empty. Both buttons end the
 * activity through finishWithResult.
 */
package com.fenlerel.fenlerel.ui.searchip

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.dialog2.ConfirmDialog
import app.ipsearch.IpSearchAdapter
import app.ipsearch.IpSearchable
import app.scan.ProtocolType
import app.scan.ScanPresenter
import app.scan.ScanView
import binding.SearchIpBinding
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import dialog2.NoOcppFoundDialog

class SearchIpActivity : BaseActivity<ScanPresenter>(), ScanView, IpSearchAdapter.IpSelectListener {

    private lateinit var binding: SearchIpBinding

    private lateinit var adapter: IpSearchAdapter
    private var sensorType: String? = null
    private var sensorGroupName: String? = null

    private var selectedIpValue: String? = null

    private lateinit var searchType: ProtocolType

    override fun onCreate(savedInstanceState: Bundle?) {
        (application as FenleRelApp).i().a(this)
        super.onCreate(savedInstanceState)

        binding = SearchIpBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupClickListeners()

        // This must follow setupClickListeners, because setOnClickListener makes a view clickable
        // again. Disabling here keeps the search button off until onIpSelected turns it back on.
        showLoading()

        // This must be set before setupRecyclerView, which passes searchType to the adapter;
        // reading the lateinit property earlier would throw.
        searchType = ProtocolType.fromValue(intent.getStringExtra("field_type"))
        setupRecyclerView()

        sensorType = intent.getStringExtra("sensor_type")
        sensorGroupName = intent.getStringExtra("sensor_group_name")

        when (searchType) {
            ProtocolType.IP -> {
                binding.titleText.text = getString(R.string.search_ip)
                presenter.startScan(sensorType, sensorGroupName)
            }
            ProtocolType.SKI -> {
                binding.titleText.text = getString(R.string.search)

                // Only the SKI and OCPP branches start the loading view's animation; the IP branch
                // just leaves it visible.
                binding.loadingView.start()
                presenter.scanCarCharger()
            }
            ProtocolType.OCPP -> {
                binding.titleText.text = getString(R.string.select_charger)

                binding.loadingView.start()
                presenter.loadSystems()
            }
        }
    }

    private fun disableSearchButton() {
        binding.searchButton.isClickable = false
        binding.searchButton.alpha = 0.3f
    }

    private fun enableSearchButton() {
        binding.searchButton.isClickable = true
        binding.searchButton.alpha = 1f
    }

    private fun setupRecyclerView() {
        val recyclerView = binding.recyclerView
        val layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        recyclerView.apply {
            setLayoutManager(layoutManager)
            setItemAnimator(DefaultItemAnimator())

            // Inside apply, the bare adapter is the RecyclerView's own property. The also block
            // stores the same instance in the activity field, which the dialog guards and
            // showDevices use.
            adapter = IpSearchAdapter(this@SearchIpActivity, searchType)
                .also { ipSearchAdapter ->
                    this@SearchIpActivity.adapter = ipSearchAdapter
                }
        }
    }

    private fun setupClickListeners() {
        binding.searchButton.setOnClickListener {
            finishWithResult(RESULT_OK, selectedIpValue)
        }
        binding.cancelButton.setOnClickListener {
            finishWithResult(RESULT_CANCELED, null)
        }
    }

    override fun showLoading() {
        disableSearchButton()
        binding.loadingView.visibility = View.VISIBLE
    }

    /**
     * The search button stays disabled here; only a selection enables it.
     */
    override fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    override fun showLoadError() {
        // If some results are already listed, a late load error does not put a dialog over a
        // usable list.
        if (adapter.getItemCount() > 0) return

        NoOcppFoundDialog.newInstance().show(supportFragmentManager, "no_ocpp_found_dialog")
    }

    override fun showNoDevices() {
        if (adapter.getItemCount() > 0) return

        // The first callback closes the dialog and cancels with a null value. The second closes it
        // and reruns the IP scan with the same sensor type and group name.
        ConfirmDialog(
            getString(R.string.select_charger),
            getString(R.string.no_ip_address_found_description),
            getString(R.string.enter_manually),
            getString(R.string.try_again),
            {
                it.dismiss()
                finishWithResult(RESULT_CANCELED, null)
            },
            {
                it.dismiss()
                presenter.startScan(sensorType, sensorGroupName)
            }
        ).show(supportFragmentManager, "no_ip_found_dialog")
    }

    override fun showNoCarChargers() {
        if (adapter.getItemCount() > 0) return

        // This mirrors showNoDevices, but the retry callback reruns the car-charger scan.
        ConfirmDialog(
            getString(R.string.search),
            getString(R.string.ski_dialog_description),
            getString(R.string.enter_manually),
            getString(R.string.try_again),
            {
                it.dismiss()
                finishWithResult(RESULT_CANCELED, null)
            },
            {
                it.dismiss()
                presenter.scanCarCharger()
            }
        ).show(supportFragmentManager, "no_ski_found_dialog")
    }

    override fun showDevices(ipSearchItemList: List<IpSearchable>) {
        adapter.setItems(ipSearchItemList)
    }

    /**
     * Each selection overwrites the previous one, so the value returned is the last one tapped.
     */
    override fun onIpSelected(ipValue: String) {
        enableSearchButton()
        selectedIpValue = ipValue
    }

    /**
     * The key follows the protocol. For example, OCPP with "abc" sets "ocpp_id" to "abc", and
     * cancelling under IP still writes a null under "search_ip".
     */
    fun finishWithResult(resultCode: Int, resultExtra: String?) {
        val searchItemKey = when (searchType) {
            ProtocolType.IP -> "search_ip"
            ProtocolType.SKI -> "search_ski"
            ProtocolType.OCPP -> "ocpp_id"
        }

        Intent().apply {
            putExtra(searchItemKey, resultExtra)
        }.also { intent ->
            setResult(resultCode, intent)
        }
        finish()
    }

    companion object
}
