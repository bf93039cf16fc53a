/*
 * One comment on a ticket, with its author and creation time.
 */
package com.example.core.model.ticket

data class CommentsList(
    val comment: String,
    val image: Any? = null,
    val ticketID: Long,
    val user: AssigneeTo,
    val createdDate: String
)
