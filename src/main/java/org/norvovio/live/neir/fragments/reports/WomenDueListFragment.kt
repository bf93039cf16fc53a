/*
 * Lists the women due for one vaccine, for the date range and location held by the host dashboard,
 * fetched through the injected presenter. The arguments give the vaccine id and header text.
 * onCreateView injects the presenter and registers this fragment as its view, and onViewCreated
 * requests the list and attaches the adapter. The presenter replies through onWomenListReceived,
 * which fills the adapter or shows the no-record text. The host must be a
 * ReportsDashboardActivity, since the dates, the location and the progress dialog are read from it
 * by cast.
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
import com.example.core.model.ReportVM
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.reports.ListReportContract
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.adapter.WomenReportAdapter
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.ListFragmentWomenDueBinding

class WomenDueListFragment : Fragment(),  ListReportContract.View {

    /**
     * Set by the application component in onCreateView, before takeView first touches it.
     */
    @Inject
    public lateinit var reportListPresenterImpl: ListReportContract.Presenter

    private lateinit var rootView: ListFragmentWomenDueBinding
    private var reportVM: ReportVM? = null
    private var vaccineId: String? = null
    private var vaccinename: String? = null
    /**
     * Built in setWomenReportAdapter. subscribeUIData hands it the due list, so it must exist
     * before a result arrives.
     */
    private lateinit var reportAdapter: WomenReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {

        setHasOptionsMenu(true)

        super.onCreate(savedInstanceState)
        arguments?.let{
            vaccineId = it.getString("vaccine_key")
            vaccinename = it.getString("vaccine_group_key")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View {

        (requireActivity().application as Application).component.inject(this)

        rootView = DataBindingUtil.inflate(inflater, R.layout.list_fragment_women_due, container, false)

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
     * Hides the filter entry here, and if the menu has no such item, ?. skips the change.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val menuItem = menu.findItem(R.id.menu_item_filter)
        menuItem?.isVisible = false
    }

    private fun loadViews(){

        rootView.vaccineName.text = vaccinename

        // The templates turn the dashboard values into text, so a null locationId is sent as
        // "null".
        reportListPresenterImpl.fetchWomenList(requireContext(),
            "${(requireActivity() as ReportsDashboardActivity).fromDate}",
            "${(requireActivity() as ReportsDashboardActivity).toDate}",
            vaccineId!!,
            "${(requireActivity() as ReportsDashboardActivity).locationId}"
        )

        setWomenReportAdapter()
    }

    private fun setWomenReportAdapter() {

        // The "women_due_list" key differs from the one the defaulter list passes to the same
        // adapter class.
        reportAdapter = WomenReportAdapter(requireContext(), requireActivity(), "women_due_list")
        rootView.womenDueRcView.apply {
            adapter = reportAdapter
        }

    }

    /**
     * Shares the activity's dialog object with dismissProgressDialog, so the same dialog is opened
     * and closed.
     */
    override fun showProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.showProgressAlertDialog(requireContext(), getString(com.example.core.R.string.dialog_please_wait))
    }

    override fun dismissProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.dismissDialog()
    }

    override fun onWomenListReceived(data: ReportData) {
        subscribeUIData(data)
    }

    /**
     * Only women lists update this screen, so child lists are ignored.
     */
    override fun onChildListReceived(data: ReportData) {

    }

    /**
     * A null result changes nothing. A null or empty dueWomanList both count as no records, so the
     * text shows, the list hides and the adapter keeps its old rows. With two due women, the text
     * hides, the list shows and both rows are swapped in.
     */
    private fun subscribeUIData(data: ReportData?){

        if (data != null) {

            val retrieved = !data.dueWomanList.isNullOrEmpty()

            if (retrieved) {
                rootView.noRecordFoundTV.visibility = View.GONE
                rootView.womenDueRcView.visibility = View.VISIBLE

                reportAdapter.swapDueList(data.dueWomanList)
            } else {

                rootView.noRecordFoundTV.visibility = View.VISIBLE
                rootView.womenDueRcView.visibility = View.GONE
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
