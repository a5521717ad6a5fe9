/*
 * Shows device types in a vertical list and passes the user's choice to the host activity.
 * onAttach injects dependencies and keeps the host as a Listener. onCreateView inflates the
 * layout, styles the background and builds the adapter. After onExitAnimationEnd asks the
 * presenter to load sensors, data reaching showSensors fills the adapter. Tapping an enabled item
 * notifies the listener, and tapping a disabled one stops the presenter.
 */
package app.devicetype2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.devicetype3.DeviceTypeAdapter
import app.devicetype.DeviceType
import app.text.GradientBackgrounds
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp

class DeviceTypeFragment : BaseFragment<SensorPresenter>(), SensorView {

    private var deviceTypesRecycler: RecyclerView? = null
    private var background: ConstraintLayout? = null
    private var adapter: DeviceTypeAdapter? = null
    private var listener: Listener? = null

    companion object Factory {
        @JvmStatic
        fun newInstance(): DeviceTypeFragment = DeviceTypeFragment()
    }

    override fun showSensors(deviceTypes: List<DeviceType>) {
        // If onCreateView has not yet created the adapter, the call does nothing and that list is
        // lost.
        adapter?.setDeviceTypes(deviceTypes)
    }

    override fun onAttach(context: Context) {
        // This runs before super.onAttach. If activity is null, nothing is injected and listener
        // stays null. If the application is not a FenleRelApp, the cast throws.
        activity?.let {
            (it.application as FenleRelApp).getComponent().inject(this)
            // With as?, a host that does not implement Listener leaves listener null, and
            // selections are then ignored.
            listener = it as? Listener
        }
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_device_type, container, false)
        bindViews(view)
        return view
    }

    private fun bindViews(view: View) {
        deviceTypesRecycler = view.findViewById(R.id.fragment_device_type_device_types_rv)
        background = view.findViewById(R.id.fragment_device_type_bg)
        GradientBackgrounds.applyBackground(context, background)
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(requireContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL

        deviceTypesRecycler?.layoutManager = linearLayoutManager
        deviceTypesRecycler?.itemAnimator = DefaultItemAnimator()

        // A new adapter is built each time the view is created, and every item click is routed to
        // forwardDeviceType.
        adapter = DeviceTypeAdapter { deviceType -> this.forwardDeviceType(deviceType) }

        deviceTypesRecycler?.adapter = adapter
    }

    override fun onExitAnimationEnd() {
        // Sensors are requested here rather than at view creation, so the list stays empty until
        // this callback runs.
        presenter?.loadSensors()
    }

    private fun forwardDeviceType(deviceType: DeviceType) {
        if (deviceType.isDisabled) {
            presenter?.stop()
        } else {
            // The item's key goes in as deviceTypeId and its title as the parameter named
            // serialNumber.
            listener?.onDeviceTypeSelected(deviceType.key, deviceType.title)
        }
    }

    // Implemented by the host activity to receive the chosen device type.
    interface Listener {
        fun onDeviceTypeSelected(deviceTypeId: String, serialNumber: String)
    }
}
