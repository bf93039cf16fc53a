/*
 * Display data for one home-screen icon: id, label and image resource.
 */
package com.example.core.model

data class HomeIcon (
    val iconId: Int,
    val iconName: String,
    val iconImageResource: Int

)
