/*
 * Callback fired with the id of a clicked icon.
 */
package org.norvovio.live.neir.common

interface HomeListener {
    fun onIconClickListener(iconId: Int)
}
