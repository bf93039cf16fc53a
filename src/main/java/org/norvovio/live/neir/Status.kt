/*
 * Gson-mapped id and name pair; either stays null when absent from the JSON.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class Status(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null
)
