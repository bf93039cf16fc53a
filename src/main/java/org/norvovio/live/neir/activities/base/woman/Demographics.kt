/*
 * Holds an address string plus a city that may be null.
 */
package org.norvovio.live.neir.activities.base.woman

data class Demographics(
    val address: String,
    val address_city: String?
)
