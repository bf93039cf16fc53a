/*
 * Declares the view and presenter pair for a form screen. The presenter loads a child with its
 * vaccines from local storage, saves or updates form data by id, and records vaccines given to a
 * child or a woman.
 */
package org.norvovio.live.neir.activities.base.form

import com.example.core.model.ChildVM
import com.example.core.model.payloads.Immunization
import com.example.core.model.payloads.WomenPayload
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface FormContract {
    interface View : BaseView {

    }

    interface Presenter : BasePresenter<View> {
        fun fetchChildOffline(childId: String): ChildVM?
        fun updatePreviousForm(id: String, formData: Any): Boolean
        fun saveForm(id: String, formData: Any): Boolean
        fun updateAdministeredChildVaccines(childId: String, vacc: List<Immunization>)
        fun updateAdministeredWomanVaccines(womenId: String, vacc: List<WomenPayload.Vaccination>)
    }
}
