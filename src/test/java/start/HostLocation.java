/*
 * Replaces LocationServices under Robolectric, so every fused location client is a dynamic proxy
 * that answers with fix(). Calls for the last or current location complete at once with a fresh
 * fix. An update request posts one fix to each callback or listener on the main looper, and then
 * nothing more. Other methods that return a Task complete with null. The place comes from the
 * host.location system property, read again for every fix.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The phone's location, as the host plays it: the fused location client gives a fix at the place
 * of the setting host.location ("latitude,longitude", by default a place in Lahore), as its last
 * location and to each update request.
 */
@Implements(LocationServices.class)
public class HostLocation {

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return client();
    }

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return client();
    }

    /** A fix at the set place, now. */
    static Location fix() {
        // The property is read on every call, so changing it moves the next fix. For example,
        // "31.5204,74.3587" gives latitude 31.5204 and longitude 74.3587. A value with no comma,
        // or with text that is not a number, throws while being parsed, and the proxy passes that
        // exception to the caller.
        String[] place = System.getProperty("host.location", "31.5204,74.3587").split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(place[0].trim()));
        location.setLongitude(Double.parseDouble(place[1].trim()));
        location.setAccuracy(5f);
        location.setTime(System.currentTimeMillis());
        // Both wall-clock time and elapsed realtime are stamped, so a reader that judges freshness
        // by either one sees the fix as current.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    private static FusedLocationProviderClient client() {
        // A new proxy is made on each call, and equals compares identity, so two clients handed
        // out are never equal.
        return (FusedLocationProviderClient) Proxy.newProxyInstance(HostLocation.class.getClassLoader(),
                new Class<?>[]{FusedLocationProviderClient.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getLastLocation":
                        case "getCurrentLocation":
                            return Tasks.forResult(fix());
                        case "requestLocationUpdates":
                            // Each update request gets exactly one fix, not a stream of them. The
                            // fix arrives only when the main looper runs the posted message, which
                            // is after this call has returned.
                            for (Object arg : args) {
                                if (arg instanceof LocationCallback) {
                                    new Handler(Looper.getMainLooper()).post(() ->
                                            ((LocationCallback) arg).onLocationResult(LocationResult.create(Collections.singletonList(fix()))));
                                } else if (arg instanceof LocationListener) {
                                    new Handler(Looper.getMainLooper()).post(() -> ((LocationListener) arg).onLocationChanged(fix()));
                                }
                            }
                            return Tasks.forResult(null);
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "host's fused location client";
                        default:
                            // Remaining methods, such as removeLocationUpdates, complete with a
                            // null result if they return a Task; otherwise they return null.
                            return Task.class.isAssignableFrom(method.getReturnType()) ? Tasks.forResult(null) : null;
                    }
                });
    }
}
