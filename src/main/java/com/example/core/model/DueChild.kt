/*
 * Holds one child's due-vaccine entry as mutable fields, each nullable and null until assigned.
 */
package com.example.core.model

class DueChild {
    var childName: String? = null

    var fatherFirstName: String? = null

    var relativeName: String? = null

    var vaccine: String? = null

    var address: String? = null

    var dob: String? = null

    var duedate: String? = null

    var childId: String? = null

    var ucId: Int? = null

    var gender: String? = null
}
