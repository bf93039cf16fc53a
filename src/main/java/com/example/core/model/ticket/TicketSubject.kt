/*
 * Gson fills subjectId from that JSON key; absent keys leave it null.
 */
package com.example.core.model.ticket

import com.google.gson.annotations.SerializedName

data class TicketSubject(

	@field:SerializedName("subjectId")
	var subjectId: Int? = null
)
