/*
 * Implements the child vaccination presenter by holding a view between takeView and dropView and
 * by delegating form and administered-vaccine storage to database helpers. Schedule work turns
 * records, either ChildVaccine rows or Immunization payloads, into Vaccination objects. These are
 * matched against the view's default VaccineScheduleRow list by vaccine name, ignoring case, and
 * the marked rows are passed back for display. validateChildVaccines reads the rows back from the
 * view, runs the VaccinationValidator checks and reports one combined message. View calls go
 * through ?. so they are skipped after dropView, while methods that read rows need a view
 * attached.
 */
package org.norvovio.live.neir.activities.base.child

import com.example.core.R
import com.example.core.common.DateTimeUtils
import com.example.core.db.AdministeredDBHelper
import com.example.core.db.CentreDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.db.VaccineDBHelper
import com.example.core.model.ChildVaccine
import com.example.core.model.Vaccination
import com.example.core.model.VaccinationStatus
import com.example.core.model.Vaccine
import com.example.core.model.VaccineScheduleRow
import com.example.core.model.payloads.Immunization

import org.norvovio.live.neir.common.VaccinationValidator

class ChildPresenterImpl: ChildContract.Presenter {

    /**
     * Set by takeView and cleared by dropView; null means no screen is attached.
     */
    private var view: ChildContract.View? = null

    override fun takeView(view: ChildContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }

    /**
     * The three form methods pass straight through to SyncableFormsDBHelper and return its success
     * flag unchanged.
     */
    override fun saveForm(id: String, formData: Any): Boolean {
        return SyncableFormsDBHelper.saveForm(id, formData)
    }

    override fun deleteForm(formId: String): Boolean {
        return SyncableFormsDBHelper.deleteEditedForm(formId)
    }

    override fun updatePreviousForm(id: String, formData: Any): Boolean {
        return SyncableFormsDBHelper.updatePreviousForm(id, formData)
    }

    override fun updateAdministeredChildVaccines(childId: String, vacc: List<Immunization>) {
        AdministeredDBHelper.updateAdministeredChildVaccines(childId, vacc)
    }

    override fun deleteAllAdministeredWithPatientId(patientId: String) {
        AdministeredDBHelper.deleteAllAdministeredWithPatientId(patientId)    }


    /**
     * Converts stored ChildVaccine records into Vaccination entries and gives them to the view,
     * then has the view regenerate and refresh its schedule. The resulting list can be shorter
     * than the input, because null entries, unknown vaccine IDs and supplementary vaccines are
     * skipped. Any exception, whether from parsing or from the view, goes to handleScheduleError
     * instead of propagating.
     */
    override fun updateVaccinationSchedule(childVaccineList: List<ChildVaccine?>) {

        val vacSched: MutableList<Vaccination> = ArrayList()

        try {
            for (v in childVaccineList) {
                if(v == null) continue
                // vaccineID is stored as text. A non-numeric value throws and ends the whole loop
                // through the catch below, while a numeric ID with no stored vaccine only skips
                // this entry.
                val vaccine = getVaccineById(v.vaccineID.toInt())?: continue
                if (vaccine.name != null) {
                    if (VaccineDBHelper.isSupplementaryVaccine(vaccine.name)) continue
                }
                val vacDueDate = v.vaccineDueDate
                val vacGivenDate = v.vaccinationDate
                val vacRefusedDate = v.dateOfRefusal

                // The centre is shown by name. The centre ID is looked up as a location ID, and
                // the name stays empty when the ID is missing or no centre is found.
                var vacCenterId = ""
                if (v.vaccinationCentreID.isNullOrEmpty()) {
                    vacCenterId = ""
                } else {
                    if (v.vaccinationCentreID!!.length > 0) {
                        CentreDBHelper.getCentreByLocationId(v.vaccinationCentreID.toInt())
                            ?.let { vacCenterId = it.name }
                    }
                }

                val vacStatus = v.vaccineStatus
                val vaccination =
                    Vaccination().apply {
                        dueDate = DateTimeUtils.StringToDate(vacDueDate, null)
                        vaccinationDate = DateTimeUtils.StringToDate(vacGivenDate, null)
                        refusalDate = DateTimeUtils.StringToDate(vacRefusedDate, null)
                        reasonIfNotGiven = v.reasonIfNotGiven
                        givenVaccine = vaccine
                        centre = vacCenterId
                        vaccStatus = vacStatus
                        eventType = v.eventType
                        // Only SCHEDULED leaves an entry editable and only REFUSED marks it
                        // refused; a status such as VACCINATED sets both flags false.
                        isEditable = vacStatus == VaccinationStatus.SCHEDULED.name
                        refused = vacStatus == VaccinationStatus.REFUSED.name
                    }
                vacSched.add(vaccination)
            }

            // The compulsory schedule is set up only when the view reports none, so later calls
            // reuse the existing fragment.
            if (view?.getCompulsorySchedule() == null) {
                view?.setCompulsorySchedule()
            }

            view?.setVaccinations(vacSched)


            view?.generateDefaultSchedule()
            view?.updateSchedule()


        } catch (e: Exception) {
            view?.handleScheduleError(e)
        }
    }


    /**
     * Merges the child's recorded vaccines with the schedule list and marks the matching default
     * rows. The records come from the Immunization payload when present, otherwise from stored
     * ChildVaccine rows. vacSchedUpdated holds every converted record, listVacsCenterAvailable
     * holds the subset that has a centre, and vacSchedUpdated2 collects the schedule entries whose
     * rows become editable.
     */
    override fun compareVaccines(
        immuniz: List<Immunization>?,
        list: List<Vaccination>,
        childVaccines: List<ChildVaccine>?
    ) {
        val vacSchedUpdated: MutableList<Vaccination> = ArrayList()
        val vacSchedUpdated2: MutableList<Vaccination> = ArrayList()
        val listVacsCenterAvailable: MutableList<Vaccination> = ArrayList()

        if (view?.getCompulsorySchedule() == null) {
            view?.setCompulsorySchedule()
        }
        view?.setVaccinations(list)
        // Without a payload the stored records are used, so childVaccines must be non-null. Due
        // dates here are parsed with the dd/MM/yyyy pattern, while the other dates use a null
        // pattern.
        if (immuniz == null) {
            for (v in childVaccines!!) {
                val storedVaccine = getVaccineById(v.vaccineID.toInt()) ?: continue
                val vaccination = Vaccination().apply {
                    dueDate = DateTimeUtils.StringToDate(v.vaccineDueDate, "dd/MM/yyyy")
                    vaccinationDate = DateTimeUtils.StringToDate(v.vaccinationDate, null)
                    refusalDate = DateTimeUtils.StringToDate(v.dateOfRefusal, null)
                    givenVaccine = storedVaccine
                    // Here centre keeps the raw centre ID rather than a looked-up name, so a row's
                    // center later receives that ID.
                    centre = v.vaccinationCentreID
                    isEditable = (v.vaccineStatus == VaccinationStatus.SCHEDULED.name)
                    refused = (v.vaccineStatus == VaccinationStatus.REFUSED.name)
                }

                vacSchedUpdated.add(vaccination)

                // A record without a centre ID stays in vacSchedUpdated, but it raises one long
                // toast and never sets a row's centre.
                if (v.vaccinationCentreID != null && v.vaccinationCentreID?.isNotEmpty() == true && v.vaccinationCentreID!!.length > 0) {
                    listVacsCenterAvailable.add(vaccination)
                }else {
                    val errorMsg = "Missing vaccination center information for vaccine ID: ${v.vaccineID}. Please ensure the data is correct."
                    view?.showToastLong(errorMsg)
                }
            }
        } else {
            for (child in immuniz) {
                val vaccination = Vaccination().apply {
                    dueDate = DateTimeUtils.StringToDate(child.nextAllottedDate, null)

                    vaccinationDate = DateTimeUtils.StringToDate(child.dateOfVacc, null)

                    refusalDate = DateTimeUtils.StringToDate(child.dateOfRefusal, null)

                    // Payload records look up the vaccine by name rather than by ID, and the
                    // centre text is taken directly from the payload.
                    givenVaccine = VaccineDBHelper.getVaccineByName(child.vaccineName)
                    centre = child.vaccinationCenter

                    reasonIfNotGiven = child.reasonIfNotGiven

                    isEditable = (child.vaccStatus == VaccinationStatus.SCHEDULED.name)
                    refused = (child.vaccStatus == VaccinationStatus.REFUSED.name)
                }

                vacSchedUpdated.add(vaccination)

                if (child.vaccinationCenter.isNotEmpty()) {
                    listVacsCenterAvailable.add(vaccination)
                }

            }
        }

        // First pass: a non-editable schedule entry is kept when any record with the same vaccine
        // name is scheduled or refused. The entry is added once per such record, so it can appear
        // more than once.
        for (vaccination in list) {
            for (vaccination2 in vacSchedUpdated) {
                if (vaccination2.givenVaccine.name == vaccination.givenVaccine.name && (vaccination2.isEditable || vaccination2.refused)) {
                    if (!vaccination.isEditable) vacSchedUpdated2.add(vaccination)
                }
            }
        }
        // Second pass: every scheduled or refused schedule entry is kept.
        for (vaccination in list) {
            if (vaccination.isEditable || vaccination.refused) {
                vacSchedUpdated2.add(vaccination)
            }
        }
        // Third pass: a non-editable entry whose vaccine has no record at all is kept when its
        // status is VACCINATED, RETRO or RETRO_DATE_MISSING. For example, a VACCINATED entry for
        // vaccine X is added when no record names X, and this pass skips it when one does.
        for (vaccination in list) {
            var found = false
            for (vaccination2 in vacSchedUpdated) {
                if (vaccination2.givenVaccine.name == vaccination.givenVaccine.name) {
                    found = true
                    break
                }
            }
            if (!found && (vaccination.vaccStatus == VaccinationStatus.VACCINATED.name || vaccination.vaccStatus == VaccinationStatus.RETRO.name
                        || vaccination.vaccStatus == VaccinationStatus.RETRO_DATE_MISSING.name)
            ) {
                if (!vaccination.isEditable) vacSchedUpdated2.add(vaccination)
            }
        }

        // Every default row whose name matches a kept entry becomes editable and takes that
        // entry's refused flag, and when several entries match, the last one wins. Only RETRO
        // overwrites the row status; any other status leaves the generated status in place.
        val rows = view?.generateDefaultSchedule()
        for (row in rows!!) {
            for (vaccination in vacSchedUpdated2) {
                if (row.vaccineName.equals(vaccination.givenVaccine.name, ignoreCase = true)) {
                    row.editable = true
                    row.refused = vaccination.refused
                    if (vaccination.vaccStatus == VaccinationStatus.RETRO.name) row.status =
                        VaccinationStatus.RETRO.name
                }
            }
        }
        // Centres are applied in a separate pass, so a row gets a centre even when it was not made
        // editable, and the last matching record wins.
        for (row in rows) {
            for (vaccination in listVacsCenterAvailable) {
                if (row.vaccineName.equals(vaccination.givenVaccine.name, ignoreCase = true)) {
                    row.center = vaccination.centre
                }
            }
        }

        view?.updateSchedule()
        view?.setScheduleRows(rows)

    }

    /**
     * Marks every default row whose name matches a vaccination, ignoring case, as editable and
     * eligible, then hands the rows to setListRows. For RETRO or RETRO_DATE_MISSING entries it
     * also copies the status, and it replaces the centre with the name of the centre found by
     * reading centre as an Int location ID, so centre must be numeric text here.
     */
    override fun setFieldEditable(vacSched: List<Vaccination>) {
        val rows = view?.generateDefaultSchedule()
        for (row in rows!!) {
            for (vaccination in vacSched) {
                if (row.vaccineName.equals(vaccination.givenVaccine.name, ignoreCase = true)) {
                    row.editable = true
                    row.eligible = true
                    if (vaccination.vaccStatus == VaccinationStatus.RETRO.name || vaccination.vaccStatus == VaccinationStatus.RETRO_DATE_MISSING.name) {
                        row.status = vaccination.vaccStatus

                        row.center = vaccination.centre.let {
                            CentreDBHelper.getCentreByLocationId(it.toInt()).name
                        }
                    }
                }
            }

        }
        view?.setListRows(rows)
    }

    /**
     * Checks the view's current rows and gathers every failure into one newline-separated message.
     * Whenever the result is false the error message is shown, even if it is empty, which happens
     * when the caller passed false and no check here failed.
     */
    override fun validateChildVaccines(
        allValid: Boolean,
        isOfflineEditMode: Boolean,
        isFollowup: Boolean
    ): Boolean {
        var allValid = allValid
        val error = StringBuilder("")

        val vacSched: List<VaccineScheduleRow> = view?.getRows()!!

        // Check for missing eligible vaccines
        val r = VaccinationValidator.checkMissingEligibleVaccines(vacSched)
        if (!r.isValid) {
            // trimIndent removes the common leading indentation from the validator's message
            // before it is appended.
            error.append(r.message.trimIndent())
            allValid = false
        }

        // Unless editing offline, at least one vaccine must be given today
        if (!isOfflineEditMode && !VaccinationValidator.checkAnyVaccinesGivenToday(vacSched, isOfflineEditMode)) {
            // Example: on a follow-up where nothing was given today but one vaccine was refused
            // today, the check passes, while a regular form in the same state fails.
            if (!isFollowup) {
                if (error.isNotEmpty()) error.append("\n")
                error.append(view?.getResource(R.string.at_least_one_vaccination_msg))
                allValid = false
            } else if (!VaccinationValidator.checkAnyVaccinesRefusedToday(vacSched, isOfflineEditMode)) {
                // On a follow-up form a vaccine refused today is accepted as well
                if (error.isNotEmpty()) error.append("\n")
                error.append(view?.getResource(R.string.at_least_one_vaccination_or_one_refused_msg))
                allValid = false
            }
        }

        if (!allValid) {
            view?.showErrorMessage(error.toString())
        }
        return allValid
    }

    /**
     * A null result makes both callers skip that record instead of building a Vaccination for it.
     */
    private fun getVaccineById(vaccineId: Int): Vaccine? {
        return VaccineDBHelper.getVaccineById(vaccineId)
    }

}
