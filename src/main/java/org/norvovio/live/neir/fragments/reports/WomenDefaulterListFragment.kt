/*
 * Lists the women who defaulted on one vaccine, for the date range and location held by the host
 * dashboard. onCreate reads the vaccine id and header text from the arguments. onCreateView
 * injects the presenter and registers this fragment as its view, and onViewCreated then requests
 * the list and attaches the adapter. The presenter answers through onWomenListReceived, which
 * either fills the adapter or shows the no-record text. The host must be a
 * ReportsDashboardActivity, because the dates, the location and the shared progress dialog are
 * read from it by cast.
 */
package org.norvovio.live.neir.fragments.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.example.core.model.ReportData
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.reports.ListReportContract
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.adapter.WomenReportAdapter
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.ListFragmentWomenDefaulterBinding

class WomenDefaulterListFragment : Fragment(),  ListReportContract.View {

    /**
     * Filled by the application component in onCreateView, and it must be injected before
     * takeView, since reading an unset lateinit throws.
     */
    @Inject
    public lateinit var reportListPresenterImpl: ListReportContract.Presenter

    private lateinit var rootView : ListFragmentWomenDefaulterBinding
    /**
     * Read from the "vaccine_key" argument and passed to fetchWomenList as the vaccine filter.
     */
    private var vaccineId: String? = null
    private var vaccinename: String? = null
    /**
     * Created in setWomenReportAdapter and later fed by subscribeUIData when the list arrives.
     */
    private lateinit var reportAdapter: WomenReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        arguments?.let{
            vaccineId = it.getString("vaccine_key")
            vaccinename = it.getString("vaccine_group_key")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        (requireActivity().application as Application).component.inject(this)

        rootView = DataBindingUtil.inflate(inflater, R.layout.list_fragment_women_defaulter, container, false)

        reportListPresenterImpl.takeView(this)

        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadViews()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A list that comes after the view is gone is dropped by the presenter.
        reportListPresenterImpl.dropView()
    }

    /**
     * Hides the filter entry on this screen, and ?. skips the change when the menu has no such
     * item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.menu_item_filter)
        menuItem?.isVisible = false
    }

    private fun loadViews(){

        rootView.vaccineName.text = vaccinename

        // Each string template turns a dashboard value into text, so a null fromDate, toDate or
        // locationId reaches the presenter as "null".
        reportListPresenterImpl.fetchWomenList(requireContext(),
            "${(requireActivity() as ReportsDashboardActivity).fromDate}",
            "${(requireActivity() as ReportsDashboardActivity).toDate}",
            vaccineId!!,
            "${(requireActivity() as ReportsDashboardActivity).locationId}"
        )

        setWomenReportAdapter()
    }

    private fun setWomenReportAdapter() {

        reportAdapter = WomenReportAdapter(requireContext(), requireActivity(), "women_defaulter_list")
        rootView.womenDefaulterRcView.apply {
            adapter = reportAdapter
        }

    }

    /**
     * Uses the activity's single dialog object, so dismissProgressDialog closes the same dialog
     * this one opened.
     */
    override fun showProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.showProgressAlertDialog(requireContext(), getString(com.example.core.R.string.dialog_please_wait))
    }

    override fun dismissProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.dismissDialog()
    }

    /**
     * Only women lists update this screen, so child lists are ignored.
     */
    override fun onChildListReceived(data: ReportData) {

    }

    override fun onWomenListReceived(data: ReportData) {
        subscribeUIData(data)
    }

    /**
     * A null result leaves the views untouched. With three defaulters, the text is hidden, the
     * list is shown and the three rows are swapped in. With zero, the text is shown, the list is
     * hidden and the adapter keeps whatever rows it already held.
     */
    private fun subscribeUIData(data: ReportData?){
        if (data != null) {

            val retrieved = data.defaulterWomenList!!.isNotEmpty()

            if (retrieved) {
                rootView.noRecordFoundTV.visibility = View.GONE
                rootView.womenDefaulterRcView.visibility = View.VISIBLE

                reportAdapter.swapDefaulterList(data.defaulterWomenList)
            } else {

                rootView.noRecordFoundTV.visibility = View.VISIBLE
                rootView.womenDefaulterRcView.visibility = View.GONE
            }
        }
    }

    override fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        return  this.resources.getString(resourceId)
    }
}
