/*
 * Starts the offline sync through the activity's presenter and does nothing else.
 */
package org.norvovio.live.neir.activities.home

fun HomeActivity.runOfflineBackup() {
        presenter.doOfflineSync()
    }
