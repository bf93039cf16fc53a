/*
 * Holds one woman's defaulted-vaccine record: identity and contact, location, the defaulted
 * vaccine, enrollment details, and tt1 and tt2 vaccination details. Every field is nullable and
 * null until set.
 */
package com.example.core.model

class DefaulterWoman {

    var womanName: String? = null

    /**
     * Unlike its neighbours, this name starts with a capital letter, and anything keyed by field
     * name sees it exactly so.
     */
    var Identifier: String? = null

    var fatherName: String? = null

    var husbandName: String? = null

    var addressLine1: String? = null

    var primaryContact: String? = null

    var status: String? = null

    var role: String? = null

    var birthdate: String? = null

    var town: String? = null

    var uc: String? = null

    var city: String? = null

    var district: String? = null

    var defaultedVaccine: String? = null

    var defaultedDate: String? = null

    var enrollmentVaccineId: Int? = null

    var enrollmentCenterName: String? = null

    var enrollmentVaccinatorName: String? = null

    var tt1Center: String? = null

    var tt1CenterId: Int? = null

    /**
     * Dates are kept as unparsed text, while ids are Int.
     */
    var tt1VaccinationDate: String? = null

    var tt2VaccinationDueDate: String? = null

    var defaultedVaccineDueDate: String? = null

    var mappedId: Int? = null

    var defaultedVaccineId: Int? = null

}
