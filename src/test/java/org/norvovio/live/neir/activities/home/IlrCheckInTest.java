/*
 * Checks that the morning ILR reading entered at vac2's check-in is posted to the registry. The
 * test fills the ILR screen with 4 and the duty-day screen, then reads the single addILR body. It
 * expects vac2's user id, one opening status holding "4" and no closing status, because no
 * check-out has taken place.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** A fixed-site vaccinator checks in with the ILR's morning reading; the registry receives it. */
@RunWith(RobolectricTestRunner.class)
public class IlrCheckInTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void morningReadingReachesTheRegistryAtCheckIn() {
        AppHost host = HomeSteps.logIn(server, "vac2");
        host.click("btnAttendance");
        host.type("etTemperatureIlr", "4");
        host.click("Working Well");
        host.click("cgAlarmNo");
        host.click("tvNext");
        host.click("cYes"); // today is a duty day
        host.click("tvNext");

        // Read straight after the last tap, without until(), so the post must already be recorded
        // once the form closes.
        List<JsonElement> sent = server.received("/Attendance/addILR");
        assertEquals(1, sent.size());
        JsonObject readings = sent.get(0).getAsJsonObject();
        assertEquals(102, readings.get("user").getAsInt());
        // Exactly one morning entry; the closing array is still empty because there has been no
        // check-out.
        assertEquals(1, readings.getAsJsonArray("openingStatus").size());
        JsonObject morning = readings.getAsJsonArray("openingStatus").get(0).getAsJsonObject();
        // The reading is expected back as the string typed, "4".
        assertEquals("4", morning.get("openingTemprature").getAsString());
        assertEquals(0, readings.getAsJsonArray("closingStatus").size());
    }
}
