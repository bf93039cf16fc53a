/*
 * Shows statistics on women defaulters from a ReportVM scoped to the host activity, so this
 * fragment reads whatever report data the activity holds. The adapter is created and attached
 * while the view is inflated. In onViewCreated, the fragment takes the shared ReportVM and
 * observes its report LiveData for as long as the view exists. Each new report replaces the
 * adapter's rows with defaulterWomen and writes the total and target women counts. newInstance
 * stores two strings in the arguments, and onCreate reads them back.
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
import com.example.core.model.ReportData
import com.example.core.model.ReportVM
import org.norvovio.live.neir.adapter.DefaultDuesVaccinesAdapter
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentWomenDefaulterBinding

/**
 * Bundle keys shared by newInstance and onCreate, so both must use the same constants.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [WomenDefaulterFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class WomenDefaulterFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var reportVM: ReportVM? = null
    private var womendefaulterStatsAdapter: DefaultDuesVaccinesAdapter? = null
    private lateinit var rootView: FragmentWomenDefaulterBinding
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
        // Inflate the layout for this fragment
        rootView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_women_defaulter, container, false
        )
        loadViews()
        return rootView.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Because the provider is scoped to requireActivity, every fragment in the same activity
        // gets the same ReportVM and sees the same report.
        reportVM = ViewModelProvider(requireActivity()).get(
            ReportVM::class.java
        )
        subcribeUIData()
    }

    private fun loadViews() {


        initWomendefaulterStatsAdapter()
    }

    private fun initWomendefaulterStatsAdapter() {
        womendefaulterStatsAdapter = DefaultDuesVaccinesAdapter(
            requireActivity(),
            "women_defaulter"
        )
        rootView.womendefaulterStatsList.setAdapter(womendefaulterStatsAdapter)
    }

    private fun subcribeUIData() {
        // Tying the observer to viewLifecycleOwner removes it in onDestroyView, so no update
        // reaches a binding whose view is gone.
        reportVM?.getReportMutableLiveData()?.observe(viewLifecycleOwner, Observer<ReportData> { reportDashboardData ->
            if (reportDashboardData != null && womendefaulterStatsAdapter != null) {
                womendefaulterStatsAdapter?.swap(reportDashboardData.defaulterWomen)
            }
            // The counts are written as plain numbers through toString.
            rootView.immunizeCountTv.text = reportDashboardData.totalUcWomen.toString()
            rootView.targetRqCountTv.text = reportDashboardData.targetUcWomen.toString()


        })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment WomenDefaulterFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String): WomenDefaulterFragment {
            // The arguments Bundle is kept by the framework when the fragment is recreated, so the
            // values survive where constructor parameters would not.
            val fragment = WomenDefaulterFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.arguments = args
            return fragment
        }
    }
}
