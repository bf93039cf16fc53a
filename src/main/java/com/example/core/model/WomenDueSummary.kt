/*
 * Carries covered and total due counts, both nullable, under Gson-mapped JSON keys.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class WomenDueSummary(
    @SerializedName("dueCovered")
    var dueCovered: Int? = null,
    @SerializedName("dueTotal")
    var dueTotal: Int? = null
)
