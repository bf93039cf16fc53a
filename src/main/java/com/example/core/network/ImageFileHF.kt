/*
 * Gson payload holding an image string, a mappedId that can be reassigned after construction, and
 * latitude and longitude strings, all defaulting to null.
 */
package com.example.core.network

import com.google.gson.annotations.SerializedName

data class ImageFileHF(
    @SerializedName("image")
    val image: String? = null,

    @SerializedName("mappedId")
    var mappedId: String? = null,

    @SerializedName("latitude")
    val latitude: String? = null,

    @SerializedName("longitude")
    val longitude: String? = null
)
