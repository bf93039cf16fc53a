/*
 * Holds the covered and total due counts from JSON, null when absent.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class ChildrenDueSummary(
    @SerializedName("dueCovered")
    var dueCovered: Int? = null,

    @SerializedName("dueTotal")
    var dueTotal: Int? = null
)
