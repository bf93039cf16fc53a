/*
 * Holds one child's defaulted-vaccine record, which Gson fills from JSON. Any field whose key is
 * absent stays null.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

/**
 * The JSON keys Identifier and AddressLine1 are capitalised, unlike the others, and must match
 * exactly.
 */
class ChildrenDefaulter(
    @SerializedName("childName")
    var childName: String? = null,

    @SerializedName("fatherName")
    var fatherName: String? = null,

    @SerializedName("defaultedVaccine")
    var defaultedVaccine: String? = null,

    @SerializedName("defaultedDate")
    var defaultedDate: String? = null,

    @SerializedName("Identifier")
    var identifier: String? = null,

    @SerializedName("AddressLine1")
    var addressLine1: String? = null,

    @SerializedName("gender")
    var gender: String? = null
)
