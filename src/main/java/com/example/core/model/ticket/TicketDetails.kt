/*
 * Holds one ticket's details as an immutable value, combining department, priority, type and
 * status with comments and two AssigneeTo entries.
 */
package com.example.core.model.ticket

import org.norvovio.live.neir.Department
import org.norvovio.live.neir.Status
import org.norvovio.live.neir.TicketPriority
import org.norvovio.live.neir.TicketType

/**
 * Only voided and ticketSubject default to null; every other field must be supplied.
 */
data class TicketDetails(
    val department: Department,
    val description: String,
    val userID: Long,
    val ticketPriority: TicketPriority,
    val ticketType: TicketType,
    val users: AssigneeTo,
    val title: String,
    val voided: Any? = null,
    val image:String,
    val status: Status,
    val commentsList: List<CommentsList>,
    val id: Long,
    val createdDate: String,
    val ticketSubject: Any? = null,
    val childId: String,
    val ticketNumber: String,
    val assigneeTo: AssigneeTo
)
