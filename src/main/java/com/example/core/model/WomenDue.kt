/*
 * Gson-mapped record of a woman with a vaccine due, holding her name, her father's and husband's
 * first names, her ID, address and due date as nullable strings; the lowercase keys duedate and
 * husbandFirstname must match the JSON exactly.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

class WomenDue (

    @SerializedName("womanName")
    var womanName: String? = null,
    @SerializedName("fatherFirstName")
    var fatherFirstName: String? = null,
    @SerializedName("vaccine")
    var vaccine: String? = null,
    @SerializedName("duedate")
    var duedate: String? = null,
    @SerializedName("womanId")
    var womanId: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("husbandFirstname")
    var husbandFirstname: String? = null,
        )
