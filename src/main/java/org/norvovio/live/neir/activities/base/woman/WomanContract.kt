/*
 * Declares the presenter a woman screen talks to, with the view attached through BasePresenter. It
 * covers three kinds of work: saving, deleting and updating forms, where saveForm, deleteForm and
 * updatePreviousForm report a Boolean; offline lookup of a woman with her vaccines; and replacing
 * or clearing administered vaccine records. The view adds nothing beyond BaseView.
 */
package org.norvovio.live.neir.activities.base.woman

import com.example.core.model.User
import com.example.core.model.WomenVM
import com.example.core.model.payloads.WomenPayload
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface WomanContract {
    interface Presenter : BasePresenter<View> {
        fun getUser(): User
        fun saveForm( id: String, formData: Any): Boolean
        fun deleteForm(formId: String): Boolean
        fun updatePreviousForm( id: String, formData: Any): Boolean
        fun getVaccinatorType(): String
        fun fetchWomanOffline(womenId: String, isBirthRegistryFollowup: Boolean): WomenVM?
        fun updateAdministeredWomanVaccines(
            womenId: String,
            vacc: List<WomenPayload.Vaccination>
        )
        fun deleteAllAdministeredWithPatientId(patientId: String)
    }

    interface View : BaseView
}
