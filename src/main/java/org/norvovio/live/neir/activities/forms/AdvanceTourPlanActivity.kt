/*
 * Plans tours for the current month, covering the days from Monday to Saturday, and lets the user
 * browse, add, edit or remove them before the form is kept or uploaded. onCreate builds dateList
 * from the month's non-Sunday days and picks a starting index. fetch then loads tours from
 * ApiService when online, or from a cached JSON string in DevicePreferences when offline. The
 * mutable tours list is the shared state: the add/edit dialog, removeTour and the picker callbacks
 * all change it, and setDateViews re-reads it for the day at currIndex after each change.
 * validateForm and the payload getter turn that list into an AdvanceTourPayload.
 */
package org.norvovio.live.neir.activities.forms

import android.widget.TextView
import android.widget.ImageView
import android.content.DialogInterface
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.databinding.DataBindingUtil

import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.common.afterTextChanged
import com.example.core.custom.CustomDialog
import com.example.core.model.Tour
import com.example.core.model.payloads.AdvanceTourPayload
import com.example.core.model.payloads.BaseResponse
import com.example.core.network.ApiService
import com.example.core.network.OnResponseReceivedListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textview.MaterialTextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale


import org.norvovio.live.neir.activities.base.form.FormActivity
import org.norvovio.live.neir.common.ValidatorUtil

import pk.gov.norvovio.neirvone.R
import pk.gov.norvovio.neirvone.databinding.DialogAtpBinding

/**
 * Screen that shows one planned working day at a time and keeps all edits in memory until the form
 * payload is built.
 */
class AdvanceTourPlanActivity : FormActivity() {

    /**
     * Position in dateList of the day on screen. The arrows, both date pickers and the save
     * handler move it, and setDateViews reads it.
     */
    var currIndex = 0
    lateinit var binding: DialogAtpBinding
    /**
     * Every non-Sunday day of the current month in calendar order, filled once by setTourDates.
     * For example, a 30-day month with four Sundays gives 26 entries.
     */
    private val dateList = ArrayList<Date>()
    /**
     * Working list of tours. fetch replaces it, removeTour and the dialog's save button change it,
     * and the payload getter sends it as-is, voided entries included.
     */
    private var tours = mutableListOf<Tour>()
    private var defaultTours = mutableListOf<Tour>()
    /**
     * Tour for the day on screen, or null. setDateViews recomputes it as the first non-voided tour
     * whose date matches.
     */
    var selectedTour: Tour? = null
    private val datePicker = "DATE_PICKER"
    /**
     * True while the dialog replaces an existing tour. fabAdd clears it, while fabFetch and a
     * confirmed edit prompt in the date picker set it.
     */
    var isEdit = false
    /**
     * Non-voided tour found on the date picked inside the dialog. When set, saving replaces this
     * tour rather than selectedTour.
     */
    var tourPresent: Tour? = null

    /**
     * The order matters here. formType and patientId are set before the payload getter can read
     * them, and setTourDates must fill dateList before setViews indexes dateList[currIndex].
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advance_tour_plan)
        setAppbar(findViewById<View>(R.id.titleBar).findViewById(R.id.toolbar), "Advance Tour Plan")
        formType = "advance_tour_plan_form"
        // The current epoch milliseconds as a string serve as this form's id and later become
        // advanceTourFormId.
        patientId = System.currentTimeMillis().toString()
        setTourDates()
        setViews()
        setListeners()
        fetch()
    }

    /**
     * Back does not close the screen directly. Only the positive answer of the confirmation calls
     * finish, and the negative answer leaves everything as it was.
     */
    override fun onBackPressed() {
        dialog.showAlertDialogYesNo(this, null, getString(R.string.form_not_submitted_close_message), getString(R.string.yes_quit_now),
            getString(R.string.cancel), object : DialogListener {
                override fun onPositiveButtonClick() {
                    finish()
                }

                override fun onNegativeButtonClick() {

                }

            })
    }

    /**
     * Shows a progress dialog, and every path dismisses it: both network callbacks and the delayed
     * offline branch.
     */
    private fun fetch(){
        dialog.showProgressAlertDialog(this, getString(R.string.dialog_please_wait))
        if (Utils.isInternetAvailable(this)) {
            val date = DateTimeUtils.getDateddMMyyyy()
            ApiService.getTours(date, object : OnResponseReceivedListener {
                override fun onSuccessReceived(response: Any) {
                    dialog.dismissDialog()
                    val tours = (response as BaseResponse).params.tours
                    // An empty result leaves tours as it was, so the day views keep showing their
                    // empty state.
                    if (tours.isNotEmpty()) {
                        // Wrapping in a new list means later adds and removes do not change the
                        // response's own list. The Tour objects inside are still the same
                        // instances.
                        this@AdvanceTourPlanActivity.tours = ArrayList(tours).toMutableList()
                        // Refreshes the day already on screen, because setViews ran before the
                        // data arrived.
                        setDateViews()
                        defaultTours = ArrayList(tours)
                    }
                }

                override fun onFailureReceived(errorMessage: String, responseCode: Int) {
                    dialog.dismissDialog()
                    dialog.showAlertDialogOK(this@AdvanceTourPlanActivity, "Error Fetching Tours", errorMessage, null)
                }
            })
        }
        else {
            // When offline, the cached plan is read 100 ms later on the main looper, and the
            // progress dialog is dismissed there.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismissDialog()
                val atp = DevicePreferences.getString(DevicePreferences.getUserKey("current_month_atp_form"))
                if (atp.isNotEmpty()) {
                    val type = object : TypeToken<List<Tour?>?>() {}.type
                    val tours: List<Tour> = Gson().fromJson(atp, type)

                    // The cache is used only when its first tour falls in the current month and
                    // year. For example, a cache whose first tour is in February is ignored in
                    // March.
                    if (DateTimeUtils.getDateMMyyyy(tours[0].date) == DateTimeUtils.getDateMMyyyy()) {
                        this@AdvanceTourPlanActivity.tours = tours.toMutableList()
                        setDateViews()
                        defaultTours = ArrayList(tours).toMutableList()
                    }
                }
            }, 100)
        }
    }

    /**
     * The header shows the month of the day at currIndex, and the arrows and tour details are then
     * drawn for that day.
     */
    private fun setViews() {
        findViewById<TextView>(R.id.tvHeader).text =
            "ATP for the month of " + DateTimeUtils.DateToString(dateList[currIndex], "MMMM, yyyy") + ":"
        setDateViews()
    }

    /**
     * Redraws everything that depends on currIndex: the arrow state, the day number, the weekday
     * and the tour card.
     */
    private fun setDateViews() {
        // The arrows are disabled and greyed at the ends of dateList. For example, with 26 entries
        // the previous arrow is off at index 0 and the next arrow is off at index 25.
        if (currIndex == 0) {
            findViewById<ImageView>(R.id.ivPrevious).isEnabled = false
            findViewById<ImageView>(R.id.ivPrevious).setColorFilter(ContextCompat.getColor(this, R.color.gray_light), PorterDuff.Mode.SRC_IN)
        } else {
            findViewById<ImageView>(R.id.ivPrevious).isEnabled = true
            findViewById<ImageView>(R.id.ivPrevious).setColorFilter(
                ContextCompat.getColor(this, R.color.style_color_primary), PorterDuff.Mode.SRC_IN)
        }
        if (currIndex == dateList.size - 1) {
            findViewById<ImageView>(R.id.ivNext).isEnabled = false
            findViewById<ImageView>(R.id.ivNext).setColorFilter(ContextCompat.getColor(this, R.color.gray_light), PorterDuff.Mode.SRC_IN)
        } else {
            findViewById<ImageView>(R.id.ivNext).isEnabled = true
            findViewById<ImageView>(R.id.ivNext).setColorFilter(
                ContextCompat.getColor(this, R.color.style_color_primary), PorterDuff.Mode.SRC_IN)
        }
        findViewById<TextView>(R.id.tvDate).text = DateTimeUtils.DateToString(dateList[currIndex], "d")
        findViewById<TextView>(R.id.tvDay).text = DateTimeUtils.DateToString(dateList[currIndex], "EEE")
        // Cleared first so that a day without a tour does not keep the tour of the day shown
        // before.
        selectedTour = null
        val date = DateTimeUtils.DateToString(dateList[currIndex], "dd/MM/yyyy")
        for (t in tours) {
            // Dates are compared as dd/MM/yyyy strings. Voided tours stay in the list but are
            // never shown.
            if (t.date == date && !t.isVoided) {
                selectedTour = t
                break
            }
        }
        if (selectedTour != null) {
            // For days before today the edit button is hidden with INVISIBLE, which keeps its
            // layout space. Today and later days show it.
            if (dateList[currIndex] < DateTimeUtils.getTodaysDateWithoutTime()){
                findViewById<View>(R.id.fabFetch).visibility = View.INVISIBLE
            }
            else {
                findViewById<View>(R.id.fabFetch).visibility = View.VISIBLE
            }
            findViewById<View>(R.id.cvDetail).visibility = View.VISIBLE
            findViewById<View>(R.id.llEmpty).visibility = View.GONE
            findViewById<TextView>(R.id.tvFullDate).text = selectedTour!!.date
            // Empty fields are shown as N/A in the details card.
            findViewById<TextView>(R.id.tvAreaName).text =
                HtmlCompat.fromHtml("Area Name: <b>" + if (selectedTour!!.areaName.isNotEmpty()) selectedTour!!.areaName else "N/A</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            findViewById<TextView>(R.id.tvCatchmentPopulation).text =
                HtmlCompat.fromHtml("Catchment Population: <b>" + if (selectedTour!!.catchmentPopulation.isNotEmpty()) selectedTour!!.catchmentPopulation else "N/A</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
            findViewById<TextView>(R.id.tvLHWName).text =
                HtmlCompat.fromHtml("LHW Name: <b>" + if (selectedTour!!.LHWName.isNotEmpty()) selectedTour!!.LHWName else "N/A</b>", HtmlCompat.FROM_HTML_MODE_LEGACY)
        } else {
            // With no tour for the day, the details card is removed and the empty placeholder is
            // shown instead.
            findViewById<View>(R.id.cvDetail).visibility = View.GONE
            findViewById<View>(R.id.llEmpty).visibility = View.VISIBLE
        }
    }

    private fun setListeners() {
        findViewById<ImageView>(R.id.ivPrevious).setOnClickListener {
            previousDate()
        }
        findViewById<ImageView>(R.id.ivNext).setOnClickListener {
            nextDate()
        }
        findViewById<View>(R.id.fabAdd).setOnClickListener {
            isEdit = false
            showDialog()
        }
        findViewById<View>(R.id.fabFetch).setOnClickListener {
            isEdit = true
            showDialog()
        }
        findViewById<View>(R.id.ivRemove).setOnClickListener {
            // Deletion happens only after the user confirms, and it acts on the tour currently
            // shown.
            dialog.showAlertDialogYesNo(this, "Alert", "Kya aap is date k tour ko delete karna chahtey hein?","Yes","No", object : DialogListener{
                override fun onPositiveButtonClick() {
                    removeTour(selectedTour!!)
                }

                override fun onNegativeButtonClick() {

                }
            } )
        }
        findViewById<TextView>(R.id.tvDate).setOnClickListener {
            showCalendarViewDialog()
        }
    }

    /**
     * Finds the first tour with the same date and the same voided flag. A tour that has a tourId
     * is only marked voided, so it stays in tours and in the payload. A tour without an id is
     * dropped from the list. The break right after the removal stops the loop from going on over
     * the changed list.
     */
    fun removeTour(tourRemove: Tour){
        for (t in tours) {
            if (t.date == tourRemove.date) {
                if(t.isVoided == tourRemove.isVoided){
                    if (t.tourId != null) {
                        t.isVoided = true
                    }
                    else {
                        tours.remove(t)
                    }
                    break
                }
            }
        }
        setDateViews()
    }


    /**
     * Fails when tours is empty. Otherwise the confirmation's result decides, and its wording
     * depends on whether the form is being uploaded or kept. Only when both checks pass does
     * setEssentials store the payload.
     */
    fun validateForm(isSubmit: Boolean) : Boolean {
        var success = true

        if (tours.isEmpty()) {
            dialog.showAlertDialogOK(this, null, getResource(R.string.one_tour_validation_message), null)
            success = false
        }

        if (success){
            success = if (isSubmit) {
                CustomDialog().showConfirmationWaitDialog(this, "Kya aap is form ko upload karna chahtey hein?")
            } else {
                CustomDialog().showConfirmationWaitDialog(this, "Kya aap is form ko mehfooz karna chahtey hein?")
            }
        }

        if (success)
            setEssentials()
        return success
    }

    /**
     * Reads the payload getter, so the stored payload reflects tours and location at this moment.
     */
    private fun setEssentials() {
        formPayload = payload
    }

    /**
     * Both checks always run, so an empty date and an empty area name are flagged together instead
     * of stopping at the first one.
     */
    private fun validateTour(): Boolean {
        var valid = true
        if (binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).text.toString().isEmpty()) {
            binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).error = "Select Date"
            valid = false
        }
        if (binding.layoutAreaName.findViewById<TextInputEditText>(R.id.etName).text.toString().isEmpty()) {
            binding.layoutAreaName.isErrorEnabled = true
            binding.layoutAreaName.error = "Empty Field"
            valid = false
        }
        return valid
    }

    /**
     * Rebuilt on every read. When no location is available, latitude, longitude and accuracy fall
     * back to "0.0" and trackDate is null.
     */
    val payload : AdvanceTourPayload
    get() {
        val payload = AdvanceTourPayload()

        payload.tours = tours
        val location = super.getLocation()
        payload.latitude = location?.latitude?.toString() ?: "0.0"
        payload.longitude = location?.longitude?.toString() ?: "0.0"
        payload.trackingAccuracy = location?.accuracy?.toString() ?: "0.0"
        // trackDate is the current time rendered by Date.toString, and it is set only when a
        // location exists.
        payload.trackDate = if (location != null) Calendar.getInstance().time.toString() else null
        payload.startTime = startTime
        payload.endTime = DateTimeUtils.getCurrentTimeWithoutDate()
        // The `!!` operators throw a NullPointerException if DevicePreferences holds no last user.
        // mappedId must also parse as an Int.
        payload.organizationId = DevicePreferences.getLastUser()!!.organizationId.toString()
        payload.userID = DevicePreferences.getLastUser()!!.mappedId.toInt()
        payload.centre = DevicePreferences.getLastUser()!!.centreId
        payload.advanceTourFormId = patientId
        payload.formType = formType

        return payload
    }

    /**
     * A fresh binding is inflated on every call, so earlier field values and errors do not carry
     * over, and tourPresent is reset for the same reason.
     */
    private fun showDialog() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.dialog_atp, null, false)
        tourPresent = null
        // The buttons get empty handlers here. The real save handler is attached to the shown
        // button in setOnShowListener, which stops the dialog closing by itself when validation
        // fails.
        val alertDialog = MaterialAlertDialogBuilder(this, R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter)
            .setView(binding.root)
            .setCancelable(false)
            .setPositiveButton(getString(R.string.save)) { _: DialogInterface?, _: Int -> }
            .setNegativeButton(getString(R.string.cancel)) { _: DialogInterface?, _: Int -> }
        val dialog = alertDialog.create()
        binding.layoutAreaName.hint = getString(R.string.name_of_area)
        binding.layoutCatchmentPopulation.hint = getString(R.string.catchment_population)
        binding.layoutLHWName.hint = getString(R.string.name_of_lhw)
        // Catchment population accepts digits only, with at most 15 characters.
        binding.layoutCatchmentPopulation.findViewById<TextInputEditText>(R.id.etName).inputType = InputType.TYPE_CLASS_NUMBER
        val FilterArray = arrayOfNulls<InputFilter>(1)
        FilterArray[0] = InputFilter.LengthFilter(15)
        binding.layoutCatchmentPopulation.findViewById<TextInputEditText>(R.id.etName).filters = FilterArray
        // In edit mode the fields are filled from selectedTour and the calendar is locked so the
        // date cannot change. The stored dd/MM/yyyy date is shown in the EEE, dd/MM/yyyy form.
        if (isEdit) {
            binding.layoutTourDate.findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
            binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).setText(DateTimeUtils.DateToString(DateTimeUtils.StringToDate(selectedTour!!.date, "dd/MM/yyyy"), "EEE, dd/MM/yyyy"))
            binding.layoutAreaName.findViewById<TextInputEditText>(R.id.etName).setText(selectedTour!!.areaName)
            binding.layoutAreaName.error = null
            binding.layoutCatchmentPopulation.findViewById<TextInputEditText>(R.id.etName).setText(selectedTour!!.catchmentPopulation)
            binding.layoutCatchmentPopulation.error = null
            binding.layoutLHWName.findViewById<TextInputEditText>(R.id.etName).setText(selectedTour!!.LHWName)
            binding.layoutLHWName.error = null
        }
        binding.layoutTourDate.findViewById<MaterialTextView>(R.id.ivCalendar).setOnClickListener {
            showCalendarDialog()
        }
        // Each edit to the area name re-runs the name check, and Utils.removeErrorIfPresent
        // receives the result.
        binding.layoutAreaName.findViewById<TextInputEditText>(R.id.etName).afterTextChanged {
            val validator = ValidatorUtil(this)
            Utils.removeErrorIfPresent(binding.layoutAreaName, validator.validateName(it))
        }
        dialog.setOnShowListener {
            val b = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            b.setOnClickListener {
                if (validateTour()) {
                    var tourId: String? = null
                    // The old tour is removed before the new one is added, and the new one keeps
                    // the old tourId. tourPresent, chosen through the date picker's prompt, takes
                    // priority over selectedTour. A replaced tour that had an id stays in the list
                    // as voided, next to its active replacement with the same id.
                    if (isEdit) {
                        if (tourPresent != null) {
                            tourId = tourPresent!!.tourId
                            removeTour(tourPresent!!)
                        } else {
                            tourId = selectedTour!!.tourId
                            removeTour(selectedTour!!)
                        }
                    }
                    val tour = Tour()
                    // The displayed EEE, dd/MM/yyyy text is converted back to dd/MM/yyyy, the form
                    // used for matching.
                    tour.date = DateTimeUtils.DateToString(DateTimeUtils.StringToDate(binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).text.toString(), "EEE, dd/MM/yyyy"), "dd/MM/yyyy").trim()
                    tour.areaName = binding.layoutAreaName.findViewById<TextInputEditText>(R.id.etName).text.toString().trim()
                    tour.catchmentPopulation = binding.layoutCatchmentPopulation.findViewById<TextInputEditText>(R.id.etName).text.toString().trim()
                    tour.LHWName = binding.layoutLHWName.findViewById<TextInputEditText>(R.id.etName).text.toString().trim()
                    if (isEdit) {
                        tour.tourId = tourId
                    }
                    tours.add(tour)
                    dialog.dismiss()
                    // After saving, the view jumps to the saved date. If the date is not in
                    // dateList, currIndex keeps its value.
                    var count = 0
                    for (d in dateList) {
                        if (DateTimeUtils.DateToString(d, "dd/MM/yyyy") == tour.date) {
                            currIndex = count
                            break
                        }
                        count++
                    }
                    setDateViews()
                }
            }
        }
        dialog.show()
    }

    /**
     * Stays at 0 rather than going negative, and still redraws.
     */
    private fun previousDate() {
        if (currIndex != 0) currIndex--
        setDateViews()
    }

    /**
     * This picker sets the date field inside the add/edit dialog and opens on today.
     */
    private fun showCalendarDialog(){
        var calendar = DateTimeUtils.getTodaysCalendarWithoutTime()
        val dialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                calendar = DateTimeUtils.getTodaysCalendarWithoutTime()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                // Locale.US keeps weekday names in the fixed English form that StringToDate parses
                // back with the same pattern.
                val formatter = SimpleDateFormat("EEE, dd/MM/yyyy", Locale.US)
                val date = formatter.format(calendar.time)
                binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).error = null
                tourPresent = null
                // Looks for a non-voided tour already on the picked date. If one exists, the user
                // is asked whether to edit it instead of typing the date into the field.
                for (t in tours) {
                    if (t.date == DateTimeUtils.DateToString(DateTimeUtils.StringToDate(date, "EEE, dd/MM/yyyy"),"dd/MM/yyyy")) {
                        if (!t.isVoided){
                            tourPresent = t
                            break
                        }
                    }
                }
                if (tourPresent != null) {
                    this@AdvanceTourPlanActivity.dialog.showAlertDialogYesNo(this, "Alert", "Is date ka tour pehley se maujood hai, kya aap pehley se maujood tour ko edit karna chahen ge?","Yes","No", object : DialogListener{
                        // Accepting turns the dialog into an edit of tourPresent: the date is
                        // locked and its values are filled in. Declining leaves the date field as
                        // it was.
                        override fun onPositiveButtonClick() {
                            isEdit = true
                            binding.layoutTourDate.findViewById<MaterialTextView>(R.id.ivCalendar).isEnabled = false
                            binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).setText(date)
                            binding.layoutAreaName.findViewById<TextInputEditText>(R.id.etName).setText(tourPresent!!.areaName)
                            binding.layoutAreaName.error = null
                            binding.layoutAreaName.isErrorEnabled = false
                            binding.layoutCatchmentPopulation.findViewById<TextInputEditText>(R.id.etName).setText(tourPresent!!.catchmentPopulation)
                            binding.layoutLHWName.findViewById<TextInputEditText>(R.id.etName).setText(tourPresent!!.LHWName)
                        }

                        override fun onNegativeButtonClick() {
                            //do nothing
                        }
                    } )

                }
                else {
                    binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).setText(date)
                }
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // Disables all Sundays and every working day before today, while minDate and maxDate limit
        // the choice to the current month. Only today onward can be planned here.
        val disableDatesList: MutableList<Calendar> = ArrayList()
        for (d in getSundayDates()) {
            val selectedDate = DateTimeUtils.getTodaysCalendarWithoutTime()
            selectedDate.time = d
            disableDatesList.add(selectedDate)
        }
        for (d in dateList) {
            val todayDate = DateTimeUtils.getTodaysCalendarWithoutTime()
            val selectedDate = DateTimeUtils.getTodaysCalendarWithoutTime()
            selectedDate.time = d
            if (selectedDate[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY || selectedDate < todayDate) {
                disableDatesList.add(selectedDate)
            }
        }
        dialog.setTitle(null)
        dialog.disabledDays = disableDatesList.toTypedArray()
        dialog.minDate = getFirstDateOfMonth()
        dialog.maxDate = getLastDateOfMonth()
        // Highlights the date already in the field so that reopening the picker shows the current
        // choice.
        if (binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).text.toString().isNotEmpty()){
            val selectedDate = DateTimeUtils.getTodaysCalendarWithoutTime()
            selectedDate.time = DateTimeUtils.StringToDate(binding.layoutTourDate.findViewById<TextInputEditText>(R.id.etDate).text.toString(),"EEE, dd/MM/yyyy")
            dialog.highlightedDays = arrayOf(selectedDate)
        }
        dialog.show(supportFragmentManager, datePicker)
    }

    /**
     * Navigation picker: it changes which day is shown instead of editing. Past working days stay
     * selectable here, and only Sundays are disabled.
     */
    private fun showCalendarViewDialog(){
        var calendar = DateTimeUtils.getTodaysCalendarWithoutTime()

        val dialog = DatePickerDialog.newInstance(
            { _, year, monthOfYear, dayOfMonth ->
                calendar = DateTimeUtils.getTodaysCalendarWithoutTime()
                calendar.set(Calendar.YEAR, year)
                calendar.set(Calendar.MONTH, monthOfYear)
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                val formatter = SimpleDateFormat("dd/MM/yyyy", Locale.US)
                val date = formatter.format(calendar.time)

                // Maps the picked date to its position in dateList. If no entry matches, currIndex
                // is unchanged and the same day is redrawn.
                for ((count, d) in dateList.withIndex()) {
                    if (DateTimeUtils.DateToString(d,"dd/MM/yyyy") == date) {
                        currIndex = count
                        break
                    }
                }
                setDateViews()
            },
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        val disableDatesList: MutableList<Calendar> = ArrayList()
        for (d in getSundayDates()) {
            val selectedDate = DateTimeUtils.getTodaysCalendarWithoutTime()
            selectedDate.time = d
            disableDatesList.add(selectedDate)
        }
        dialog.setTitle(null)
        dialog.disabledDays = disableDatesList.toTypedArray()
        dialog.minDate = getFirstDateOfMonth()
        dialog.maxDate = getLastDateOfMonth()
        val selectedDate = DateTimeUtils.getTodaysCalendarWithoutTime()
        selectedDate.time = dateList[currIndex]
        dialog.highlightedDays = arrayOf(selectedDate)
        dialog.show(supportFragmentManager, datePicker)
    }

    /**
     * Walks day by day from the first to the last of the month and collects the Sundays. For a
     * month starting on a Monday they fall on the 7th, 14th, 21st and 28th.
     */
    private fun getSundayDates(): Array<Date> {
        val minCal = getFirstDateOfMonth()
        val maxCal = getLastDateOfMonth()
        val dates = ArrayList<Date>()
        while (minCal.time.time <= maxCal.time.time) {
            if (minCal[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) dates.add(minCal.time)
            minCal.add(Calendar.DATE, 1)
        }
        return dates.toTypedArray()
    }

    /**
     * Stays at the last index rather than running past the end of dateList, and still redraws.
     */
    private fun nextDate() {
        if (currIndex != dateList.size - 1) currIndex++
        setDateViews()
    }

    /**
     * Skips Sundays, so dateList holds only the days the pickers allow.
     */
    private fun setTourDates() {
        val minCal = getFirstDateOfMonth()
        val maxCal = getLastDateOfMonth()
        while (minCal.time.time <= maxCal.time.time) {
            if (minCal[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                minCal.add(Calendar.DATE, 1)
                continue
            }
            dateList.add(minCal.time)
            minCal.add(Calendar.DATE, 1)
        }
        // Start on today, or on the next working day when today is a Sunday
        var index = 0
        for (d1 in dateList) {
            val today = DateTimeUtils.getTodaysCalendarWithoutTime()
            val d2 = DateTimeUtils.getTodaysCalendarWithoutTime()
            d2.time = d1
            // If today is found in the list, that index is used. On a Sunday the first later day
            // is used instead, for example Monday the 15th when today is Sunday the 14th. If
            // nothing matches, such as on a Sunday that ends the month, currIndex stays 0.
            if (d1 == DateTimeUtils.getTodaysDateWithoutTime()) {
                currIndex = index
                break
            } else if (today[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {
                if (d1 > DateTimeUtils.getTodaysDateWithoutTime()) {
                    currIndex = index
                    break
                }
            }
            index++
        }
    }

    /**
     * Moves one month ahead, sets the day to 1 and steps back one day. For example, January 31
     * becomes February 28, then February 1, then January 31. Adding the month first keeps a late
     * day of the month from overflowing.
     */
    private fun getLastDateOfMonth(): Calendar {
        val calendar = DateTimeUtils.getTodaysCalendarWithoutTime()
        calendar.add(Calendar.MONTH, 1)
        calendar[Calendar.DAY_OF_MONTH] = 1
        calendar.add(Calendar.DATE, -1)
        return calendar
    }

    /**
     * Returns a new Calendar on each call, so callers such as setTourDates and getSundayDates can
     * move it forward freely.
     */
    private fun getFirstDateOfMonth(): Calendar {
        val calendar = DateTimeUtils.getTodaysCalendarWithoutTime()
        calendar[Calendar.DAY_OF_MONTH] = 1
        return calendar
    }

}
