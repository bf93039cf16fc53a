/*
 * Holds one child's due-vaccine record, which Gson fills from JSON. Each of the seven String
 * fields stays null if its key is missing.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

/**
 * The key duedate is all lowercase, and Gson matches keys case-sensitively.
 */
class ChildrenDue(
    @SerializedName("childName")
    var childName: String? = null,

    @SerializedName("fatherFirstName")
    var fatherFirstName: String? = null,

    @SerializedName("vaccine")
    var vaccine: String? = null,

    @SerializedName("duedate")
    var duedate: String? = null,

    @SerializedName("childId")
    var childId: String? = null,

    @SerializedName("address")
    var address: String? = null,

    @SerializedName("gender")
    var gender: String? = null
)
