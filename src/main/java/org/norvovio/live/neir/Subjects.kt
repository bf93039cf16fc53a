/*
 * Subject record read by Gson; unlike Person, name, qrCodeNeeded and ticketType get non-null
 * defaults.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class Subjects(
    @SerializedName("subjectId")
    var subjectId:Int?=null,
    @SerializedName("name")
    var name:String="",
    @SerializedName("qrCodeNeeded")
    var qrCodeNeeded:Boolean=false,
    @SerializedName("ticketType")
    var ticketType:TicketType?=TicketType()
){
    /**
     * Returns only name, so string templates and any text conversion show the subject name, or an
     * empty string by default.
     */
    override fun toString(): String {
        return name;
    }
}
