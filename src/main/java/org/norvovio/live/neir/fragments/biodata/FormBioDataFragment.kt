/*
 * Backs the bio-data entry forms with shared helpers: date-of-birth entry, QR input, cascading
 * location dropdowns, chip lookups and field validation. A birth date can come from a bounded date
 * picker or from an age calculator. The calculator turns picked years, months, weeks and days into
 * an estimated date and checks it against campaign or five-year limits. The location dropdowns run
 * province, district, town and UC in order, with an extra village level on the path for the kpk
 * province resource. Each selection reloads the next level's list, builds a new adapter for it,
 * and passes that level's listener to BaseUtils.onClick. The validate helpers store each
 * ValidatorResult in `result`, put the error on a layout, and fold the outcome into a running
 * allValid flag. The `validator` field is set in onViewCreated, so validation and dropdown
 * listeners need that call to have run first.
 */
package org.norvovio.live.neir.fragments.biodata

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.dlazaro66.qrcodereaderview.QRCodeReaderView
import com.example.core.common.DateTimeUtils
import com.example.core.common.DevicePreferences
import com.example.core.common.DialogListener
import com.example.core.common.Utils
import com.example.core.common.Utils.setCustomAdapter
import com.example.core.common.Utils.setTextAdapter
import com.example.core.model.Location
import com.example.core.model.payloads.ChildPayload
import com.example.core.validation.ValidatorResult
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.ranges.coerceAtLeast
import org.norvovio.live.neir.activities.forms.CampaignActivity
import org.norvovio.live.neir.activities.forms.ChildRegistryActivity
import org.norvovio.live.neir.activities.forms.TCVCampaignActivity
import org.norvovio.live.neir.activities.forms.WomanBREnrollmentActivity
import org.norvovio.live.neir.activities.forms.WomanEnrollmentActivity
import org.norvovio.live.neir.common.BaseUtils
import org.norvovio.live.neir.common.ValidatorUtil
import org.threeten.bp.LocalDate
import org.threeten.bp.Period
import org.threeten.bp.format.DateTimeFormatter
import pk.gov.norvovio.neirvone.R

/**
 * Open base fragment whose protected helpers are called by subclass forms. The mutable fields
 * below are shared by those helpers, so their values depend on which dialog or listener ran last.
 */
open class FormBioDataFragment : Fragment() {
    /**
     * Assigned in onViewCreated. Because it is lateinit, any validate helper or dropdown listener
     * that runs before that call throws UninitializedPropertyAccessException.
     */
    lateinit var validator: ValidatorUtil
    /**
     * Holds the most recently loaded level of the location hierarchy. Every cascade listener
     * reassigns it before building the next adapter, so its contents belong to whichever listener
     * fired last.
     */
    var list: List<Location> = emptyList()
    /**
     * The adapter last attached by a cascade listener. A new one is created on every selection and
     * the old one is never reused.
     */
    private var adapter: ArrayAdapter<Location>? = null

    /**
     * The last result produced by any validate helper. It is lateinit, so reading it before the
     * first validation throws.
     */
    lateinit var result: ValidatorResult
    /**
     * Initial date shown by the showCalendar picker. A picked date replaces it, so the next picker
     * opens on the previous choice.
     */
    var calendar: Calendar = Calendar.getInstance()

    /**
     * The four fields below hold, as text, the picker values from the last press of Calculate in
     * the age dialog. They stay null until then and are copied out by getDOBPayload.
     */
    var days: String? = null
    var weeks: String? = null
    var months: String? = null
    var years: String? = null
    /**
     * Set to true when the age calculator writes a date into the field. Cleared when a date of
     * birth is picked from the calendar instead.
     */
    var isEstimatedDOB = false
    /**
     * Creates the validator from the host activity. A subclass that overrides this must call super
     * before it uses any validation helper.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        validator = ValidatorUtil(requireActivity())
    }

    /**
     * Entry point of the age calculator. A confirmation is needed only when the field already
     * holds text and the host is neither ChildRegistryActivity nor CampaignActivity.
     */
    fun showCalculateAgeDialog(et: TextInputEditText) {
        // Only the positive button goes on to the calculator. The negative button leaves the
        // existing date untouched.
        val dialogListener: DialogListener = object : DialogListener {
            override fun onPositiveButtonClick() {
                calculateAgeDialog(et)
            }

            override fun onNegativeButtonClick() {}
        }
        // An empty field, or either of the two excluded hosts, skips the confirmation and opens
        // the calculator directly.
        if (et.text.toString() != "" && activity !is ChildRegistryActivity && activity !is CampaignActivity) {
            val materialAlertDialogBuilder = Utils.showYesNoSweetDialog(
                activity,
                "Date of birth badalney se vaccines pehley jesi ho jaen gi. Kya aap ye karna chahtey hein?",
                "Alert",
                getString(R.string.dialog_yes),
                getString(R.string.dialog_no),
                dialogListener
            )
            materialAlertDialogBuilder!!.show()
        } else calculateAgeDialog(et)
    }

    /**
     * Counts whole months between dobString, given as dd/MM/yyyy, and today. Example: for DOB
     * 20/03/2023 and today 10/05/2024, year=1 and month=2. The day 10 is less than 20, so month
     * becomes 1, giving age=13. A parse that returns null or throws yields -1.
     */
    fun calculateAgeInMonths(dobString: String): Int {
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        var age = -1
        try {
            // A null parse result returns -1 at once, the same value the catch path leaves in age.
            val date = dateFormat.parse(dobString) ?: return -1
            val current = Calendar.getInstance()
            val dob2 = Calendar.getInstance()
            dob2.time = date
            var year = current[Calendar.YEAR] - dob2[Calendar.YEAR]
            var month = current[Calendar.MONTH] - dob2[Calendar.MONTH]
            // Drops the current month when today's day-of-month is before the birth day, so only
            // completed months count.
            if (current[Calendar.DAY_OF_MONTH] < dob2[Calendar.DAY_OF_MONTH]) {
                month--
            }
            // Borrows a year when the month difference is negative. Example: for DOB 15/11/2023
            // and today 20/02/2024, year=1 and month=-9. That becomes year=0 and month=3, so the
            // result is 3.
            if (month < 0) {
                year--
                month += 12
            }
            age = year * 12 + month
            // A future birth date gives a negative count, which is clamped to 0. This leaves -1 to
            // mean only a failed parse.
            age = age.coerceAtLeast(0)
        } catch (e: Exception) {
            // After an exception, age still holds its initial -1, so callers see -1 for
            // unparseable input.
            e.printStackTrace()
        }
        return age
    }

    // Period between the campaign's upper age limit and today
    private fun getPeriodFromUpperLimit(): Period {
        // The start date is today minus ageLimitUpper days and the end date is today. Example:
        // ageLimitUpper 730 with no 29 February in between gives a Period of 2 years.
        val startCalendar = Calendar.getInstance()

        val endCalendar = Calendar.getInstance()
        // Needs a stored campaign with a non-null ageLimitUpper. Either being null throws a
        // NullPointerException through the `!!` operators.
        val campaign = DevicePreferences.getCampaign()
        startCalendar.add(
            Calendar.DAY_OF_MONTH,
            campaign!!.ageLimitUpper!!.toInt() * -1
        ) // To subtract days

        // Both calendars are formatted to dd/MM/yyyy and parsed back with this matching pattern.
        // This drops the time of day, so the Period counts whole calendar days.
        val formatter =
            DateTimeFormatter.ofPattern("dd/MM/yyyy").withLocale(Locale.US)
        val start = LocalDate.parse(
            DateTimeUtils.DateToString(startCalendar.time, "dd/MM/yyyy"),
            formatter
        )
        val end = LocalDate.parse(
            DateTimeUtils.DateToString(endCalendar.time, "dd/MM/yyyy"),
            formatter
        )

        // Returns years, months and days, but calculateAgeDialog reads only the years part, as the
        // year picker's maximum.
        return Period.between(start, end)
    }

    /**
     * Shows four pickers (days, weeks, months, years) and, on Calculate, turns them into an
     * estimated birth date. The date is written into et only if it passes the host's age limits.
     */
    private fun calculateAgeDialog(et: TextInputEditText) {
        // This local shadows the `years` field. In CampaignActivity the maximum is the whole years
        // of the campaign's upper limit; anywhere else it is 5. The click handler writes the field
        // through `this.years`.
        val years = if (activity is CampaignActivity) getPeriodFromUpperLimit().years else 5
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
        )
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_picker_child_age, null)
        builder.setTitle("Calculate Age")
        builder.setView(dialogLayout.rootView)
        // builder.show() returns the shown dialog. The Calculate handler dismisses it at the end
        // of every branch, including the error branches.
        val alertDialog = builder.show()
        if (dialogLayout != null) {
            val simpleNumberPicker2 = dialogLayout.findViewById<NumberPicker>(R.id.numberPickerDays)
            val simpleNumberPicker3 = dialogLayout.findViewById<NumberPicker>(R.id.numberPickerWeeks)
            val simpleNumberPicker4 = dialogLayout.findViewById<NumberPicker>(R.id.numberPickerMonths)
            val simpleNumberPicker5 = dialogLayout.findViewById<NumberPicker>(R.id.numberPickerYears)
            // Labels for the day wheel, 0 to 30. A NumberPicker's displayedValues must have
            // exactly maxValue-minValue+1 entries, here 31.
            val nums2 = arrayOf<String?>(
                "0",
                "1",
                "2",
                "3",
                "4",
                "5",
                "6",
                "7",
                "8",
                "9",
                "10",
                "11",
                "12",
                "13",
                "14",
                "15",
                "16",
                "17",
                "18",
                "19",
                "20",
                "21",
                "22",
                "23",
                "24",
                "25",
                "26",
                "27",
                "28",
                "29",
                "30"
            )
            simpleNumberPicker2!!.minValue = 0
            simpleNumberPicker2.maxValue = 30
            // Only the day wheel wraps around. The week, month and year wheels stop at their ends.
            simpleNumberPicker2.wrapSelectorWheel = true
            simpleNumberPicker2.displayedValues = nums2
            simpleNumberPicker2.value = 0
            // The week wheel runs 0 to 4 and the month wheel 0 to 11. Each label array length
            // matches its range.
            val nums3 = arrayOf<String?>("0", "1", "2", "3", "4")
            simpleNumberPicker3!!.minValue = 0
            simpleNumberPicker3.maxValue = 4
            simpleNumberPicker3.wrapSelectorWheel = false
            simpleNumberPicker3.displayedValues = nums3
            simpleNumberPicker3.value = 0
            val nums4 = arrayOf<String?>("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11")
            simpleNumberPicker4!!.minValue = 0
            simpleNumberPicker4.maxValue = 11
            simpleNumberPicker4.wrapSelectorWheel = false
            simpleNumberPicker4.displayedValues = nums4
            simpleNumberPicker4.value = 0
            // Year labels are generated with years+1 entries to match the range 0..years. For
            // example, years=5 gives "0" through "5".
            val nums5 = Array<String?>(years + 1) { it.toString() }
            simpleNumberPicker5!!.minValue = 0
            simpleNumberPicker5.maxValue = years
            simpleNumberPicker5.wrapSelectorWheel = false
            simpleNumberPicker5.displayedValues = nums5
            simpleNumberPicker5.value = 0
            val btnCalculateAge = dialogLayout.findViewById<MaterialButton>(R.id.btnCalculateAge)
            // One-element arrays that hold the picked values for use inside the click handler.
            val yearArr = IntArray(1)
            val monthArr = IntArray(1)
            val weekArr = IntArray(1)
            val DayArr = IntArray(1)
            btnCalculateAge.setOnClickListener {
                yearArr[0] = simpleNumberPicker5.value
                monthArr[0] = simpleNumberPicker4.value
                weekArr[0] = simpleNumberPicker3.value
                DayArr[0] = simpleNumberPicker2.value
                // The four fields are updated from the pickers before any range check, so they
                // keep these values even when a range check fails and no date is written.
                this.years = yearArr[0].toString()
                this.months = monthArr[0].toString()
                this.weeks = weekArr[0].toString()
                this.days = DayArr[0].toString()
                // The date starts at today with no time part. One subtraction is made for years,
                // one for months at 30.4167 days each (rounded), and one for days plus 7 per week.
                // Example: 1 year, 2 months, 1 week and 3 days gives 60.8334 rounded to 61 days,
                // then 10 more days, so today minus 1 year minus 71 days.
                val cal = DateTimeUtils.getTodaysCalendarWithoutTime()
                cal.add(Calendar.YEAR, yearArr[0] * -1)
                // Months are converted to days and rounded to the nearest day. For example, 11
                // months is 334.5837, which rounds to 335 days back.
                cal.add(Calendar.DAY_OF_MONTH, -(monthArr[0] * 30.4167).roundToInt())
                cal.add(Calendar.DAY_OF_MONTH, -(DayArr[0] + weekArr[0] * 7))
                val resultantDate = cal.time

                // In a campaign, the birth date is accepted only when it lies between today minus
                // ageLimitUpper days and today minus ageLimitLower days. Both ends count as
                // inside, and all dates are midnight values, so equality is exact.
                if (activity is CampaignActivity) {
                    /**
                     * checking if the given date lies in the lower and uppper range age of campaign
                     */
                    val calendarCurrentDateUpper = DateTimeUtils.getTodaysCalendarWithoutTime()
                    val campaign = DevicePreferences.getCampaign()
                    calendarCurrentDateUpper.add(Calendar.DAY_OF_MONTH,campaign!!.ageLimitUpper!!.toInt()*-1) // To subtract days
                    val currentDateUpper: Date = calendarCurrentDateUpper.time

                    // Upper check: the birth date must be on or after the date ageLimitUpper days
                    // ago, so the child is no older than the upper limit.
                    if (currentDateUpper.before(resultantDate) || currentDateUpper == resultantDate) {
                        val calendarCurrentDateLower = DateTimeUtils.getTodaysCalendarWithoutTime()
                        val campaign = DevicePreferences.getCampaign()
                        calendarCurrentDateLower.add(Calendar.DAY_OF_MONTH,campaign!!.ageLimitLower!!.toInt()*-1) // To subtract days
                        val currentDateLower: Date = calendarCurrentDateLower.time
                        // Lower check: the birth date must be on or before the date ageLimitLower
                        // days ago. Example: with limits 0 and 1825, any date from 1825 days ago
                        // through today passes.
                        if (currentDateLower.after(resultantDate) || currentDateLower == resultantDate) {
                            isEstimatedDOB = true
                            // A passing date is formatted with DateTimeUtils.getDateFormat into
                            // the field and marked as estimated.
                            et.setText(DateTimeUtils.getDateFormat().format(resultantDate))
                        } else {
                            /**
                             * if it lies outside the lower range then showing error text
                             */
                            val dialog = Utils.showDismissibleFailedDialog(
                                context,
                                "Bache ki umer is campaign k liye durust nahin.",
                                "Error"
                            )
                            dialog.show()
                        }
                    } else {
                        /**
                         * if it lies outside the upper range then showing error text
                         */
                        val dialog = Utils.showDismissibleFailedDialog(
                            context,
                            "Bache ki umer is campaign k liye durust nahin.",
                            "Error"
                        )
                        dialog.show()
                    }
                } else {
                    // Outside campaigns there are two rejections. The first catches a date more
                    // than five calendar years back. It uses a strict after(), so a date exactly
                    // five years ago passes this test.
                    val fiveYearsAgoDateCalendar = DateTimeUtils.getTodaysCalendarWithoutTime()
                    fiveYearsAgoDateCalendar.add(Calendar.YEAR, -5)
                    val fiveYearsAgoDate = fiveYearsAgoDateCalendar.time
                    if (fiveYearsAgoDate.after(resultantDate)) {
                        val dialog = Utils.showDismissibleFailedDialog(
                            context,
                            "\u0628\u0686\u06d2 \u06a9\u06cc \u0639\u0645\u0631 5 \u0633\u0627\u0644 \u0633\u06d2 \u06a9\u0645 \u06c1\u0648\u0646\u06cc \u0686\u0627\u06c1\u06cc\u06d2\u06d4 \u0628\u0686\u06c1 \u067e\u0627\u0646\u0686 \u0633\u0627\u0644 \u06cc\u0627 \u0627\u0633 \u0633\u06d2 \u0628\u0691\u0627 \u0646\u06c1\u06cc\u06ba \u06c1\u0648 \u0633\u06a9\u062a\u0627\u06d4",
                            "Error"
                        )
                        dialog.show()
                    } else {
                        // The second rejection catches any pick of 5 years, whatever the other
                        // wheels show. Example: 5 years, 0 months and 0 days lands exactly on the
                        // five-year date and is still rejected here. With the year wheel capped at
                        // 5, this covers every pick of the top value.
                        if (yearArr[0] >= 5) {
                            val dialog = Utils.showDismissibleFailedDialog(
                                context,
                                "\u0628\u0686\u06d2 \u06a9\u06cc \u0639\u0645\u0631 5 \u0633\u0627\u0644 \u0633\u06d2 \u06a9\u0645 \u06c1\u0648\u0646\u06cc \u0686\u0627\u06c1\u06cc\u06d2\u06d4 \u0628\u0686\u06c1 \u067e\u0627\u0646\u0686 \u0633\u0627\u0644 \u06cc\u0627 \u0627\u0633 \u0633\u06d2 \u0628\u0691\u0627 \u0646\u06c1\u06cc\u06ba \u06c1\u0648 \u0633\u06a9\u062a\u0627\u06d4",
                                "Error"
                            )
                            dialog.show()
                        } else {
                            isEstimatedDOB = true
                            et.setText(DateTimeUtils.getDateFormat().format(resultantDate))
                        }
                    }
                }
                // Runs after every branch, so after an error dialog the user has to reopen the
                // calculator to try again.
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Shows a camera preview in a dialog. The first decoded QR text is written into et, the camera
     * is stopped, and the dialog is closed.
     */
    protected fun showQRDialog(et: TextInputEditText) {
        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            com.example.core.R.style.MyThemeOverlay_MaterialComponents_MaterialAlertDialogCenter
        )
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.qr_reader_layout, null)
        builder.setView(dialogLayout.rootView)
        val alertDialog = builder.show()
        val ibClose = dialogLayout.findViewById<AppCompatImageButton>(R.id.ibClose)
        // The close button only dismisses the dialog. The read listener is the path that calls
        // stopCamera.
        ibClose.setOnClickListener { alertDialog.dismiss() }
        val qrCodeReaderView = dialogLayout.findViewById<QRCodeReaderView>(R.id.qrdecoderview)
        qrCodeReaderView.startCamera()
        qrCodeReaderView.setQRDecodingEnabled(true)
        // Autofocus runs every 2000 milliseconds while the preview is open.
        qrCodeReaderView.setAutofocusInterval(2000L)
        qrCodeReaderView.setTorchEnabled(true)
        qrCodeReaderView.setFrontCamera()
        qrCodeReaderView.setBackCamera()
        // Fires for a decoded code and ends the dialog after one read, so later codes are not
        // written.
        qrCodeReaderView.setOnQRCodeReadListener { text, _ ->
            et.setText(text)
            qrCodeReaderView.stopCamera()
            alertDialog.dismiss()
        }
    }

    /**
     * Opens a date picker limited to minDate..maxDate. It starts on the shared `calendar` value,
     * or on currentDate when that is non-empty. For a date-of-birth field (isDOB), a pick marks
     * the date as exact.
     */
    protected fun showCalendar(
        minDate: Date, maxDate: Date, isDOB: Boolean, et: TextInputEditText,
        currentDate: String?
    ) {
        val date =
            DatePickerDialog.OnDateSetListener { _, year, monthOfYear, dayOfMonth ->
                calendar = Calendar.getInstance()
                calendar[Calendar.YEAR] = year
                calendar[Calendar.MONTH] = monthOfYear
                calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
                et.setText(
                    DateTimeUtils.getDateFormat().format(calendar.time)
                )
                // Only date-of-birth pickers clear the estimate flag. Other date fields leave it
                // as the age calculator set it.
                if (isDOB) isEstimatedDOB = false
            }
        val dialog = DatePickerDialog(
            requireContext(), date, calendar[Calendar.YEAR], calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        )
        // The picker bounds are epoch milliseconds taken from the given Date objects.
        dialog.datePicker.minDate = minDate.time
        dialog.datePicker.maxDate = maxDate.time
        dialog.setTitle("")
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A non-empty currentDate must parse through DateTimeUtils.getDate. A null parse throws at
        // the `!!` below.
        if (currentDate != null && currentDate.isNotEmpty()) {
            val cal = Calendar.getInstance()
            cal.time = DateTimeUtils.getDate(currentDate)!!
            // Moves the picker to the field's existing date, replacing the initial date taken from
            // `calendar`.
            dialog.datePicker.updateDate(
                cal[Calendar.YEAR], cal[Calendar.MONTH],
                cal[Calendar.DAY_OF_MONTH]
            )
        }
        dialog.setTitle("")
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The confirmation's positive button shows the picker that was prepared above. The
        // negative button shows nothing.
        val dialogListener: DialogListener = object : DialogListener {
            override fun onPositiveButtonClick() {
                dialog.show()
            }

            override fun onNegativeButtonClick() {}
        }
        // The confirmation appears only for a date-of-birth field that already holds text, and
        // only when the host is none of the five activities listed. Every other case opens the
        // picker straight away.
        if (isDOB && et.text.toString() != "" && activity !is ChildRegistryActivity && activity !is CampaignActivity && activity !is TCVCampaignActivity && activity !is WomanEnrollmentActivity && activity !is WomanBREnrollmentActivity) {
            val materialAlertDialogBuilder = Utils.showYesNoSweetDialog(
                activity,
                "Date of birth badalney se vaccines pehley jesi ho jaen gi. Kya aap ye karna chahtey hein?",
                "Alert",
                getString(R.string.dialog_yes),
                getString(R.string.dialog_no),
                dialogListener
            )
            materialAlertDialogBuilder!!.show()
        } else dialog.show()
    }

    /**
     * Wraps the list in an adapter and hands it, with the view's R.id.dropdown and the default, to
     * BaseUtils.setLocationAdapter, which handles preselection.
     */
    protected fun setLocationAdapter(view: View, list: List<Location>, defaultLocation: Location?) {
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.dropdown)
        BaseUtils.setLocationAdapter(adapter, dropdown, defaultLocation, list)
    }

    /**
     * Switches the address between two states when the out-of-province box is ticked or unticked.
     */
    protected fun setOutOfProvinceListener(
        cbOutOfProvince: MaterialCheckBox, province: View,
        defaultProvince: Location?, defaultDistrict: Location?,
        defaultTown: Location?, defaultUC: Location?, layoutAddress: View
    ) {
        cbOutOfProvince.setOnCheckedChangeListener { _, b ->
            if (b) {
                setProvinceAdapter(province, defaultProvince)
                toggleHierarchy(false, province, layoutAddress)
                setOtherHierarchy(layoutAddress)
            } else {
                // Unticked: the province field is locked and reset to BaseUtils.currentProvince.
                // The lower levels are re-enabled and the cascade is rebuilt with the given
                // defaults.
                toggleHierarchy(true, province, layoutAddress)
                setProvinceAdapter(
                    province, BaseUtils.getLocationByName(BaseUtils.currentProvince)
                )
                setAddressAdapterAndListeners(
                    layoutAddress, defaultDistrict, defaultTown, defaultUC
                )
            }
            // Focus is cleared on both blocks after either transition.
            province.clearFocus()
            layoutAddress.clearFocus()
        }
    }

    /**
     * True enables district, town and UC and disables province. False does the reverse, so the
     * province field and the lower levels are always in opposite states.
     */
    protected fun toggleHierarchy(value: Boolean, province: View, layoutAddress: View) {
        province.findViewById<TextInputLayout>(R.id.edm).isEnabled = !value
        layoutAddress.findViewById<TextInputLayout>(R.id.edmDistrict).isEnabled = value
        layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).isEnabled = value
        layoutAddress.findViewById<TextInputLayout>(R.id.edmUC).isEnabled = value
    }

    /**
     * Loads every location of type 11, sorts them by name, and puts BaseUtils.emptyLocation first,
     * so the empty entry always heads the province list.
     */
    protected fun setProvinceAdapter(province: View, location: Location?) {
        val list = BaseUtils.getAllLocationByLocationType(11)
        // Sorting is skipped for zero or one item. Both sortBy and add(0, ...) require the
        // returned list to be mutable.
        if (list.size > 1) {
            list.sortBy { it.name }
        }
        list.add(0, BaseUtils.emptyLocation)
        setLocationAdapter(province, list, location)
        // On every province pick, the text is coloured grey for the placeholder and black
        // otherwise. The field is then revalidated, and a fixed error is removed through
        // Utils.removeErrorIfPresent.
        province.findViewById<AutoCompleteTextView>(R.id.dropdown)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, _,
            _ ->
            if (province.findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .text
                    .toString() == getString(
                    R.string
                        .select_placeholder
                )
            ) {
                province.findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color
                        .gray_mid))
            } else {
                province.findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color
                        .black))
            }
            val provinceLayout = province.findViewById<TextInputLayout>(R.id.edm)
            val result = validator.valSpinner(
                province.findViewById(
                    R.id.dropdown
                )
            )
            Utils.removeErrorIfPresent(provinceLayout, result)
        }
    }

    /**
     * String overload used by the province-rooted chains. It lists each province by shortName in
     * dropdownProvince and preselects the province text. No empty entry is prepended.
     */
    private fun setProvinceAdapter(layoutAddress: View, province: String) {
        val list = BaseUtils.getAllLocationByLocationType(11)
        if (list.size > 1) {
            list.sortBy { it.name }
        }
        val listStrings = ArrayList<String>()
        for (location in list) {
            listStrings.add(location.shortName)
        }
        val adapter =
            ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, listStrings)
        val dropdownProvince = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
        adapter.setTextAdapter(dropdownProvince, province, listStrings)
    }

    /**
     * Builds the three-level district, town and UC cascade. Each listener first handles its own
     * level. It then loads the next level's list, attaches a new adapter with that level's
     * default, passes the next listener to BaseUtils.onClick, and revalidates its own level.
     */
    protected fun setAddressAdapterAndListeners(
        layoutAddress: View, districtLocation: Location?,
        townLocation: Location?, ucLocation: Location?
    ) {
        // The starting district list comes from BaseUtils.districtsWithEmpty. Later picks replace
        // `list` and `adapter` with child levels.
        list = BaseUtils.districtsWithEmpty
        adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
        BaseUtils.setLocationAdapterWithEmpty(
            adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict),
            districtLocation, list
        )
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                // Picking the placeholder gives the town dropdown an empty list, so the levels
                // below have nothing to offer.
                list = BaseUtils.emptyListOfLocation
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                // The chosen district is looked up by its displayed text, and its towns, including
                // the empty entry, become the town list.
                val district = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString())
                list = BaseUtils.getTownsByDistrictIdWithEmpty(district.id)
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
            BaseUtils.setLocationAdapterWithEmpty(
                adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown),
                townLocation, list
            )
            // The first run happens from the end of this method, and by then the town and UC
            // listeners below are already assigned. So the listener passed here is the town
            // listener defined in this method.
            BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener)
            val districtLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmDistrict)
            val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownDistrict))
            Utils.removeErrorIfPresent(districtLayout, result)
        }
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                list = BaseUtils.emptyListOfLocation
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                val town = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString())
                // Loads the UCs under the chosen town, looked up by name, and attaches them with
                // ucLocation preselected.
                list = BaseUtils.getUcsByTownIdWithEmpty(town.id)
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
            BaseUtils.setLocationAdapterWithEmpty(
                adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC),
                ucLocation, list
            )
            BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener)
            val townLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmTown)
            val result =
                validator.valLocation(layoutAddress.findViewById(R.id.dropdownTown))
            Utils.removeErrorIfPresent(townLayout, result)
        }
        // The UC listener ends the chain: it only recolours and revalidates and loads no further
        // level.
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            val ucLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmUC)
            val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownUC))
            Utils.removeErrorIfPresent(ucLayout, result)
        }
        // Starts the cascade with the district listener once all three listeners exist, so the
        // defaults flow down to town and UC.
        BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener)
    }

    /**
     * Province-rooted variant. A province pick leads either to the three-level district, town and
     * UC chain or to the village-level chain in setKPKLocationAdapterAndListeners.
     */
    protected fun setLocationAdapterAndListeners(
        layoutAddress: View, provinceLocation: String,
        districtLocation: Location?, townLocation: Location?, ucLocation: Location?
    ) {
        setProvinceAdapter(layoutAddress, provinceLocation)
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            val province = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).getText().toString()
            // Districts are loaded by the displayed province text.
            list = BaseUtils.getDistrictList(province)
            layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // The three-level path is taken when the province has districts and its text differs
            // from the kpk resource. It hides the village and other-village fields and sets the
            // town label.
            if (!list.isEmpty() && !province.equals(resources.getString(R.string.kpk))) {
                adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
                BaseUtils.setLocationAdapterWithEmpty(
                    adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict),
                    districtLocation, list
                )
                setTownLabel(layoutAddress,layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).getText().toString())
                layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.GONE

                layoutAddress.findViewById<TextInputLayout>(R.id.edmOther).visibility = View.GONE

                BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener)
            } else {
                // Otherwise the village field is shown and control passes to the village-level
                // setup. That setup replaces this province listener and starts its own chain. The
                // village default comes from BaseUtils.currentVillage when that is non-empty, and
                // is null otherwise.
                layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.VISIBLE
                setKPKLocationAdapterAndListeners(
                    layoutAddress, province, districtLocation, townLocation,
                    ucLocation, if (BaseUtils.currentVillage.isNotEmpty())
                    BaseUtils.getLocationByName(BaseUtils.currentVillage)
                else
                    null
                )
            }
        }

        // This district, town and UC wiring repeats setAddressAdapterAndListeners line for line.
        // An edit to one copy is not reflected in the other.
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                list = BaseUtils.emptyListOfLocation
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                val district = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString())
                list = BaseUtils.getTownsByDistrictIdWithEmpty(district.id)
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
            BaseUtils.setLocationAdapterWithEmpty(
                adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown),
                townLocation, list
            )
            BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener)
            val districtLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmDistrict)
            val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownDistrict))
            Utils.removeErrorIfPresent(districtLayout, result)
        }
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                list = BaseUtils.emptyListOfLocation
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                val town = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString())
                list = BaseUtils.getUcsByTownIdWithEmpty(town.id)
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
            BaseUtils.setLocationAdapterWithEmpty(
                adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC),
                ucLocation, list
            )
            BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener)
            val townLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmTown)
            val result =
                validator.valLocation(layoutAddress.findViewById(R.id.dropdownTown))
            Utils.removeErrorIfPresent(townLayout, result)
        }
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).getText().toString() == getString(
                    R.string.select_placeholder
                )) {
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
            val ucLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmUC)
            val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownUC))
            Utils.removeErrorIfPresent(ucLayout, result)
        }
        // Starts from the province listener, so the current province decides which chain is built.
        BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).onItemClickListener)
    }

    /**
     * Puts a single location, the one named by the "other" resource, into district, town and UC.
     * One adapter instance is shared by all three dropdowns.
     */
    protected fun setOtherHierarchy(layoutAddress: View) {
        val others = getString(R.string.other)
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item,
            listOf(BaseUtils.getLocationByName(others)))
        val dropdownDistrict = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        adapter.setCustomAdapter(dropdownDistrict)
        val dropdownTown = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown)
        adapter.setCustomAdapter(dropdownTown)
        val dropdownUC = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC)
        adapter.setCustomAdapter(dropdownUC)
    }

    // Location hierarchy for KPK, which adds village and "other" fields
    protected fun setKPKLocationAdapterAndListeners(
        layoutAddress: View, provinceLocation: String,
        districtLocation: Location?, townLocation: Location?,
        ucLocation: Location?, villageLocation: Location?
    ) {
        // Resets the province list to provinceLocation and installs a province listener that can
        // switch back to the three-level chain.
        setProvinceAdapter(layoutAddress, provinceLocation)
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
            .onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
            val province = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).getText().toString()
            list = BaseUtils.getDistrictList(province)
            layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince)
                .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            // Moves back to the three-level chain when the chosen province is not KPK and has
            // districts.
            if (!list.isEmpty() && !province.equals(resources.getString(R.string.kpk))) {
                layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.GONE
                layoutAddress.findViewById<TextInputLayout>(R.id.edmOther).visibility = View.GONE
                // Switching back replaces all province, district, town and UC listeners with the
                // three-level versions and starts that chain.
                setLocationAdapterAndListeners(
                    layoutAddress, province,
                    districtLocation, townLocation, ucLocation
                )
            } else {
                // This path runs for the kpk province and also for any province with no districts.
                // In the latter case the district dropdown receives an empty list.
                adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
                BaseUtils.setLocationAdapterWithEmpty(
                    adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict),
                    districtLocation, list
                )
                setTownLabel(layoutAddress,layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).getText().toString())
                layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.VISIBLE
                // Starts this chain's own district listener, defined below, for the defaults.
                BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener)
            }
        }

        // Same district step as in the other chains. Its town listener below is the village-aware
        // one from this method.
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString() == getString(
                        R.string.select_placeholder
                    )
                ) {
                    list = BaseUtils.emptyListOfLocation
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
                } else {
                    val district = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict).getText().toString())
                    list = BaseUtils.getTownsByDistrictIdWithEmpty(district.id)
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
                BaseUtils.setLocationAdapterWithEmpty(
                    adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown),
                    townLocation, list
                )
                BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener)
                val districtLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmDistrict)
                val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownDistrict))
                Utils.removeErrorIfPresent(districtLayout, result)
            }
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString() == getString(
                        R.string.select_placeholder
                    )
                ) {
                    list = BaseUtils.emptyListOfLocation
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
                } else {
                    val town = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown).getText().toString())
                    list = BaseUtils.getUcsByTownIdWithEmpty(town.id)
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
                BaseUtils.setLocationAdapterWithEmpty(
                    adapter!!, layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC),
                    ucLocation, list
                )
                BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener)
                val townLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmTown)
                val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownTown))
                Utils.removeErrorIfPresent(townLayout, result)
            }

        // Unlike the three-level chains, the UC pick loads the villages under the chosen UC.
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).getText().toString() == getString(
                        R.string.select_placeholder
                    )
                ) {
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
                } else {
                    val uc = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC).getText().toString())
                    list = BaseUtils.getVillagesByUcIdWithEmpty(uc.id)
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                }
                // The village field is shown only when the list holds more than one entry.
                // Example: a UC whose list has just one entry gets no village field, and any
                // village text and other-village field are cleared and hidden.
                if (list.size > 1) {
                    layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.VISIBLE
                    adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
                    BaseUtils.setLocationAdapterWithEmpty(
                        adapter!!,
                        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage),
                        villageLocation, list
                    )
                    BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage).onItemClickListener)
                } else {
                    layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage).visibility = View.GONE
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage).setText("")

                    layoutAddress.findViewById<TextInputLayout>(R.id.edmOther).visibility = View.GONE
                }
                val ucLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmUC)
                val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownUC))
                Utils.removeErrorIfPresent(ucLayout, result)
            }
        // A village pick equal to the ru_other resource shows the free-text other field. Any other
        // pick hides it.
        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage).onItemClickListener =
            AdapterView.OnItemClickListener { _, _, _, _ ->
                val dropdownVillage = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                dropdownVillage.isSelected = true
                if (
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage).getText().toString()
                        .equals(getString(R.string.ru_other))
                ) {
                    layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    layoutAddress.findViewById<TextInputLayout>(R.id.edmOther).visibility = View.VISIBLE
                } else {

                    layoutAddress.findViewById<TextInputLayout>(R.id.edmOther).visibility = View.GONE
                    // The village is looked up by name, and its muhallas, including the empty
                    // entry, are stored in `list`.
                    val village = BaseUtils.getLocationByName(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage).getText().toString())
                    if (village.id.toString().isNotEmpty()) {
                        list = BaseUtils.getMuhallasByVillagesIdWithEmpty(village.id)
                        layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownVillage)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    }
                }
                val villageLayout = layoutAddress.findViewById<TextInputLayout>(R.id.edmVillage)
                val result = validator.valLocation(layoutAddress.findViewById(R.id.dropdownVillage))
                Utils.removeErrorIfPresent(villageLayout, result)
            }
        // Starts the village-level chain from its province listener.
        BaseUtils.onClick(layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownProvince).onItemClickListener)
    }

    /**
     * Sets the town field hint by province text: the sindh resource gives the taluka hint, the kpk
     * resource gives the town hint, and anything else gives town_lbl.
     */
    private fun setTownLabel(layoutAddress: View, province: String) {
        if (province.equals(resources.getString(R.string.sindh))) {
            layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.taluka)
        } else if (province.equals(resources.getString(R.string.kpk))) {
            layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.town)
        } else {
            layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).hint =
                resources.getString(R.string.town_lbl)
        }
    }

    /**
     * Gets the id of the chip matching the given gender code
     */
    protected fun getSelectedGenderChip(chipGroup: ChipGroup, gender: String?): Int {
        // A null gender gives 0. "M" and "F" map to the chip labels "Male" and "Female", and every
        // other code searches for a chip labelled "Unknown". The result is 0 when no chip matches.
        if (gender == null) return 0
        var text = "Unknown"
        if (gender == "M") text = "Male" else if (gender == "F") text = "Female"
        var id = 0
        val childCount = chipGroup.childCount
        for (i in 0 until childCount) { // Gets the id of the chip in the View
            // Every child is cast to Chip, so a group containing a non-Chip view throws
            // ClassCastException.
            val chip = chipGroup.getChildAt(i) as Chip
            if (chip.text.toString() == text) {
                id = chip.id
                break
            }
        }
        return id
    }

    protected fun getSelectedIssue(chipGroup: ChipGroup, issue: String?): Int {
        // Null gives 0. Only "Major" and "Minor" are kept as they are; any other value, in any
        // letter case, searches for "Unknown".
        if (issue == null) return 0
        var text = "Unknown"
        when (issue) {
            "Major" -> text = "Major"
            "Minor" -> text = "Minor"
        }
        var id = 0
        val childCount = chipGroup.childCount
        for (i in 0 until childCount) { // Gets the id of the chip in the View
            val chip = chipGroup.getChildAt(i) as Chip
            if (chip.text.toString() == text) {
                id = chip.id
                break
            }
        }
        return id
    }

    protected fun getSelectedChip(chipGroup: ChipGroup, text: String): Int {
        // Only the exact string "true" maps to the "Yes" chip. "false", an empty string or
        // anything else maps to "No".
        var chipText = text
        chipText = if (chipText == "true") "Yes" else "No"
        var id = 0
        val childCount = chipGroup.childCount
        for (i in 0 until childCount) {
            val chip = chipGroup.getChildAt(i) as Chip
            if (chip.text.toString() == chipText) {
                id = chip.id
                break
            }
        }
        return id
    }

    /**
     * Fills R.id.dropdown from a list of strings and preselects text. When the list has an "Other"
     * entry, picking it reveals the tilOther free-text field.
     */
    protected fun setTextAdapter(view: View, list: List<String>, text: String?) {
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
        val dropdown = view.findViewById<AutoCompleteTextView>(R.id.dropdown)
        adapter.setTextAdapter(dropdown, text, list)
        // This listener is installed only for lists containing "Other". Lists without "Other" keep
        // whatever listener the dropdown already had.
        if (list.contains("Other")) {
            view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                .onItemClickListener = AdapterView.OnItemClickListener { _, _, _, _ ->
                if (view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .text
                        .toString() == "Other"
                ) {
                    view.findViewById<TextInputLayout>(R.id.tilOther).visibility = View.VISIBLE
                    view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                        .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                } else {
                    view.findViewById<TextInputLayout>(R.id.tilOther).visibility = View.GONE
                    if (view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                            .text
                            .toString() == requireContext().getString(R.string.select_placeholder)
                    ) {
                        view.findViewById<AutoCompleteTextView>(R.id.dropdown).setTextColor(
                            ContextCompat.getColor(requireContext(), R.color.gray_mid)
                        )
                    } else {
                        view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                            .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
                    }
                }
                // Each pick revalidates the dropdown and its other field together, and any fixed
                // error is removed from either layout.
                val edm2 = view.findViewById<TextInputLayout>(R.id.edm)
                val tilOther = view.findViewById<TextInputLayout>(R.id.tilOther)
                val result = validator.valSpinnerOther(view.findViewById(R.id.dropdown),
                    view.findViewById(R.id.etOther))
                Utils.removeErrorIfPresentOther(edm2, tilOther, result)
            }
        }
        // A saved value not found in the list is shown as "Other", and the raw value is put into
        // etOther. Example: list [Select, A, Other] with text "B" shows Other in the dropdown and
        // "B" in etOther.
        if (!text.isNullOrEmpty()) {
            if (list.contains(text)) {
                adapter.setTextAdapter(view.findViewById<AutoCompleteTextView>(R.id.dropdown), text, list)
            } else {
                adapter.setTextAdapter(
                    view.findViewById<AutoCompleteTextView>(R.id.dropdown), "Other", list
                )
                view.findViewById<TextInputLayout>(R.id.tilOther).visibility = View.VISIBLE
                view.findViewById<TextInputEditText>(R.id.etOther).setText(text)
            }
            // The placeholder text stays grey and any real value is black, the same colours the
            // listener applies.
            if (text == requireContext().getString(R.string.select_placeholder)) {
                view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.gray_mid))
            } else {
                view.findViewById<AutoCompleteTextView>(R.id.dropdown)
                    .setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            }
        }
    }

    /**
     * Routes the validator's message to the right layout. "Select" puts the error on the dropdown,
     * and "Specify" puts it on the other field. Any other message clears both errors and leaves
     * valid as it came in.
     */
    protected fun validateDropdownOther(view: View, allValid: Boolean): Boolean {
        var valid = allValid
        result = validator.valSpinnerOther(
            view.findViewById(R.id.dropdown),
            view.findViewById(R.id.etOther)
        )
        if (result.message == "Select") {
            view.findViewById<TextInputLayout>(R.id.tilOther).error = null
            view.findViewById<TextInputLayout>(R.id.tilOther).isErrorEnabled = false
            valid = isValid(view.findViewById<TextInputLayout>(R.id.edm), result, valid)
        } else if (result.message == "Specify") {
            view.findViewById<TextInputLayout>(R.id.edm).error = null
            view.findViewById<TextInputLayout>(R.id.edm).isErrorEnabled = false
            valid = isValid(view.findViewById<TextInputLayout>(R.id.tilOther), result, valid)
        } else {
            view.findViewById<TextInputLayout>(R.id.tilOther).error = null
            view.findViewById<TextInputLayout>(R.id.edm).error = null
            view.findViewById<TextInputLayout>(R.id.tilOther).isErrorEnabled = false
            view.findViewById<TextInputLayout>(R.id.edm).isErrorEnabled = false
        }
        return valid
    }

    protected fun setDropdownAdapter(
        dropdown: AutoCompleteTextView, text: String?, list: List<String>
    ) {
        val adapter = ArrayAdapter(requireContext(), R.layout.dropdown_menu_popup_item, list)
        adapter.setTextAdapter(dropdown, text, list)
    }

    /**
     * Validates the dropdown selection and shows any error on edm, folding the outcome into
     * allValid.
     */
    protected fun validateDropdown(
        edm: TextInputLayout, dropdown: AutoCompleteTextView, allValid: Boolean
    ): Boolean {
        result = validator.valSpinner(dropdown)
        return isValid(edm, result, allValid)
    }

    /**
     * Writes the calculator's four strings into the given payload and returns that same object.
     * They are null if Calculate was never pressed.
     */
    protected fun getDOBPayload(payload: ChildPayload): ChildPayload {
        payload.setDobDay(days)
        payload.setDobWeek(weeks)
        payload.setDobMonth(months)
        payload.setDobYear(years)
        return payload
    }

    protected fun getSelectedChipText(chipGroup: ChipGroup?): String {
        // Text of the first checked chip
        chipGroup ?: return ""
        // Non-Chip children are skipped here, unlike the id lookups above, which cast every child.
        // A null group or no checked chip gives an empty string.
        for (i in 0 until chipGroup.childCount) {
            val chipView = chipGroup.getChildAt(i)
            if (chipView is Chip && chipView.isChecked) {
                return (chipView).text.toString()
            }
        }
        return ""
    }

    /**
     * Same id lookup as getSelectedChip, but it compares the text directly and ignores letter
     * case. It returns 0 when nothing matches.
     */
    fun getSelectedChipComplete(chipGroup: ChipGroup, text: String): Int {
        var id = 0
        val childCount = chipGroup.childCount
        for (i in 0 until childCount) { // Gets the id of the chip in the View
            val chip = chipGroup.getChildAt(i) as Chip
            if (chip.text.toString().equals(text, ignoreCase = true)) {
                id = chip.id
                break
            }
        }
        return id
    }

    /**
     * allValid can only change from true to false, never back. Example: true with an invalid
     * result gives false, and false with a valid result stays false.
     */
    protected fun isValid(
        view: MaterialTextView, result: ValidatorResult,
        allValid: Boolean
    ): Boolean {
        var allValid = allValid
        if (!result.isValid) {
            view.setError(result.message)
            // Records only the first invalid view of a pass, in Utils.firstViewToScroll, and
            // leaves an already recorded view in place.
            if (Utils.firstViewToScroll == null) Utils.firstViewToScroll = view
            allValid = false
        } else {
            view.setError(null)
        }
        return allValid
    }

    /**
     * Same folding as the MaterialTextView version. It also enables the layout's error slot before
     * setting the message and disables it when the field is valid.
     */
    protected fun isValid(
        view: TextInputLayout, result: ValidatorResult,
        allValid: Boolean
    ): Boolean {
        var allValid = allValid
        if (!result.isValid) {
            view.isErrorEnabled = true
            view.error = result.message
            if (Utils.firstViewToScroll == null) Utils.firstViewToScroll = view
            allValid = false
        } else {
            view.error = null
            view.isErrorEnabled = false
        }
        return allValid
    }

    /**
     * The district is always validated. The town is validated only when the district text,
     * trimmed, is not the literal "Please Select". The UC is checked the same way against the town
     * text, and a skipped level has its error cleared.
     */
    protected fun validateHierarchy(layoutAddress: View, allValid: Boolean): Boolean {
        var allValid = allValid
        val district = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
        result = validator.valLocation(district)
        allValid = isValid(layoutAddress.findViewById<TextInputLayout>(R.id.edmDistrict), result, allValid)
        if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownDistrict)
                .text
                .toString()
                .trim() != "Please Select"
        ) {
            val town = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown)
            result = validator.valLocation(town)
            allValid = isValid(layoutAddress.findViewById<TextInputLayout>(R.id.edmTown), result, allValid)
        } else {
            layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).error = null
            layoutAddress.findViewById<TextInputLayout>(R.id.edmTown).isErrorEnabled = false
        }
        if (layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownTown)
                .text
                .toString()
                .trim() != "Please Select"
        ) {
            val uc = layoutAddress.findViewById<AutoCompleteTextView>(R.id.dropdownUC)
            result = validator.valLocation(uc)
            allValid = isValid(layoutAddress.findViewById<TextInputLayout>(R.id.edmUC), result, allValid)
        } else {
            layoutAddress.findViewById<TextInputLayout>(R.id.edmUC).error = null
            layoutAddress.findViewById<TextInputLayout>(R.id.edmUC).isErrorEnabled = false
        }
        return allValid
    }

    protected fun validatePatientId(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        // Like the single-field helpers below, it stores the validator's result in `result` and
        // folds it into allValid through isValid.
        result = validator.validatePatientId(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateChip(view: View, allValid: Boolean): Boolean {
        result = validator.valChipGroup(view.findViewById(R.id.cg))
        return isValid(view.findViewById<MaterialTextView>(R.id.tv), result, allValid)
    }

    protected fun validateChips(cg: ChipGroup, tv: MaterialTextView, allValid: Boolean): Boolean {
        result = validator.valChipGroup(cg)
        return isValid(tv, result, allValid)
    }

    protected fun validateCheckBox(view: View, allValid: Boolean): Boolean {
        result = validator.valCheckBox(view.findViewById(R.id.complain_cb))
        return isValid(view.findViewById<MaterialTextView>(R.id.complain_tv), result, allValid)
    }

    protected fun validateName(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validateName(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateAddress(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        // The address and landmark helpers trim the text before validating it. The other text
        // helpers pass it through untrimmed.
        result = validator.validateAddress(et.text.toString().trim())
        return isValid(til, result, allValid)
    }

    protected fun validateLandmark(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validateLandmark(et.text.toString().trim())
        return isValid(til, result, allValid)
    }

    protected fun validateEPINumber(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validateEpiNo(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateEmptyField(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.valEmptyField(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateOtherField(
        tilAddress: TextInputLayout, et: AutoCompleteTextView,
        isselected: Boolean, allValid: Boolean
    ): Boolean {
        // isselected is passed straight to validateOtherAddress with the field text, and the error
        // goes on tilAddress.
        result = validator.validateOtherAddress(isselected, et.text.toString())
        return isValid(tilAddress, result, allValid)
    }

    protected fun validateANCVisit(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.valANCVisit(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateCNIC(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validateNIC(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateAfghanCNIC(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validateAfghanNIC(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validatePassport(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.validatePassport(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateDeliveryDate(til: TextInputLayout, et: TextInputEditText, allValid: Boolean): Boolean {
        result = validator.valDeliveryDate(et.text.toString())
        return isValid(til, result, allValid)
    }

    protected fun validateDeliveryDetailsDropdown(
        edm: TextInputLayout, dropdown: AutoCompleteTextView,
        allValid: Boolean
    ): Boolean {
        result = validator.valDropDown(dropdown)
        return isValid(edm, result, allValid)
    }

    /**
     * Both phone numbers are optional. An empty field is skipped and its error cleared, while a
     * filled field is validated alone.
     */
    protected fun validateNumbers(layoutMobile: View, allValid: Boolean): Boolean {
        var allValid = allValid
        // Tracks only the phone checks, separately from the incoming allValid, so the final
        // clearing depends on these fields alone.
        var ValidNumbers = true
        if (layoutMobile.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString().length > 0) {
            result = validator.validateMobile(layoutMobile.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString())
            allValid = isValid(layoutMobile.findViewById<TextInputLayout>(R.id.tilPrimaryNum), result, allValid)
            ValidNumbers = ValidNumbers and result.isValid
        } else {
            layoutMobile.findViewById<TextInputLayout>(R.id.tilPrimaryNum).error = null
            layoutMobile.findViewById<TextInputLayout>(R.id.tilPrimaryNum).isErrorEnabled = false
        }
        if (layoutMobile.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString().length > 0) {
            result = validator.validateMobile(layoutMobile.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString())
            allValid = isValid(layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum), result, allValid)
            ValidNumbers = ValidNumbers and result.isValid
        } else {
            layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum).error = null
            layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum).isErrorEnabled = false
        }
        // The two numbers are checked against each other only when both are filled and each passed
        // on its own. An error from this check goes on the secondary number.
        if (ValidNumbers) {
            if (layoutMobile.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString().length > 0 && layoutMobile.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString().length > 0) {
                result = validator.validateBothNumbers(layoutMobile.findViewById<TextInputEditText>(R.id.etSecondaryNum).text.toString(), layoutMobile.findViewById<TextInputEditText>(R.id.etPrimaryNum).text.toString())
                allValid = isValid(layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum), result, allValid)
                ValidNumbers = ValidNumbers and result.isValid
            }
        }
        // When every phone check passed, both layouts have their errors cleared, including one
        // left over from an earlier attempt.
        if (ValidNumbers) {
            layoutMobile.findViewById<TextInputLayout>(R.id.tilPrimaryNum).error = null
            layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum).error = null
            layoutMobile.findViewById<TextInputLayout>(R.id.tilPrimaryNum).isErrorEnabled = false
            layoutMobile.findViewById<TextInputLayout>(R.id.tilSecondaryNum).isErrorEnabled = false
        }
        return allValid
    }

    /**
     * Public version of the routing in validateDropdownOther. The caller supplies the result and
     * both layouts, and the same messages pick which layout shows the error.
     */
    fun isValidSpinnerOther(
        edm: TextInputLayout, tilOther: TextInputLayout,
        result: ValidatorResult, allValid: Boolean
    ): Boolean {
        var allValid = allValid
        if (result.message == "Select") {
            tilOther.error = null
            tilOther.isErrorEnabled = false
            allValid = isValid(edm, result, allValid)
        } else if (result.message == "Specify") {
            edm.error = null
            edm.isErrorEnabled = false
            allValid = isValid(tilOther, result, allValid)
        } else {
            tilOther.error = null
            edm.error = null
            tilOther.isErrorEnabled = false
            edm.isErrorEnabled = false
        }
        return allValid
    }
}
