/*
 * Shows the due children list and two child counts from the report data held in an activity-scoped
 * ReportVM. onCreateView inflates the binding and attaches the adapter, then onViewCreated
 * registers the observer. That order means the adapter already exists when the first value
 * arrives. Each emission replaces the list rows and rewrites both counts.
 */
package org.norvovio.live.neir.fragments.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.example.core.model.ReportVM
import org.norvovio.live.neir.adapter.DefaultDuesVaccinesAdapter
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentChildDefaulterBinding

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChildDefaulterFragment : Fragment() {

    /**
     * Assigned in onCreateView and read by the observer, which runs only while the fragment's view
     * is alive.
     */
    private lateinit var rootView: FragmentChildDefaulterBinding

    private var param1: String? = null
    private var param2: String? = null

    private var reportVM: ReportVM? = null
    private var defaultStatsAdapter: DefaultDuesVaccinesAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView =
            DataBindingUtil.inflate(inflater, R.layout.fragment_child_defaulter, container, false)



        loadViews()

        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every fragment of that activity shares this ReportVM and its
        // report data. requireActivity throws if the fragment is detached.
        reportVM = ViewModelProvider(requireActivity()).get(ReportVM::class.java)
        subcribeUIData()

    }

    private fun subcribeUIData(){
        
        var reportLivedata = reportVM?.reportMutableLiveData
        // Bound to viewLifecycleOwner, so the observer is removed with the view, and a recreated
        // view does not add a duplicate. On registration it receives the latest stored value.
        reportLivedata?.observe(viewLifecycleOwner, Observer {
            it?.let { it1 -> defaultStatsAdapter?.swap(it1.defaulterChildren) }

            // The counts go in as string templates of the values.
            rootView.immunizeCountTv.text = "${it.totalUcChildren}"
            rootView.targetRqCountTv.text = "${it.targetUcChildren}"
        })
    }


    private fun loadViews() {
        initDefaulterStatsAdapter()
    }


    private fun initDefaulterStatsAdapter() {

        // The "child_defaulter" argument sets the adapter's mode; ChildDueFragment passes
        // "child_due" to the same adapter class.
        defaultStatsAdapter = DefaultDuesVaccinesAdapter(requireActivity(), "child_defaulter")
        rootView.defaultStatsList.adapter = defaultStatsAdapter
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ChildDefaulterFragment().apply {
                // Stored as arguments so onCreate can read them back, including after the fragment
                // is recreated.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
