/*
 * Gson model of one user record, with void and timestamp fields, descriptive text, credentials and
 * a role, each read from the JSON key matching its property name. All fields are nullable and
 * start as null, except role, which starts as a new Role.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class UserList(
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
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("role")
    var role: Role? = Role()
)
