/*
 * Callback that receives a chosen date range and location, any of which may be null.
 */
package org.norvovio.live.neir.common

interface DateFilterListener {
     fun callbackMethodDates(fromDate: String?, toDate: String?, locationId: String?)
}
