/*
 * Implements the woman presenter by passing each call on to static database helpers or device
 * preferences. Its only state is the attached view, set by takeView and cleared by dropView.
 * fetchWomanOffline joins a woman record and her vaccine list into one WomenVM.
 */
package org.norvovio.live.neir.activities.base.woman

import com.example.core.common.DevicePreferences
import com.example.core.db.AdministeredDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.db.WomenDBHelper
import com.example.core.db.WomenVaccineDBHelper
import com.example.core.model.WomenVM
import com.example.core.model.payloads.WomenPayload

class WomanPresenterImpl : WomanContract.Presenter {
    private var view: WomanContract.View? = null

    override fun fetchWomanOffline(
        womenId: String,
        isBirthRegistryFollowup: Boolean
    ): WomenVM? {
        WomenDBHelper.getWomenByIdentifier(womenId).let {
            var womenVM: WomenVM? = null
            // Registry-enrollment records are returned only during birth registry follow-up. A
            // null isRegistryEnrollment counts as not enrolled, so such women are returned in both
            // modes.
            if (it != null && (isBirthRegistryFollowup
                        || (!isBirthRegistryFollowup && it.isRegistryEnrollment != true))
            ) {
                womenVM = WomenVM()
                womenVM.womeninfo = it
                // Vaccines are keyed by the record's womenID converted with toInt, not by the
                // identifier used for the lookup.
                WomenVaccineDBHelper.getWomenVaccinesByID(it.womenID.toInt()).apply {
                    womenVM.womenVaccines = this
                }
            }
            return womenVM
        }
    }

    override fun updateAdministeredWomanVaccines(
        womenId: String,
        vacc: List<WomenPayload.Vaccination>
    ) {
        AdministeredDBHelper.updateAdministeredWomanVaccines(womenId, vacc)
    }

    override fun deleteAllAdministeredWithPatientId(patientId: String) {
        AdministeredDBHelper.deleteAllAdministeredWithPatientId(patientId)
    }

    override fun saveForm(id: String, formData: Any): Boolean =
        SyncableFormsDBHelper.saveForm(id, formData)

    override fun deleteForm(formId: String): Boolean =
        SyncableFormsDBHelper.deleteEditedForm(formId)

    override fun updatePreviousForm(id: String, formData: Any) =
        SyncableFormsDBHelper.updatePreviousForm(id, formData)

    /**
     * Throws a NullPointerException when no last user is stored.
     */
    override fun getUser() = DevicePreferences.getLastUser()!!

    override fun getVaccinatorType(): String = DevicePreferences.getVaccinatorType()

    override fun takeView(view: WomanContract.View) {
        this.view = view
    }

    override fun dropView() {
        view = null
    }
}
