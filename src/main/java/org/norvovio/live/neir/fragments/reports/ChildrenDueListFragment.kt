/*
 * Shows the children due for one vaccine, read from the fragment arguments, over the date range
 * and location held by the hosting ReportsDashboardActivity. When the view is built, the fragment
 * injects itself through the application component, registers as the presenter's view, asks the
 * presenter for the child list and attaches the RecyclerView adapter. The presenter answers
 * through the contract callbacks: progress dialog, toasts, string lookup and onChildListReceived,
 * which fills the list or shows the empty state. Several methods cast the host activity to
 * ReportsDashboardActivity, so this fragment only works inside that activity.
 */
package org.norvovio.live.neir.fragments.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.example.core.model.ReportData
import com.example.core.model.ReportVM
import com.google.android.material.textview.MaterialTextView
import javax.inject.Inject
import org.norvovio.live.neir.Application
import org.norvovio.live.neir.activities.base.reports.ListReportContract
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.adapter.ChildrenReportAdapter
import pk.gov.norvovio.neirvone.R

class ChildrenDueListFragment : Fragment(), ListReportContract.View {


    private lateinit var reportVM: ReportVM
    private var reportAdapter: ChildrenReportAdapter? = null

    @Inject
    lateinit var reportListPresenterImpl: ListReportContract.Presenter


    private var vaccineId: String? = null
    private var vaccinename: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so that onPrepareOptionsMenu is called for this fragment, which is where the
        // filter item gets hidden.
        setHasOptionsMenu(true);
        arguments?.let {
            vaccineId = it.getString("vaccine_key")
            // The value under "vaccine_group_key" is only shown as the heading text in loadViews;
            // the id under "vaccine_key" is what the query uses.
            vaccinename = it.getString("vaccine_group_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        (requireActivity().application as Application).component.inject(this)
        // Inflate the layout for this fragment
        val v = inflater.inflate(
            R.layout.list_fragment_children_due,
            container,
            false
        )

        // Injection must come first, because takeView and the fetch in loadViews both use the
        // injected presenter.
        reportListPresenterImpl.takeView(this)



        return v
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

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.menu_item_filter)?.setVisible(false)
    }

    private fun loadViews() {
        requireView().findViewById<MaterialTextView>(R.id.vaccineName).text = vaccinename
        // The dates and location are taken from the host activity's fields with toString, so a
        // null field reaches the presenter as the text "null". vaccineId must have been supplied
        // in the arguments, or the !! throws.
        reportListPresenterImpl.fetchChildList(requireContext(),(requireActivity() as ReportsDashboardActivity).fromDate.toString(),(requireActivity() as ReportsDashboardActivity).toDate.toString(),vaccineId!!,
            locationId =   (requireActivity() as ReportsDashboardActivity).locationId.toString(),)
        setChildrenReportAdapter()
    }


    private fun setChildrenReportAdapter() {
        reportAdapter = ChildrenReportAdapter(
            requireContext(),
            requireActivity(),
            "child_due_list"
        )
        requireView().findViewById<RecyclerView>(R.id.childrenDue_rcView).adapter = reportAdapter
    }


    override fun showProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.showProgressAlertDialog(
            requireContext(),
            getString(com.example.core.R.string.dialog_please_wait)
        )

    }

    override fun dismissProgressDialog() {
        (requireActivity() as ReportsDashboardActivity).dialog.dismissDialog()

    }

    override fun showToast(message: String) {
        Toast.makeText(
            requireContext(),
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    override fun getResource(resourceId: Int): String {
        return resources.getString(resourceId)
    }

    /**
     * Left empty because this screen only requests the child list.
     */
    override fun onWomenListReceived(womenList: ReportData) {

    }

    override fun onChildListReceived(childList: ReportData) {
        subscribeUIData(childList)
    }

    /**
     * A null report leaves the views as they are. A null or empty dueChildrenList shows the
     * no-record layout and hides the list; otherwise the list is shown and its rows are replaced.
     */
    private fun subscribeUIData(childList: ReportData?) {
        if (childList != null) {
            if (!childList.dueChildrenList.isNullOrEmpty()) {
                requireView().findViewById<LinearLayout>(R.id.noRecordFoundTV).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.childrenDue_rcView).visibility = View.VISIBLE
                reportAdapter!!.swapDueList(childList.dueChildrenList)
            } else {
                requireView().findViewById<LinearLayout>(R.id.noRecordFoundTV).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.childrenDue_rcView).visibility = View.GONE
            }
        }
    }
}
