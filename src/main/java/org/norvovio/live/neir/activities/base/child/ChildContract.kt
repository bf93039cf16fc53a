/*
 * Declares the contract between the child vaccination screen and its presenter. The presenter
 * turns vaccination data into Vaccination lists and pushes them into the view. The view owns the
 * compulsory schedule fragment and the VaccineScheduleRow list. The presenter asks the view for
 * rows through generateDefaultSchedule and getRows, marks them, and hands them back through
 * setListRows or setScheduleRows.
 */
package org.norvovio.live.neir.activities.base.child

import androidx.fragment.app.Fragment

import com.example.core.model.ChildVaccine
import com.example.core.model.Vaccination
import com.example.core.model.VaccineScheduleRow
import com.example.core.model.payloads.Immunization

import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface ChildContract {

    interface View : BaseView {

        fun getCompulsorySchedule(): Fragment

        fun setCompulsorySchedule()

        /**
         * The presenter edits the returned rows in place and then passes the same list to
         * setScheduleRows or setListRows, so the result must be a mutable list the view can
         * display.
         */
        fun generateDefaultSchedule(): ArrayList<VaccineScheduleRow>

        fun updateSchedule()

        fun getRows(): List<VaccineScheduleRow>

        fun setListRows(rows: ArrayList<VaccineScheduleRow>)

        fun setVaccinations(list: List<Vaccination>)

        fun handleScheduleError(e: Exception)

        fun setScheduleRows(listRows: ArrayList<VaccineScheduleRow>)

        fun showToastLong(message: String)

        fun showErrorMessage(message: String)
    }

    interface Presenter : BasePresenter<View> {

        fun saveForm(id: String, formData: Any): Boolean

        fun deleteForm(formId: String): Boolean

        fun updatePreviousForm(id: String, formData: Any): Boolean

        fun updateAdministeredChildVaccines(childId: String, vacc: List<Immunization>)
        fun deleteAllAdministeredWithPatientId(patientId: String)

        fun setFieldEditable(vacSched: List<Vaccination>)

        fun compareVaccines(
            immuniz: List<Immunization>?,
            list: List<Vaccination>,
            childVaccines: List<ChildVaccine>?
        )

        /**
         * Returns the combined verdict. The allValid argument carries in the result of earlier
         * checks, and this method can only keep it or turn it false.
         */
        fun validateChildVaccines(
            allValid: Boolean,
            isOfflineEditMode: Boolean,
            isFollowup: Boolean
        ): Boolean

        fun updateVaccinationSchedule(childVaccineList: List<ChildVaccine?>)

    }

}
