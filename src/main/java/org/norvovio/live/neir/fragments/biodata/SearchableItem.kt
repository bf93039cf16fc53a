/*
 * toString gives display, so lists and text compare against it.
 */
package org.norvovio.live.neir.fragments.biodata

/**
 * A dropdown entry with the text shown and the value the form keeps.
 */
data class SearchableItem(val display: String, val value: String) {
    override fun toString() = display
}
