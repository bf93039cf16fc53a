/*
 * Implements the form presenter by passing each call straight to local database helpers. The view
 * is held only between takeView and dropView, and no method here reads it.
 */
package org.norvovio.live.neir.activities.base.form

import com.example.core.db.AdministeredDBHelper
import com.example.core.db.ChildDBHelper
import com.example.core.db.ChildVaccineDBHelper
import com.example.core.db.SyncableFormsDBHelper
import com.example.core.model.ChildVM
import com.example.core.model.payloads.Immunization
import com.example.core.model.payloads.WomenPayload

class FormPresenterImpl : FormContract.Presenter {
    private var view: FormContract.View? = null

    override fun fetchChildOffline(childId: String): ChildVM? {
        // The id is stripped of leading and trailing characters at or below a space before the
        // lookup. If no child matches, the let block is skipped and the method falls through to
        // return null.
        ChildDBHelper.getChildByIdentifier(childId.trim { it <= ' ' })?.let { child ->
            return ChildVM()
                    .apply {
                        childinfo = child
                        // Vaccines are looked up by the stored child's own ID converted to Int,
                        // not by the identifier string passed in.
                        val list = ChildVaccineDBHelper.getVaccinesByChildID(child.childID.toInt())
                        childVaccines = list
                    }
        }
        return null
    }

    override fun updatePreviousForm(id: String, formData: Any): Boolean =
            SyncableFormsDBHelper.updatePreviousForm(id, formData)

    override fun saveForm(id: String, formData: Any): Boolean =
            SyncableFormsDBHelper.saveForm(id, formData)

    override fun updateAdministeredChildVaccines(childId: String, vacc: List<Immunization>) {
        AdministeredDBHelper.updateAdministeredChildVaccines(childId, vacc)
    }
    override fun updateAdministeredWomanVaccines(womenId: String, vacc: List<WomenPayload.Vaccination>) {
        AdministeredDBHelper.updateAdministeredWomanVaccines(womenId, vacc)
    }

    override fun takeView(view: FormContract.View) {
        this@FormPresenterImpl.view = view
    }

    override fun dropView() {
        view = null
    }
}
