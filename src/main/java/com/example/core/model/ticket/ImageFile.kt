/*
 * File metadata that Gson maps from JSON keys of the same names.
 */
package com.example.core.model.ticket

import com.google.gson.annotations.SerializedName

/**
 * Only fileDownloadUri is non-nullable; the other properties default to null.
 */
data class ImageFile(
    @SerializedName("fileName")  var fileName: String? = null,
    @SerializedName("fileDownloadUri")  var fileDownloadUri: String="",
    @SerializedName("fileType") var fileType: String?  = null,
    @SerializedName("size") var size: Int? = null
)
