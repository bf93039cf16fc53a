/*
 * Bundles a list of Tour records with location, timing, accuracy, organization, user, centre and
 * form identifiers into one Gson-mapped JSON body. Coordinates, dates and times travel as strings,
 * not numbers.
 */
package com.example.core.model.payloads

import com.example.core.model.Tour
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AdvanceTourPayload(
    @Expose
    @SerializedName("tours")
    var tours: List<Tour> = ArrayList(),
    @Expose
    @SerializedName("longitude")
    var longitude: String? = null,
    @Expose
    @SerializedName("latitude")
    var latitude: String? = null,
    @Expose
    @SerializedName("trackDate")
    var trackDate: String? = null,
    @Expose
    @SerializedName("trackingAccuracy")
    var trackingAccuracy: String? = null,
    @Expose
    @SerializedName("startTime")
    var startTime: String? = null,
    @Expose
    @SerializedName("endTime")
    var endTime: String? = null,
    @Expose
    @SerializedName("organizationId")
    var organizationId: String? = null,
    @Expose
    @SerializedName("userID")
    var userID: Int? = null,
    @Expose
    @SerializedName("centre")
    var centre: Int? = null,
    @Expose
    @SerializedName("advanceTourFormId")
    var advanceTourFormId: String? = null,
    @Expose
    @SerializedName("form_type")
    var formType: String? = null
)
