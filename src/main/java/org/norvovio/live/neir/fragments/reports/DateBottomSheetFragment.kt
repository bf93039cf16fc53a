/*
 * A bottom sheet where the user picks a start date, an end date and, optionally, a village, then
 * passes them to the host activity through DateFilterListener. The village dropdown lists the
 * villages of the union council (UC) that is the parent location of the last user's centre. The
 * two date fields are filled by OneYearDateRange, which calls back into this sheet through
 * CalendarListener, and each date is written as dd-MM-yyyy. Done checks that both dates are set
 * and that the internet is reachable. Only then does it call the listener and dismiss the sheet.
 */
package org.norvovio.live.neir.fragments.reports

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.example.core.common.CalendarListener
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.Utils
import com.example.core.custom.OneYearDateRange
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import java.util.Calendar
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.DateFilterListener
import org.norvovio.live.neir.fragments.dialogs.BottomSheetDialogFragment
import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.FragmentDateBottomSheetBinding

class DateBottomSheetFragment : BottomSheetDialogFragment(), CalendarListener {

    var dateFilterListener: DateFilterListener? = null
    private lateinit var rootView: FragmentDateBottomSheetBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_date_bottom_sheet, container, false
        )
        // Runs from onCreateView and goes through the binding, because the fragment's view is not
        // set yet. setListeners waits for onViewCreated, since it uses requireView.
        loadViews()
        return rootView.root
    }

    private fun loadViews() {
        initVillageDropdown()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setListeners()
    }

    private fun initVillageDropdown() {
        val villageList = getUcByCenterId()?.let {
            BaseUtils.getAllVillagesByUC(
                it
            )
        }
        // If no UC is found, the adapter gets an empty list, so the dropdown shows no entries.
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.dropdown_menu_popup_item,
            villageList ?: emptyList()
        )
        rootView.dropdownVillage.setAdapter(adapter)
    }

    private fun getUcByCenterId(): Int? {
        // Needs a saved last user with a centre id, or the !! throws. The centre's parentId is
        // taken as the UC id, and it is null when the centre location is not found.
        val lastUsedCentre = DevicePreferences.getLastUser()?.centreId
        val ucDetails = BaseUtils.getLocationById(lastUsedCentre!!)
        return ucDetails?.parentId
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A nullable cast. If the host activity does not implement DateFilterListener, the
            // exception is only logged and the listener stays null, but the Done handler below
            // requires it to be set.
            dateFilterListener = activity as DateFilterListener?
        } catch (e: ClassCastException) {
            Log.e("Date Filter Error", "onAttach: ClassCastException: " + e.message)
        }
    }

    private fun setListeners() {
        val doneBtn = requireView().findViewById<Button>(R.id.doneBtn)
        val startCalendar = requireView().findViewById<MaterialTextView>(R.id.start_calendar)
        val endCalendar = requireView().findViewById<MaterialTextView>(R.id.end_calendar)
        val startDate = requireView().findViewById<TextInputEditText>(R.id.start_date)
        val endDate = requireView().findViewById<TextInputEditText>(R.id.end_date)

        doneBtn.setOnClickListener {

            if (startDate.text.toString().isEmpty())
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.home_select_from_date),
                    Toast.LENGTH_SHORT
                ).show()
            else if (endDate.text.toString().isEmpty())
                Toast.makeText(
                    requireContext(),
                    resources.getString(R.string.home_select_to_date),
                    Toast.LENGTH_SHORT
                ).show()
            else {
                if (Utils.isInternetAvailable(requireContext())) {

                    // The village name is matched to a location id when Done is pressed. If the
                    // dropdown text is empty, null is passed as the location.
                    dateFilterListener!!.callbackMethodDates(
                        startDate.text.toString(),
                        endDate.text.toString(),
                        if (rootView.dropdownVillage.text.toString().isNotEmpty()) BaseUtils.getLocationByName(
                            rootView.dropdownVillage.text.toString()
                        ).id.toString()
                        else
                            null

                    )
                    // The sheet is only dismissed after a successful callback. If a check fails,
                    // only a toast is shown and the sheet stays open.
                    dialog!!.dismiss()
                } else {
                    Toast.makeText(
                        requireContext(),
                        resources.getString(R.string.no_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Each calendar button gets its own OneYearDateRange instance, but both share the same
        // four views and this sheet as the listener.
        startCalendar.setOnClickListener(
            OneYearDateRange(
                requireActivity(),
                startCalendar,
                endCalendar,
                startDate,
                endDate, this
            )
        )
        endCalendar.setOnClickListener(
            OneYearDateRange(
                requireActivity(),
                startCalendar,
                endCalendar,
                startDate,
                endDate, this
            )
        )

    }

    override fun onEndDateReceive(calendar: Calendar?) {
        requireView().findViewById<TextInputEditText>(R.id.end_date)
            .setText(DateTimeUtils.DateToString(calendar!!.time, "dd-MM-yyyy"))
    }

    override fun onStartDateReceive(calendar: Calendar?) {
        requireView().findViewById<TextInputEditText>(R.id.start_date)
            .setText(DateTimeUtils.DateToString(calendar!!.time, "dd-MM-yyyy"))
    }

    /**
     * The daily variant writes to the same end-date field as onEndDateReceive.
     */
    override fun onDailyEndDateReceive(calendar: Calendar?) {
        requireView().findViewById<TextInputEditText>(R.id.end_date)
            .setText(DateTimeUtils.DateToString(calendar!!.time, "dd-MM-yyyy"))
    }
}
