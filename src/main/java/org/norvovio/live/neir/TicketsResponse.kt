/*
 * Describes a ticket read through Gson, adding to the title, description and image the server-side
 * id, ticket number, dates, status, priority and department. The date fields stay raw strings,
 * with no parsing done here.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

/**
 * Nested objects default to empty instances, so a key missing from the JSON leaves an object with
 * unset fields instead of null; every other property defaults to null.
 */
data class TicketsResponse(
    @SerializedName("voided")
    var voided: Boolean? = null,

    @SerializedName("dateVoided")
    var dateVoided: String? = null,

    @SerializedName("dateCreated")
    var dateCreated: String? = null,

    @SerializedName("dateChanged")
    var dateChanged: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("otherDetail")
    var otherDetail: String? = null,

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("title")
    var title: String? = null,

    @SerializedName("image")
    var image: String? = null,

    @SerializedName("ticketNumber")
    var ticketNumber: String? = null,
    @SerializedName("status")
    var status: Status? = Status(),

    @SerializedName("ticketType")
    var ticketType: TicketType? = TicketType(),

    @SerializedName("ticketPriority")
    var ticketPriority: TicketPriority? = TicketPriority(),


    @SerializedName("department")
    var department: Department? = Department()
)
