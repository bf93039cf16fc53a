/*
 * View contract for showing a message and reading a string resource by id.
 */
package org.norvovio.live.neir.common

interface BaseView {

    fun showToast(message : String)

    fun getResource(resourceId: Int): String
}
