/*
 * Gson-mapped record of a woman who defaulted on a vaccine, holding names, identifier, address and
 * date as nullable strings.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

class WomenDefaulter (
    @SerializedName("Name")
    var Name: String? = null,
    @SerializedName("fatherName")
    var fatherName: String? = null,
    @SerializedName("defaultedVaccine")
    var defaultedVaccine: String? = null,
    @SerializedName("defaultedDate")

    var defaultedDate: String? = null,
    @SerializedName("Identifier")
    var Identifier: String? = null,
    @SerializedName("AddressLine1")
    var AddressLine1: String? = null,
    @SerializedName("husbandName")
    var husbandName: String? = null,
        )
