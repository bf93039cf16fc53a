/*
 * Holds one woman's due-vaccine entry as mutable nullable fields. Dates stay Strings, and ucId is
 * the only numeric field.
 */
package com.example.core.model

class DueWoman {
    var womanName: String? = null

    var fatherFirstName: String? = null

    var husbandFirstname: String? = null

    var relativeName: String? = null

    var vaccine: String? = null

    var womanId: String? = null

    var address: String? = null

    var dob: String? = null

    var duedate: String? = null

    var ucId: Int? = null
}
