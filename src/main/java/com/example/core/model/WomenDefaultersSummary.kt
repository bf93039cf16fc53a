/*
 * Gson-mapped nullable counts of covered and uncovered defaulters, both null until set.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class WomenDefaultersSummary(
    @SerializedName("defaultersCovered")
    var defaultersCovered: Int? = null,
    @SerializedName("defaultersUncovered")
    var defaultersUncovered: Int? = null
)
