/*
 * Pairs a vaccine's name and id with its due and defaulter counts for Gson.
 */
package com.example.core.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DefaulterDues(
    @field:Expose
    @field:SerializedName("name")
    var name: String? = null,

    @field:Expose
    @field:SerializedName("vaccineId")
    var vaccineId: Int? = null,

    @field:Expose
    @field:SerializedName("due")
    var due: Int? = 0,

    @field:SerializedName("defaulters")
    var defaulters: Int? = null
)
