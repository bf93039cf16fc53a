package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

/**
 * The role of a ticket-system user (UserList.role); both fields default to null.
 */
data class Role(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null
)
