/*
 * Holds app-wide constants: language codes, animation resource ids, numeric ids for equipment
 * types, roles and an organization, string keys, a session type enum, and service and notification
 * ids. Numbers repeat across groups; for example, 2 is the cold box type, the vaccinator role and
 * an organization id. Each value therefore only has meaning within its own group.
 */
package org.norvovio.live.neir.common

import pk.gov.norvovio.neirvone.R

object Constants {

    const val COLD_BOX_EQUIPMENT_TYPE_ID : Int = 2
    const val TMD_EQUIPMENT_TYPE_ID : Int = 4
    /**
     * Two-letter language codes, declared as plain vals rather than const.
     */
    val LANGUAGE_ENG: String = "en"
    val LANGUAGE_UR: String  = "ur"
    val LANGUAGE_PS: String = "ps"
    val LANGUAGE_SD: String  = "sd"

    /**
     * Animation resource ids from the generated R class.
     */
    const val ENTER_FROM_RIGHT = R.anim.enter_from_right
    const val EXIT_TO_LEFT = R.anim.exit_to_left
    const val ENTER_FROM_LEFT = R.anim.enter_from_left
    const val EXIT_TO_RIGHT = R.anim.exit_to_right
    const val PRIVILEGED_VACCINATOR_ROLE_ID : Int = 42
    const val VACCINATOR_ROLE_ID : Int = 2
    /**
     * Feature keys whose value spells the constant's own name.
     */
    const val ADD_TICKETING = "ADD_TICKETING"
    const val ADD_ILR = "ADD_ILR"
    const val ADD_COMPLIANCE = "ADD_COMPLIANCE"
    const val ADD_STOCK_INVENTORY = "ADD_STOCK_INVENTORY"
    const val ADD_FRIDGE_TAG = "ADD_FRIDGE_TAG"

    const val ADD_CAMPAIGN_DATA = "ADD_CAMPAIGN_DATA"
    const val VIEW_EPI_REHNUMA = "VIEW_EPI_REHNUMA"
    const val VIEW_DUE_DEFAULTER = "VIEW_DUE_DEFAULTER"
    const val VIEW_CALENDAR = "VIEW_CALENDAR"
    const val VIEW_SAVED_FORMS = "VIEW_SAVED_FORMS"
    const val VIEW_SEARCH = "VIEW_SEARCH"
    const val VIEW_REPORTS_TAB = "VIEW_REPORTS_TAB"

    //REGISTRIES
    const val ADD_BIRTH_REGISTRY_ENROLLMENT = "ADD_BIRTH_REGISTRY_ENROLLMENT"
    const val ADD_BIRTH_REGISTRY_FOLLOWUP = "ADD_BIRTH_REGISTRY_FOLLOWUP"
    const val ADD_CHILD_REGISTRY = "ADD_CHILD_REGISTRY"
    const val ADD_CHILD_ENROLLMENT = "ADD_CHILD_ENROLLMENT"
    const val ADD_CHILD_FOLLOWUP = "ADD_CHILD_FOLLOWUP"
    const val ADD_COLD_CHAIN_MONITORING = "ADD_COLD_CHAIN_MONITORING"
    const val ADD_ADVERSE_EVENT = "ADD_ADVERSE_EVENT"
    const val ADD_VACCINATION_REFUSAL = "ADD_VACCINATION_REFUSAL"
    const val ADD_ADVANCE_TOUR_PLAN = "ADD_ADVANCE_TOUR_PLAN"
    const val VIEW_ZERO_DOSE_REGISTRY = "VIEW_ZERO_DOSE_REGISTRY"
    const val ADD_WOMEN_ENROLLMENT = "ADD_WOMEN_ENROLLMENT"
    const val ADD_WOMAN_FOLLOWUP = "ADD_WOMAN_FOLLOWUP"

    //HRMP
    const val BIOMETRIC_VERIFICATION = "BIOMETRIC_VERIFICATION"
    const val MCCT_IMAGE_CAPTURE = "MCCT_IMAGE_CAPTURE"
    const val HRMP = "HRMP"

    /**
     * Unlike most keys here, these two values are lower camel case, so they differ from their
     * constant names.
     */
    const val CHECK_IN_EVENT = "checkInEvent"

    const val CHECK_OUT_EVENT = "checkOutEvent"
    const val CUSTOM_DIALOG = "CUSTOM_DIALOG"
    const val METADATA_SYNC_DATE = "METADATA_SYNC_DATE"
    const val METADATA_SYNC_DATE_TIME = "METADATA_SYNC_DATE_TIME"
    const val OFFLINE_SYNC_DATE_TIME = "OFFLINE_SYNC_DATE_TIME"
    const val DELETE_KEY = "deleteKey"

    const val CHECK_IN_DATE = "CHECK_IN_DATE"
    const val OPEN_BCG_FROM = "OPEN_BCG_FROM"
    const val COMPLIANCE = "complianceManagement"
    const val SYNC_DATA = "SYNC_DATA"
    const val SYNC_COMPLETE_ACTION = "com.neir.SYNC_COMPLETE"
    /**
     * WorkerUtils uses this unique work name both to enqueue and to cancel the upload job, so both
     * calls see the same text.
     */
    val UNIQUE_WORKER = "myworker"
    const val AKHSP_ORGANIZATION_ID : Int = 2
    const val MR_NUMBER = "MR_NUMBER"
    const val TODAY_DATE = "todayDate"
    const val MCCT_POPUP_VERIFICATION = "MCCT_POPUP_VERIFICATION"
    const val DUTY_DAY = "DUTY_DAY"
    const val LHW_CHECK = "LHW_CHECK"
    const val SVC_EQUIPMENT_TYPE_ID = 3
    const val MCCT_IMEI_NUMBER = "MCCT_IMEI_NUMBER"
    const val OUT_OF_PROVINCE = "OUT_OF_PROVINCE"
    const val ADD_LOCATION_MANUALLY = "ADD_LOCATION_MANUALLY"
    /**
     * Each entry carries a string equal to its own name.
     */
    enum class SESSION_TYPE(val  sessionType : String) {
        CHECKIN("CHECKIN"),
        CHECKOUT("CHECKOUT")
    }

    /**
     * Integer ids; the service ids and the notification id below all have distinct values.
     */
    const val METADATA_SYNC_SERVICE_ID = 1003
    const val OFFLINE_SYNC_SERVICE_ID = 65


    const val TRACKING_SERVICE_ID = 1015
    const val ZERO_DOSE_SERVICE_ID = 1016
    const val STOCK_SERVICE_ID = 1012
    const val DAILY_MONITORING_SERVICE_ID = 1011
    const val FILE_DOWNLOAD_NOTIFICATION_ID = 231

}
