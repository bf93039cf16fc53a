/*
 * Gson-mapped department record. Every field has a default, so a missing userList key leaves an
 * empty list.
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class Department(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("description")
    var description: String? = null,

    @SerializedName("userList")
    var userList: ArrayList<UserList> = ArrayList()
)
