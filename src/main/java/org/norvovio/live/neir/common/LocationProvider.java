/*
 * Callback interface that receives a LocationResult from the Google location services API.
 */
package org.norvovio.live.neir.common;

import com.google.android.gms.location.LocationResult;

public interface LocationProvider {

    void onLocationReceived(LocationResult locationResult);
}
