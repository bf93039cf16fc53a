/*
 * Gson model of a ticket priority: a nullable numeric id and name.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class TicketPriority(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null
)
