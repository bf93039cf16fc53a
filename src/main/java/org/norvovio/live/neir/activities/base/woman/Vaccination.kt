/*
 * One vaccination record; event type and women status may be null.
 */
package org.norvovio.live.neir.activities.base.woman

data class Vaccination(
    val date: String,
    val eventType: String?,
    val status: String,
    val vaccineName: String,
    val womenStatus: String?
)
