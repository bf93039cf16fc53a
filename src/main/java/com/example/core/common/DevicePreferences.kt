/*
 * A process-wide store for app settings and session state, backed by the default SharedPreferences
 * of the application context. Simple flags and strings are written through one shared Editor and
 * read back with fixed defaults. The user, the campaign and the ticket lists are kept as Gson JSON
 * strings and rebuilt into objects when read. Several helpers key their data by the stored user's
 * mappedId, so saveUser must have run before they are called.
 */
package com.example.core.common

import android.content.SharedPreferences
import android.util.Log
import androidx.preference.PreferenceManager
import com.example.core.Core
import com.example.core.model.Campaign
import com.example.core.model.User
import com.google.firebase.crashlytics.buildtools.reloc.com.google.common.reflect.TypeToken
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import org.norvovio.live.neir.Subjects
import org.norvovio.live.neir.TicketType
import org.norvovio.live.neir.TicketsResponse

object DevicePreferences {
    var preferences: SharedPreferences
    /**
     * One Editor is created in init and reused by every writer. Each apply call commits whatever
     * is pending on it and writes to disk asynchronously.
     */
    var edit: SharedPreferences.Editor


    private const val IS_FIRST_TIME = "IS_FIRST_TIME"
    private const val IS_LOGIN = "IS_Login"
    const val USER = "USER"
    private const val CAMPAIGN = "CAMPAIGN"
    private const val CAMPAIGN_NAME = "CAMPAIGN_NAME"
    private const val SESSION_START_DATE = "SESSION_START_DATE"
    const val CHECKIN_STATUS = "CHECKIN_STATUS"
    private const val VACCINATOR_TYPE = "VACCINATOR_TYPE"
    const val TICKET_TYPE = "TICKET_TYPE"
    const val TICKET_SUBJECT = "TICKET_SUBJECT"
    const val TICKET_HISTORY = "TICKET_HISTORY"
    const val ISMETASYNC = "ISMETASYNC"
    private const val IS_REMEMBER = "IS_REMEMBER"
    private const val IS_SAME_USER = "IS_SAME_USER"
    private const val LAST_OFFLINE_SYNC_DATE = "LAST_OFFLINE_SYNC_DATE"

    // ------------- SYNC Related ----------------
    const val SYNC_VERSION = "SYNC_VERSION"
    const val AUTH_TOKEN = "AUTH_TOKEN"
    const val DEFAULT_OFFLINE_SYNC_DATE = "2017-01-01"

    const val DEFAULT_SYNC_DATE = "2017-01-01"




    const val PROFILEDIR = "/_NEIR_Profile/"
    val FILE_EXTN: List<String> = mutableListOf("jpg", "jpeg", "png")


    var album_path_list: ArrayList<String>? = null


    /**
     * SharedPreferences
     */
    init {
        // Runs once, on first access to the object, so Core's application context must already
        // exist by then.
        preferences = PreferenceManager.getDefaultSharedPreferences(
                Core.getInstance().appContext
        )
        edit = preferences.edit()
    }

    fun putString(key: String, data: String) {
        edit.putString(
                key,
                data
        ).apply()
    }

    fun putBoolean(key: String, data: Boolean) {
        edit.putBoolean(
                key,
                data
        )
                .apply()
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun getString(key: String): String {
        // A missing key yields the empty string.
        return preferences.getString(key, "")!!
    }

    fun getString(key: String?, defaultValue: String?): String {
        return preferences.getString(key, defaultValue)!!
    }

    // ------------- User Related ----------------


    /**
     * method to check that user opens the application for first time or not
     */
    fun isFirstTime(): Boolean {
        // Defaults to true, so a fresh install reports first time until invalidateFirstTimeFlag
        // writes false.
        return preferences.getBoolean(IS_FIRST_TIME, true)
    }

    /**
     * method to mark that the application has already been opened
     */
    fun invalidateFirstTimeFlag() {
        edit.putBoolean(
                IS_FIRST_TIME,
                false
        ).apply()
    }

    fun invalidateFirstTimeFlag(flag: Boolean) {
        // Lets callers set the first-time flag back to true as well as false.
        edit.putBoolean(
                IS_FIRST_TIME,
                flag
        ).apply()
    }



    fun isUserLogin(): Boolean {
        return preferences.getBoolean(IS_LOGIN, false)
    }

    fun setUserLogin(flag: Boolean) {
        edit.putBoolean(
                IS_LOGIN,
                flag
        ).apply()

    }

    fun setCheckIn(flag: Boolean) {
        edit.putBoolean(
                CHECKIN_STATUS,
                flag
        ).apply()

    }

    fun getCheckInStatus():Boolean
    {
        return preferences.getBoolean(
                CHECKIN_STATUS,
                false
        )
    }


    fun rememberUser(isEnable: Boolean) {
        edit.putBoolean(
                IS_REMEMBER,
                isEnable
        ).apply()
    }

    fun isUserRemembered(): Boolean {
        return preferences.getBoolean(IS_REMEMBER, false)
    }


    /**
     * method to save user data in preferences
     */
    fun saveUser(user: User) {
        // The new user is compared before its JSON overwrites USER. Saving mappedId 7 over a
        // stored 7 sets true; saving it over a stored 9, or with nothing stored, sets false.
        edit.putBoolean(
                IS_SAME_USER,
                getLastUser() != null && getLastUser()!!.mappedId == user.mappedId
        ).apply()

        val json = Gson().toJson(user)
        edit.putString(
                USER,
                json
        ).apply()
    }

    fun getUserKey(key: String): String {
        // Scopes a key to the current user, so key "SYNC_VERSION" with mappedId 42 gives
        // "SYNC_VERSION_42". If no user is stored, getLastUser returns null and the !! throws.
        return key + "_" + getLastUser()!!.mappedId
    }

    /**
     * False until saveUser's comparison or invalidateSameUser has written it.
     */
    val isSameUser: Boolean
        get() = preferences.getBoolean(IS_SAME_USER, false)

    fun invalidateSameUser() {
        preferences.edit().putBoolean(
                IS_SAME_USER,
                true
        ).apply()
    }

    fun convertSubjectToJson(list: List<Subjects>): String {
        val gson = Gson()
        // The anonymous TypeToken subclass keeps the List element type at runtime, which Gson
        // needs to build typed elements instead of generic maps.
        val type = object : TypeToken<List<Subjects>>() {}.type
        return gson.toJson(
                list,
                type
        )
    }

    fun convertTicketTypeToJson(list: List<TicketType>): String {
        val gson = Gson()
        val type = object : TypeToken<List<TicketType>>() {}.type
        return gson.toJson(
                list,
                type
        )
    }

    /**
     * Malformed input makes Gson throw JsonSyntaxException here, since nothing catches it, unlike
     * in getLastUser.
     */
    fun convertJSONToTicketType(json: String): List<TicketType> {
        val gson = Gson()
        val type = object : TypeToken<List<TicketType>>() {}.type
        return gson.fromJson(
                json,
                type
        )
    }

    fun convertJSONToSubject(json: String): List<Subjects> {
        val gson = Gson()
        val type = object : TypeToken<List<Subjects>>() {}.type
        return gson.fromJson(
                json,
                type
        )
    }

    /**
     * Returns null when nothing is stored, when the stored string is empty or when the JSON cannot
     * be parsed. Each of these cases is logged instead of thrown.
     */
    fun getLastUser(): User? {
        var user: User? = null
        try {
            // Retrieve the user JSON from the preferences
            val userJson = preferences.getString(USER, null)

            // Check if the user JSON is valid
            if (userJson.isNullOrEmpty()) {
                Log.e("DevicePreferences", "No user data found in preferences.")
                return null
            }

            // Attempt to deserialize the user object
            try {
                user = Gson().fromJson(userJson, User::class.java)
            } catch (e: JsonSyntaxException) {
                Log.e("DevicePreferences", "Failed to deserialize User: ${e.message}")
            }
        } catch (e: Exception) {
            // Handle any other exceptions
            Log.e("DevicePreferences", "Error in getLastUser: ${e.message}")
        }
        return user
    }

    fun markTodayCompliance() {
        // The user's mappedId itself is the key, so each user keeps one date, and marking again
        // simply overwrites it.
        edit.putString(
                getLastUser()!!.mappedId.toString(),
                DateTimeUtils.getDateddMMyyyy()
        ).apply()
    }

    fun getComplianceDate(): String? {
        // Null until markTodayCompliance has run for the current user.
        return preferences.getString(
                getLastUser()!!.mappedId.toString(),
                null
        )
    }

    fun saveCampaign(campaign: Campaign?) {
        val json = Gson().toJson(campaign)
        edit.putString(
                CAMPAIGN,
                json
        ).apply()
    }

    fun getCampaign(): Campaign? {
        val json: String? = preferences.getString(CAMPAIGN, null)
        // Null when no campaign was ever saved.
        return if (json != null) Gson().fromJson(
                json,
                Campaign::class.java
        ) else null
    }

    fun removeUser() {
        // Putting null for a key removes it in SharedPreferences, so getLastUser then returns
        // null.
        edit.putString(
                USER,
                null
        ).apply()
    }

    fun setCampaignName(campName: String?) {
        edit.putString(
                CAMPAIGN_NAME,
                campName
        ).apply()
    }

    fun getCampaignName(): String {
        return preferences.getString(CAMPAIGN_NAME, "")!!
    }

    fun setVaccinatorType(vaccinatorType: String?) {
        edit.putString(
                VACCINATOR_TYPE,
                vaccinatorType
        ).apply()
    }

    fun getVaccinatorType(): String {
        // Returns the empty string when unset, including after removeVaccinatorType has cleared
        // the key.
        return preferences.getString(VACCINATOR_TYPE, "")!!
    }

    fun setSessionStartDate(startDate: String) {
        edit.putString(
                SESSION_START_DATE,
                startDate
        ).apply()
    }

    fun getSessionStartDate(): String {
        return preferences.getString(
                SESSION_START_DATE,
                ""
        )!!
    }

    fun removeVaccinatorType() {
        edit.putString(
                VACCINATOR_TYPE,
                null
        ).apply()
    }

    fun saveLastOfflineSyncDate(date: String?) {
        edit.putString(
                LAST_OFFLINE_SYNC_DATE,
                date
        ).apply()
    }

    fun getLastOfflineSyncDate(): String? {
        // Falls back to DEFAULT_OFFLINE_SYNC_DATE when no date was saved, or after null was saved,
        // since that removes the key.
        return preferences.getString(
                LAST_OFFLINE_SYNC_DATE,
                DEFAULT_OFFLINE_SYNC_DATE
        )
    }

    fun convertTicketsToJson(list: List<TicketsResponse>): String {
        val gson = Gson()
        val type = object : TypeToken<List<TicketsResponse>>() {}.type
        val json: String
        json = gson.toJson(
                list,
                type
        )
        return json
    }

    fun convertJSONToTickets(json: String): List<TicketsResponse> {
        val gson = Gson()
        val type = object : TypeToken<List<TicketsResponse>>() {}.type
        val ticketsList: List<TicketsResponse>
        ticketsList = gson.fromJson(
                json,
                type
        )
        return ticketsList
    }
}
