package com.example.core.model.payloads

import com.google.gson.annotations.SerializedName

/**
 * The vaccinator sign-up form sent to Usermgm/savevaccinator, and the server's answer to it
 * (status and msg).
 */
data class BaseResponseReg(
    @SerializedName("provinceid") var provinceid: String? = null,
    @SerializedName("divisionid") var divisionid: String? = null,
    @SerializedName("districtid") var districtid: String? = null,
    @SerializedName("townid") var townid: String? = null,
    @SerializedName("ucid") var ucid: String? = null,
    @SerializedName("vaccinationcenterid") var vaccinationcenterid: String? = null,
    @SerializedName("address") var address: String? = null,
    @SerializedName("firstName") var firstName: String? = null,
    @SerializedName("gender") var gender: String? = null,
    @SerializedName("birthdate") var birthdate: String? = null,
    @SerializedName("nic") var nic: String? = null,
    @SerializedName("IMEINumber") var IMEINumber: String? = null,
    @SerializedName("contactNumber") var contactNumber: String? = null,
    @SerializedName("qualification") var qualification: String? = null,
    @SerializedName("roleid") var roleid: String? = null,
    @SerializedName("rolename") var rolename: String? = null,
    @SerializedName("organizationName") var organizationName: String? = null,
    @SerializedName("organizationId") var organizationId: String? = null,
    @SerializedName("isHardToReachArea") var isHardToReachArea: String? = null,
    @SerializedName("email") var email: String? = null,
    @SerializedName("isvaccinator247") var isvaccinator247: String? = null,
    @SerializedName("username") var usernameValue: String? = null,
    @SerializedName("password") var password: String? = null,
    @SerializedName("Description") var Description: String? = null,
    @SerializedName("dateRegistered") var dateRegistered: String? = null,
    @SerializedName("status") var status: Int? = null,
    @SerializedName("msg") var msg: String? = null
)
