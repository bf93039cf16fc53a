/*
 * Holds one person record that Gson fills field by field from the JSON key named in each
 * SerializedName annotation. Every property is nullable and defaults to null, so a key missing
 * from the JSON leaves its property null. The dates and dob are kept as raw strings and are not
 * parsed here.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

/**
 * As a data class, equals, hashCode and copy cover all sixteen properties, so two records with the
 * same id still differ if any other field differs.
 */
data class Person(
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
    @SerializedName("firstName")
    var firstName: String? = null,
    @SerializedName("lastName")
    var lastName: String? = null,
    @SerializedName("gender")
    var gender: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("nationalId")
    var nationalId: String? = null,
    @SerializedName("emailAddress")
    var emailAddress: String? = null,
    @SerializedName("contact1")
    var contact1: String? = null,
    @SerializedName("contact2")
    var contact2: String? = null,
    @SerializedName("photoPath")
    var photoPath: String? = null
)
