/*
 * Maps a ticket's fields to and from JSON through Gson, each property bound to the key in its
 * SerializedName annotation; formType is the only one read from a snake_case key.
 */
package org.norvovio.live.neir

import com.example.core.model.ticket.TicketSubject
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so nested objects start as empty instances and childId as an
 * empty string rather than null.
 */
data class TicketPayload(
    @SerializedName("voided")
    var voided: Boolean? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("childId")
    var childId: String = "",

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("ticketType")
    var ticketType: TicketType? = TicketType(),

    @SerializedName("ticketSubject")
    var ticketSubject: TicketSubject = TicketSubject(),

    @SerializedName("users")
    var users: Users? = Users(),

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("form_type")
    var formType: String? = null

)
