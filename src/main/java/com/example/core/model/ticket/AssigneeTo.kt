/*
 * Models a user account holding login credentials, a Person and a Department.
 */
package com.example.core.model.ticket

import org.norvovio.live.neir.Department
import org.norvovio.live.neir.Person

/**
 * The untyped Any? fields default to null; the other properties must be given.
 */
data class AssigneeTo(
    val voided: Boolean,
    val dateVoided: Any? = null,
    val dateCreated: Any? = null,
    val dateChanged: Any? = null,
    val description: Any? = null,
    val otherDetail: Any? = null,
    val username: String,
    val password: String,
    val person: Person,
    val department: Department
)
