/*
 * Callback telling the host activity which session type was checked in or out.
 */
package org.norvovio.live.neir.fragments.sessiontype

interface OnSessionTypeFragmentListner {
    fun setChecInType(ischeckin: String)
}
