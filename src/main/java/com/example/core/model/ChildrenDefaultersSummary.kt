/*
 * Holds the covered and uncovered defaulter counts read from JSON, each null when its key is
 * absent.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class ChildrenDefaultersSummary(
    @SerializedName("defaultersCovered")
    var defaultersCovered: Int? = null,

    @SerializedName("defaultersUncovered")
    var defaultersUncovered: Int? = null
)
