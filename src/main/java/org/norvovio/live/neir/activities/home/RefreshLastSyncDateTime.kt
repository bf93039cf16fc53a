/*
 * Delegates to the activity's setLastSyncDateTime and does no other work.
 */
package org.norvovio.live.neir.activities.home

fun HomeActivity.refreshLastSyncDateTime() {
        setLastSyncDateTime()
    }
