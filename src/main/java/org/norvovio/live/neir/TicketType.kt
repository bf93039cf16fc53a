/*
 * Gson model of a ticket type with a nullable id and a name.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class TicketType(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String = "",
) {
    /**
     * Yields just the name in place of the generated data-class text.
     */
    override fun toString(): String {
        return name
    }
}
