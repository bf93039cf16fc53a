/*
 * Holds one vaccine entry of an adverse-event report (id, expiry date, manufacturer, batch
 * number), all nullable and mapped by Gson.
 */
package com.example.core.model

import com.google.gson.annotations.SerializedName

data class ChildAdverseEventVaccDetailsList(
    @SerializedName("vaccineId") var vaccineId: Int? = null,
    @SerializedName("expiryDate") var expiryDate: String? = null,
    @SerializedName("manufacturerName") var manufacturerName: String? = null,
    @SerializedName("batchNo") var batchNo: String? = null
)
