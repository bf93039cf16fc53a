/*
 * Only display is shown, through toString.
 */
package org.norvovio.live.neir.fragments.biodata

/**
 * An entry of the woman's encounter-event dropdown.
 */
data class EncounterEvent(val display: String) {
    override fun toString() = display
}
