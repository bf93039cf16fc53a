/*
 * Shows the due children list and two child counts, fed by the report LiveData of the ReportVM
 * that is shared across the hosting activity. The list adapter is created in onCreateView, before
 * onViewCreated subscribes. Because of that order, swap calls on the first delivery always have a
 * target. Every update swaps in dueChildren and refreshes the total and target counts.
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
import pk.gov.norvovio.neirvone.databinding.FragmentChildDueBinding

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ChildDueFragment : Fragment() {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * The binding is set in onCreateView. The observer touches it only while viewLifecycleOwner is
     * active.
     */
    private lateinit var rootView : FragmentChildDueBinding

    private var dueStatsAdapter : DefaultDuesVaccinesAdapter? = null
    private var reportVM : ReportVM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_child_due, container, false)

        loadViews()

        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Uses the activity as the store owner, so the data matches what sibling report fragments
        // observe.
        reportVM = ViewModelProvider(requireActivity()).get(ReportVM::class.java)
        subcribeUIData()
    }

    private fun loadViews(){
         initDueStatsAdapter()
    }

    private fun initDueStatsAdapter(){
        // The "child_due" argument selects how the shared adapter class behaves for this list.
        dueStatsAdapter = DefaultDuesVaccinesAdapter(requireActivity(), "child_due")
        rootView.dueStatsList.adapter = dueStatsAdapter
    }

    private fun subcribeUIData(){

        var reportLivedata = reportVM?.reportMutableLiveData
        // Lifecycle-bound to the view. Updates stop after onDestroyView, and a new view gets a
        // single fresh observer that starts with the current value.
        reportLivedata?.observe(viewLifecycleOwner, Observer {
            it?.let { it1 -> dueStatsAdapter?.swap(it1.dueChildren) }

            rootView.immunizeCountTv.text = "${it.totalUcChildren}"
            rootView.targetRqCountTv.text = "${it.targetUcChildren}"
        })
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ChildDueFragment().apply {
                // The two strings travel in the arguments bundle, which onCreate reads back.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
