/*
 * Pairs an entity string with an adverse event form for Gson JSON mapping.
 */
package com.example.core.model.payloads

import com.example.core.model.AdverseEventFormModel
import com.google.gson.annotations.SerializedName

/**
 * adverseEventForm starts as a new empty form, not null.
 */
data class ChildAdverseEventPayload(
    @SerializedName("entity")
    var entity: String? = null,
    @SerializedName("adverseEventForm")
    var adverseEventForm: AdverseEventFormModel? = AdverseEventFormModel()

)
