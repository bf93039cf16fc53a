/*
 * Wraps a Params payload together with a nullable integer status code.
 */
package org.norvovio.live.neir.activities.base.woman

data class BaseResponse(
    val params: Params,
    val status: Int?
)
