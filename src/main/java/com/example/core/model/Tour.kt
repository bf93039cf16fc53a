/*
 * Tour record whose tourId may be null; the other text fields default to empty strings.
 */
package com.example.core.model

data class Tour(
    var tourId: String? = null ,
    var date: String = "",
    var areaName: String = "",
    var catchmentPopulation: String = "",
    var LHWName: String = "",
    var isVoided: Boolean = false,
)
