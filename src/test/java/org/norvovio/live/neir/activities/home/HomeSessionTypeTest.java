/*
 * Checks the session type sheet that Home shows before Child Enrollment. Choosing Fixed and
 * checking in must store FIXED both in DevicePreferences and in one EventType row marked CHECKIN.
 * until() then waits for the row to be posted to Attendance/addEntry and flagged uploaded. The
 * posted body must carry the type in its CheckIn array and have an empty CheckOut array.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.norvovio.live.neir.activities.home.HomeSteps.until;

import com.example.core.common.DevicePreferences;
import com.example.core.dao.Dao;
import com.example.core.model.EventType;
import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** After check-in, the session type sheet stores the chosen type and its row reaches Attendance/addEntry. */
@RunWith(RobolectricTestRunner.class)
public class HomeSessionTypeTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void sessionTypeIsStoredAndUploaded() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Child Enrollment"); // home asks for the session's type first
        host.click("rbFixed");
        host.click("btnCheckIn");
        // The chosen type is also saved as the vaccinator type in preferences.
        assertEquals("FIXED", DevicePreferences.INSTANCE.getVaccinatorType());
        List<EventType> rows = Dao.getSession().getEventTypeDao().loadAll();
        assertEquals(1, rows.size());
        assertEquals("FIXED", rows.get(0).getEventType());
        // CHECKIN marks a row written at check-in, not at check-out.
        assertEquals("CHECKIN", rows.get(0).getSessionType());

        // Waits for both the request and the row's isUpload flag, which may be set after the
        // request is recorded.
        until(host, () -> !server.received("/Attendance/addEntry").isEmpty()
                && Dao.getSession().getEventTypeDao().loadAll().get(0).getIsUpload() == 1);
        JsonObject sent = server.received("/Attendance/addEntry").get(0).getAsJsonObject();
        assertEquals("FIXED", sent.getAsJsonArray("CheckIn").get(0).getAsJsonObject().get("eventType").getAsString());
        // No check-out took place, so the CheckOut array is sent empty.
        assertEquals(0, sent.getAsJsonArray("CheckOut").size());
    }
}
