/*
 * Sets the contract between a settings screen and its presenter: the view supplies a string array,
 * and the presenter turns location records into name arrays and reads the currently saved language
 * and location choices.
 */
package org.norvovio.live.neir.fragments.settings

import com.example.core.model.Location
import org.norvovio.live.neir.common.BasePresenter
import org.norvovio.live.neir.common.BaseView

interface SettingsContract {

    interface View : BaseView {
        /**
         * Returned unchanged by the presenter's getAllLanguage.
         */
        val resourceArray: Array<String>
    }

    interface Presenter : BasePresenter<View> {
        fun getDistrictNames(): Array<String>
        fun getTownNamesByDistrictId(id: Long): Array<String>
        fun getLocationByName(name: String): Location
        fun getUCNamesByTownId(id: Long): Array<String>

        fun getCurrentLanguage(): String
        fun getCurrentProvince(): String
        fun getCurrentDistrict(): String
        fun getCurrentTown(): String
        fun getCurrentUC(): String

        fun getAllLanguage(): Array<String>
    }
}
