/*
 * Gson-mapped user, location and two untyped status lists; morningAlarmStatus reads JSON key
 * openingStatus, and closingAlarmStatus reads closingStatus.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class ILRTemperatureModel(
    @SerializedName("user")
    var user: Int? = 0,
    @SerializedName("location")
    var location: Int? = 0,
    @SerializedName("openingStatus")
    var morningAlarmStatus: List<Any>? = null,

    @SerializedName("closingStatus")
    var closingAlarmStatus: List<Any>? = null
)
