/*
 * Gson model holding a single username read from the JSON key "username".
 */
package org.norvovio.live.neir

import com.google.gson.annotations.SerializedName

data class Users(
    @SerializedName("username")
    var username: String? = null
)
