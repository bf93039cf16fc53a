/*
 * Holds one adverse-event report as a mutable record that Gson maps to and from JSON. It covers
 * hospitalization, symptoms, dates, location, outcome and a nested list of per-vaccine details.
 * Every scalar field is nullable and defaults to null, while both lists start empty, so a partly
 * filled form can be built and serialized.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class AdverseEventFormModel(
    @SerializedName("mappedId") var mappedId: String? = null,
    @SerializedName("isHospitalized") var isHospitalized: Boolean? = null,
    @SerializedName("hospitalName") var hospitalName: String? = null,
    @SerializedName("hospitalAddress") var hospitalAddress: String? = null,
    @SerializedName("symptoms") var symptoms: String? = null,
    @SerializedName("dateOfImmunization") var dateOfImmunization: String? = null,
    @SerializedName("vaccinationCenterId") var vaccinationCenterId: Int? = null,
    @SerializedName("registeredComplains") var registeredComplains: ArrayList<String> = arrayListOf(),
    @SerializedName("other") var other: String? = null,
    @SerializedName("typeOfIssue") var typeOfIssue: String? = null,
    @SerializedName("childAdverseEventVaccinationDetailsList") var childAdverseEventVaccinationDetailsList: ArrayList<ChildAdverseEventVaccDetailsList> = arrayListOf(),
    @SerializedName("longitude") var longitude: String? = null,
    @SerializedName("latitude") var latitude: String? = null,
    @SerializedName("trackingDate") var trackingDate: String? = null,
    @SerializedName("onSetSymptomDate") var onSetSymptomDate: String? = null,
    @SerializedName("outcome") var outcome: String? = null,
    @SerializedName("deathDate") var deathDate: String? = null,
    @SerializedName("deathAutopsy") var deathAutopsy: String? = null,
    @SerializedName("userId") var userId: Int? = null,
    @SerializedName("trackingAccuracy") var trackingAccuracy: String? = null
)
