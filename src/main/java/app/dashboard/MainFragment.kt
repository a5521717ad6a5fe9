/*
 * Shows a dashboard screen whose widgets are filled through the DashboardView overrides and whose
 * clicks go to the host activity through MainFragmentListener. onAttach injects dependencies and
 * picks up the listener; onCreateView binds every view, then asks the presenter to refresh and
 * load the dashboard, and a swipe gesture repeats those two calls. The overrides write values into
 * the header, end-user and circle widgets, build the device list in setTotalEnergy, and stop the
 * refresh spinner in showContent. All overrides share the lateinit view fields, so none of them
 * may run before bindViews.
 */
package app.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseFragment
import androidx.core.content.ContextCompat
import app.lists.WidgetItem
import app.lists.WidgetsAdapter
import app.text.HtmlFormatter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.fenlerel.fenlerel.R
import com.fenlerel.fenlerel.FenleRelApp
import com.fenlerel.fenlerel.data.model.local.Oem
import com.fenlerel.fenlerel.ui.main.MainActivity
import com.fenlerel.fenlerel.ui.widget.CircleWidget
import com.fenlerel.fenlerel.ui.widget.CirclesWidget
import com.fenlerel.fenlerel.ui.widget.EndUsersWidget
import com.fenlerel.fenlerel.ui.widget.MainHeaderWidget
import dialog2.SystemStatusDialog

class MainFragment : BaseFragment<DashboardActions>(), DashboardView {

    /**
     * Every lateinit view below is assigned only in bindViews; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var mainHeaderWidget: MainHeaderWidget
    private lateinit var endUsersWidget: EndUsersWidget
    private lateinit var tvSupportEmail: TextView
    private lateinit var tvSupportPhone: TextView
    private lateinit var cvCompanyLogo: LinearLayout
    private lateinit var ivCompanyLogo: ImageView
    private lateinit var monitoringWidget: CircleWidget
    private lateinit var statusWidget: CircleWidget
    private lateinit var autarchyWidget: CirclesWidget
    private lateinit var consumptionWidget: CirclesWidget
    private lateinit var deviceWidgetRv: RecyclerView
    /**
     * Holds the spacing decoration from the latest setTotalEnergy call so the next call can remove
     * it before adding a new one.
     */
    private var itemDecoration: RecyclerView.ItemDecoration? = null

    /**
     * Null when the host activity does not implement MainFragmentListener; every click handler
     * then does nothing.
     */
    private var listener: MainFragmentListener? = null

    /**
     * Implemented by the host activity; onAttach finds it only by casting the activity.
     */
    interface MainFragmentListener {
        fun onEndUsersClick()
        fun onDeviceClick()
        fun onSupportEmailClick()
        fun onRefreshClick()
        fun onAddNewUserClick()
        fun onSupportPhoneClick()
        fun onSystemStatusClick()
        fun onUserPhotoClick()
    }

    override fun onExitAnimationEnd() {

    }

    /**
     * Injection runs before super.onAttach, and the listener is read from the activity, not from
     * the context parameter.
     */
    override fun onAttach(context: Context) {
        (activity?.application as? FenleRelApp)?.injector()?.inject(this)
        listener = activity as? MainFragmentListener
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_main, container, false)

        // Views must be bound before the presenter calls, because the presenter may call back into
        // overrides that touch the lateinit fields.
        bindViews(view)
        presenter.refresh()
        presenter.loadDashboard()

        return view
    }

    /**
     * Called only from bindViews when Oem.SOLAR.isCurrent() is true; otherwise both support fields
     * keep their layout visibility and have no click handler.
     */
    private fun setupSupportContacts() {
        tvSupportEmail.text = HtmlFormatter.underlined("support@company.example")
        tvSupportEmail.visibility = View.VISIBLE
        tvSupportEmail.setOnClickListener(this::onSupportEmailClicked)

        tvSupportPhone.text = getString(R.string.support, "+41 00 000 00 00")
        tvSupportPhone.visibility = View.VISIBLE
        tvSupportPhone.setOnClickListener(this::onSupportPhoneClicked)
    }

    private fun onSupportEmailClicked(view: View) {
        listener?.onSupportEmailClick()
    }

    private fun onSupportPhoneClicked(view: View) {
        listener?.onSupportPhoneClick()
    }

    private fun bindViews(view: View) {
        swipeRefreshLayout = view.findViewById(R.id.fragment_main_refresh)
        mainHeaderWidget = view.findViewById(R.id.fragment_main_header)
        endUsersWidget = view.findViewById(R.id.fragment_main_end_users)
        tvSupportEmail = view.findViewById(R.id.fragment_main_support_email_tv)
        tvSupportPhone = view.findViewById(R.id.fragment_main_support_phone_tv)
        cvCompanyLogo = view.findViewById(R.id.fragment_main_company_logo_cv)
        ivCompanyLogo = view.findViewById(R.id.fragment_main_company_logo_iv)
        monitoringWidget = view.findViewById(R.id.monitoring_circle_widget)
        statusWidget = view.findViewById(R.id.status_circle_widget)
        autarchyWidget = view.findViewById(R.id.autarchy_circles_widget)
        consumptionWidget = view.findViewById(R.id.consumption_circles_widget)
        deviceWidgetRv = view.findViewById(R.id.device_widget_rv)

        swipeRefreshLayout.setOnRefreshListener { onRefreshRequested() }
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.main_accent))
        mainHeaderWidget.setOnUserPhotoClick(this::onUserPhotoClicked)
        endUsersWidget.setOnClickListener(this::onEndUsersClicked)
        endUsersWidget.setOnAddNewUserClick(this::onAddNewUserClicked)

        // The support contacts are set up only for this OEM.
        if (Oem.SOLAR.isCurrent()) {
            setupSupportContacts()
        }
    }

    /**
     * Uses the same two presenter calls, in the same order, as onCreateView.
     */
    private fun onRefreshRequested() {
        presenter.refresh()
        presenter.loadDashboard()
    }

    private fun onUserPhotoClicked(view: View) {
        listener?.onUserPhotoClick()
    }

    /**
     * The presenter reloads only when a listener exists, and it reloads before the activity is
     * told about the click.
     */
    private fun onEndUsersClicked(view: View) {
        listener?.let {
            presenter.reload()
            it.onEndUsersClick()
        }
    }

    private fun onAddNewUserClicked(view: View) {
        listener?.onAddNewUserClick()
    }

    /**
     * Opens the URL with ACTION_VIEW, so the system chooses which app handles it.
     */
    private fun onCompanyLogoClicked(url: String, view: View) {
        Intent(
            Intent.ACTION_VIEW, Uri.parse(url)
        ).let {
            startActivity(it)
        }
    }

    /**
     * Returns the layout bound in bindViews, which showContent uses to stop the spinner.
     */
    override fun getSwipeRefresh(): SwipeRefreshLayout {
        return swipeRefreshLayout
    }

    override fun setProductionDays(daysCount: String) {
        mainHeaderWidget.setLastDaysCount(daysCount)
    }

    override fun setTotalProduction(production: String) {
        mainHeaderWidget.setLastDaysProduction(production)
    }

    override fun setTodayProduction(production: String) {
        mainHeaderWidget.setTodayProduction(production)
    }

    override fun setUserName(userName: String?) {
        mainHeaderWidget.setUserName(userName)
    }

    /**
     * When the fragment has no context, nothing is loaded and the logo card keeps its current
     * visibility; otherwise the card is shown first and Glide loads the image into it, fitted to
     * the view.
     */
    override fun setLogo(path: String) {
        context?.let { context: Context ->
            cvCompanyLogo.visibility = View.VISIBLE
            Glide.with(context).load(path).apply(
                RequestOptions().fitCenter().diskCacheStrategy(
                    DiskCacheStrategy.RESOURCE
                )
            ).into(
                ivCompanyLogo
            )
        }
    }

    /**
     * Hides the add-user button, the opposite of showOemView.
     */
    override fun showUserView() {
        endUsersWidget.hideAddUserButton()
    }

    override fun setPendingEndUsers(pendingUsers: String) {
        endUsersWidget.setPendingUsers(pendingUsers)
    }

    override fun setDeactivatedEndUsers(deactivatedUsers: String) {
        endUsersWidget.setDeactivatedUsers(deactivatedUsers)
    }

    override fun setActiveEndUsers(activeUsers: String) {
        endUsersWidget.setActiveUsers(activeUsers)
    }

    override fun setNewEndUsers(newLast7DaysUsers: String) {
        endUsersWidget.setNewLast7DaysUsers(newLast7DaysUsers)
    }

    override fun setAllEndUsers(allEndUsers: String) {
        endUsersWidget.setAllEndUsers(allEndUsers)
    }

    /**
     * Each call replaces the previous click listener, so the logo always opens the most recent
     * URL.
     */
    override fun setLogoUrl(url: String) {
        ivCompanyLogo.setOnClickListener {
            onCompanyLogoClicked(url, it)
        }
    }

    override fun showOemView() {
        endUsersWidget.showAddUserButton()
    }

    /**
     * Each overview setter makes its widget visible again, so after clearOverview only the widgets
     * that get new data reappear.
     */
    override fun setMonitoring(monitoring: HashMap<String, Any?>) {
        monitoringWidget.visibility = View.VISIBLE
        monitoringWidget.setTitle(R.string.dashboard_widget_monitoring)
        monitoringWidget.setDataFourItems(monitoring)
    }

    override fun setConsumption(consumption: HashMap<String, Any>) {
        consumptionWidget.visibility = View.VISIBLE
        consumptionWidget.setTitle(R.string.dashboard_widget_overall_self_consumption)
        consumptionWidget.setData(consumption)
    }

    override fun setStatus(status: HashMap<String, Any?>) {
        statusWidget.visibility = View.VISIBLE
        statusWidget.setTitle(R.string.dashboard_widget_status)
        statusWidget.setDataThreeItems(status)
    }

    override fun setAutarchy(autarchy: HashMap<String, Any>) {
        autarchyWidget.visibility = View.VISIBLE
        autarchyWidget.setTitle(R.string.dashboard_widget_overall_autarchy)
        autarchyWidget.setData(autarchy)
    }

    /**
     * Hides all four circle widgets.
     */
    override fun clearOverview() {
        consumptionWidget.visibility = View.GONE
        autarchyWidget.visibility = View.GONE
        statusWidget.visibility = View.GONE
        monitoringWidget.visibility = View.GONE
    }

    /**
     * Each call makes a new adapter and sets up the layout manager and animator again, so the list
     * shows only this call's devices. Nested scrolling is turned off.
     */
    override fun setTotalEnergy(totalEnergy: HashMap<String, HashMap<String, Any?>>) {
        val devicesAdapter = WidgetsAdapter()
        deviceWidgetRv.layoutManager = LinearLayoutManager(deviceWidgetRv.context)
        deviceWidgetRv.adapter = devicesAdapter
        deviceWidgetRv.itemAnimator = DefaultItemAnimator()
        deviceWidgetRv.isNestedScrollingEnabled = false

        // RecyclerView adds up the offsets of all its decorations, so without this removal a
        // second call would give a 12dp gap, a third 18dp, and so on.
        itemDecoration?.let {
            deviceWidgetRv.removeItemDecoration(it)
        }

        // Items follow the HashMap's iteration order, which is not sorted by name.
        val widgetItems = ArrayList<WidgetItem>(totalEnergy.size)
        totalEnergy.forEach { (name, attributes) ->
            val averageValue = (attributes["total"] as Double).toInt()
            widgetItems.add(WidgetItem(name, averageValue))
        }

        devicesAdapter.setWidgets(widgetItems)

        // 6dp gap above every device widget except the first one
        itemDecoration = object : RecyclerView.ItemDecoration() {

            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Position 0 gets no offset; items whose adapter position is -1 during removal
                // also get none.
                if (parent.getChildAdapterPosition(view) > 0) {
                    // Converts 6dp to pixels and truncates: with a density of 2.625 this gives 6 ×
                    // 2.625 = 15.75, so 15px. Without a context it falls back to a density of 1,
                    // giving 6px.
                    outRect.top = (6 * (context?.resources?.displayMetrics?.density ?: 1f)).toInt()
                }
            }
        }
        deviceWidgetRv.addItemDecoration(itemDecoration!!)
    }

    override fun showMaintenance() {
        // The tag lookup keeps a second dialog from stacking on top of one that is already
        // showing.
        if (childFragmentManager.findFragmentByTag("system_status_dialog") != null) {
            return
        }
        val dialog = SystemStatusDialog()
        dialog.setListener(object : SystemStatusDialog.Listener {
            override fun onOpenMaintenance() {
                presenter.openMaintenance()
            }

            override fun onShowSystemStatus() {
                (dialog.activity as? MainActivity)?.onSystemStatusClick()
            }
        })
        dialog.show(childFragmentManager, "system_status_dialog")
    }

    override fun showContent() {
        // Only stops the refresh spinner; the widgets already hold whatever the setters wrote.
        getSwipeRefresh().isRefreshing = false
    }
}
