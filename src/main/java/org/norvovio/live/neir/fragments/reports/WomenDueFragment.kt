/*
 * Shows how many women are due for each vaccine, with total and target counts, from a ReportVM
 * shared through the host activity. onCreateView inflates the layout and creates the adapter
 * first, so the adapter is ready when onViewCreated fetches the view model and starts observing.
 * Each emission swaps the due list into the adapter and writes both counts. The observer is tied
 * to the view lifecycle, so it stops when the view is destroyed.
 */
package org.norvovio.live.neir.fragments.reports

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.example.core.model.ReportVM
import org.norvovio.live.neir.adapter.DefaultDuesVaccinesAdapter
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentWomenDueBinding

private const val ARG_PARAM1 = "param1"

private const val ARG_PARAM2 = "param2"

class WomenDueFragment : Fragment(){

    private var param1: String? = null
    private var param2: String? = null
    private var reportVM: ReportVM? = null
    private lateinit var rootView: FragmentWomenDueBinding
    private var womendueStatsAdapter: DefaultDuesVaccinesAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {

        rootView = DataBindingUtil.inflate(inflater, R.layout.fragment_women_due, container, false)
        
        loadViews()

        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to the activity, so every fragment of that activity gets the same ReportVM and
        // its data.
        reportVM =
            ViewModelProvider(requireActivity() as ViewModelStoreOwner).get(ReportVM::class.java)

        subcribeUIData()

    }

    private fun loadViews(){
        initWomendefaulterStatsAdapter()
    }


    private fun initWomendefaulterStatsAdapter(){

        rootView.womendueStatsList.apply {
            womendueStatsAdapter = DefaultDuesVaccinesAdapter(requireActivity(), "women_due")
            adapter = womendueStatsAdapter
        }

    }


    private fun subcribeUIData(){

        reportVM?.reportMutableLiveData?.observe(viewLifecycleOwner) { data ->

            if (data != null) {
                womendueStatsAdapter?.swap(data.dueWoman)
            }

            // The templates print the values as text, so a totalUcWomen of 42 shows "42" and a
            // null one shows "null".
            rootView.immunizeCountTv.text = "${data.totalUcWomen}"
            rootView.targetRqCountTv.text = "${data.targetUcWomen}"

        }

    }

    companion object {

        /**
         * Stores both strings in the arguments bundle under ARG_PARAM1 and ARG_PARAM2, which
         * onCreate reads back. The framework keeps arguments when it recreates the fragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            WomenDueFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
