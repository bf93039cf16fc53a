/*
 * Declares the view and presenter contract for the adverse event screen. The presenter saves,
 * deletes and updates syncable forms, fetches child, woman and follow-up data using a supplied
 * AlertDialog, and reads or writes child and woman records offline. The view shows and dismisses a
 * progress dialog, shows errors, and receives the last vaccination visit, which may be null.
 */
package org.norvovio.live.neir.activities.base.adverse

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AlertDialog

import com.example.core.model.ChildVM
import com.example.core.model.LastVaccinationVisit
import com.example.core.model.WomenVM

import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface AdverseEventContract {

    interface View: BaseView {

        fun showProgressDialog()
        fun showErrorDialog(message: String?)
        fun onDataReceived(data: LastVaccinationVisit?)
        fun dismissProgressDialog()
    }

    interface Presenter : BasePresenter<View> {

        fun saveForm(userID: String, formData: Any): Boolean

        fun deleteForm(formId: String): Boolean

        fun updatePreviousForm(formID: String, formData: Any): Boolean

       /**
        * The online fetches take an AlertDialog and return nothing, so their results reach the
        * screen through the View callbacks rather than a return value.
        */
       fun fetchFollowUpData(id: String, fetchDialog: AlertDialog, entity: String)
        fun fetchChildData(context: Context, childId: String, fetchDialog: AlertDialog)
        fun fetchWomenData(context: Context, womenId: String, fetchDialog: AlertDialog)

        fun fetchSavedData(intent: Intent?)
        fun updateChildOffline(id: String, childVM: ChildVM, entity: String)
        fun updateWomenOffline(id: String, womenVM: WomenVM, entity: String)

        /**
         * These offline lookups return nullable records, so callers must handle the case where no
         * local record is found.
         */
        fun fetchChildOffline(childId: String): ChildVM?
        fun fetchWomenOffline(womenId: String): WomenVM?
        fun fetchWomanFollowUpData(id: String, fetchDialog: AlertDialog, entity: String)

    }
}
