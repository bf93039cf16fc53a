/*
 * Shows the exception's message in a short toast; a null message appears as null.
 */
package org.norvovio.live.neir.activities.home

import android.widget.Toast

fun HomeActivity.showCheckOutError(e: Exception) {
    Toast.makeText(this, "Error occurred: ${e.message}", Toast.LENGTH_SHORT).show()
}
