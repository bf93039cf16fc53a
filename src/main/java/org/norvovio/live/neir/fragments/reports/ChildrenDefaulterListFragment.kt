package org.norvovio.live.neir.fragments.reports

import android.os.Bundle
import android.util.Log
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
import org.norvovio.live.neir.activities.base.reports.ListReportContract
import org.norvovio.live.neir.activities.base.reports.ReportsDashboardActivity
import org.norvovio.live.neir.adapter.ChildrenReportAdapter
import pk.gov.norvovio.neirvone.R

/**
 * Lists defaulter children for one vaccine; the presenter fetches the list and calls back through
 * ListReportContract.View.
 */
class ChildrenDefaulterListFragment : Fragment(), ListReportContract.View {

    @Inject
    lateinit var reportListPresenterImpl: ListReportContract.Presenter


    private var vaccineId: String? = null
    private  var vaccinename: String? = null

    private var reportVM: ReportVM? = null

    private lateinit var reportAdapter: ChildrenReportAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Needed so onPrepareOptionsMenu is called to hide the filter item.
        setHasOptionsMenu(true)
        arguments?.let {
            // A missing vaccine_key becomes an empty string in the fetch call.
            vaccineId = it.getString("vaccine_key")
            vaccinename =  it.getString("vaccine_group_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection must finish before takeView, which needs reportListPresenterImpl.
        val application = requireActivity().application
        (application as org.norvovio.live.neir.Application).component.inject(this)

        val rootView = inflater.inflate(R.layout.list_fragment_children_defaulter, container, false)

        // Registers this fragment so the presenter can deliver onChildListReceived and drive the
        // progress dialog.
        reportListPresenterImpl.takeView(this)

        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs from onViewCreated because loadViews reads view!!, which is null before
        // onCreateView returns.
        loadViews()
    }

    private fun loadViews() {
        if (!isAdded) {
            // Fragment is not attached to the activity, skip UI operations
            Log.e("ChildrenDefaulterListFragment", "Fragment not attached, skipping view setup.")
            return
        }

        // Find the TextView and set its text
        val groupVaccineName = view!!.findViewById<MaterialTextView>(R.id.vaccineName)
        groupVaccineName.text = vaccinename

        // Get the ReportsDashboardActivity
        val reportsDashboardActivity = activity as? ReportsDashboardActivity

        if (reportsDashboardActivity != null) {
            // The date range and location come from the hosting activity, so this fragment works
            // only inside ReportsDashboardActivity.
            reportListPresenterImpl.fetchChildList(
                requireContext(),
                reportsDashboardActivity.fromDate.toString(),
                reportsDashboardActivity.toDate.toString(),
                vaccineId?: "",
                reportsDashboardActivity.locationId.toString()
            )

            // Set up the adapter and update the action bar title
            setChildrenReportAdapter()
            // Set here rather than in onCreate because it needs the cast activity to be non-null.
            reportsDashboardActivity.supportActionBar?.title = getString(R.string.child_defaulter)
        } else {
            Log.e("ChildrenDefaulterListFragment", "ReportsDashboardActivity is null.")
        }
    }


    private fun setChildrenReportAdapter() {
        val context = this.context // Cache context
        val activity = this.activity // Cache activity

        // Ensure fragment is still active and attached
        if (isAdded && context != null && activity != null) {
            // Built after the fetch call, so the adapter exists only if the result callback
            // arrives after this line.
            reportAdapter = ChildrenReportAdapter(context, activity, "child_defaulter_list")
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.childrenDefaulter_rcView)
            recyclerView.adapter = reportAdapter
        } else {
            Log.e("ChildrenReportAdapter", "Fragment is not attached, adapter setup skipped.")
        }
    }


    override fun showProgressDialog() {
        // Show the progress dialog of the hosting ReportsDashboardActivity
        (requireActivity() as ReportsDashboardActivity).dialog.showProgressAlertDialog(
            requireContext(), getString(
                com.example.core.R.string.dialog_please_wait))
    }

    override fun dismissProgressDialog() {
        // Retrieve the current activity and cast it to ReportsDashboardActivity
        val activity = getActivity()
        // The isAdded check lets a late callback after detach skip the dialog instead of throwing
        // from requireActivity.
        if (activity is ReportsDashboardActivity && isAdded()) {
            (activity as ReportsDashboardActivity).dialog.dismissDialog()
        }
    }

    override fun showToast(message: String) {
        // Display the given message using Toast
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun getResource(resourceId: Int): String {
        // Retrieve a string resource using its ID
        return resources.getString(resourceId)
    }

    override fun onChildListReceived(data: ReportData) {
        // A null ReportData changes nothing on screen; neither the list nor the empty message is
        // toggled.
        subscribeUIData(data)
    }

    override fun onWomenListReceived(data: ReportData) {
    }

    private fun subscribeUIData(reportData: ReportData?) {
        reportData?.let { data ->
            val group = data.defaulterChildrenList
            // Treats a null list and an empty list alike, showing noRecordFoundTV and hiding the
            // list.
            if (!group.isNullOrEmpty()) {
                // Response is not empty, display the list
                view!!.findViewById<LinearLayout>(R.id.noRecordFoundTV).visibility = View.GONE
                val recyclerView = view!!.findViewById<RecyclerView>(R.id.childrenDefaulter_rcView)
                recyclerView.visibility = View.VISIBLE
                // Uses reportAdapter, so setChildrenReportAdapter must have run first or the
                // lateinit access throws.
                reportAdapter.swapDefaulterList(data.defaulterChildrenList)
            } else {
                // Response is empty, display a message
                view!!.findViewById<LinearLayout>(R.id.noRecordFoundTV).visibility = View.VISIBLE
                val recyclerView = view!!.findViewById<RecyclerView>(R.id.childrenDefaulter_rcView)
                recyclerView.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A list that comes after the view is gone is dropped by the presenter.
        reportListPresenterImpl.dropView()
    }

    /**
     * Hides the filter item for this screen; the filter applies to the dashboard, not to this
     * per-vaccine list.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        // Retrieve the menu item by its ID
        val menuItem = menu.findItem(R.id.menu_item_filter)

        // If the menu item is not null, set its visibility to false
        menuItem?.isVisible = false
    }
}
