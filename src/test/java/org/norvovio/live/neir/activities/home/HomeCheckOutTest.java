/*
 * Runs a full day for vac2 and checks that a check-out stores its rows and sends every upload.
 * HomeSteps checks in with the forms, one tracking point is added, and then the day-end ILR,
 * compliance and stock screens are filled. After confirming, the test waits with until() for each
 * upload in turn: the check-out event, the upload flags on both attendance rows, the two ILR posts
 * and the tracking post. It then compares the stored and sent statuses.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.norvovio.live.neir.activities.home.HomeSteps.until;

import com.example.core.dao.Dao;
import com.example.core.model.Attendence;
import com.example.core.network.StandIn;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * Check-out through the day-end ILR, compliance and stock update forms: the check-out row and
 * the day-end reading are stored, the stock form, the attendance and the day's tracking point
 * upload.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckOutTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server(); // the fixed-site vaccinator may also add tracking points
    }

    @Test
    public void checkOutWithFormsStoresAndUploads() {
        AppHost host = HomeSteps.logIn(server, "vac2");
        HomeSteps.checkInWithForms(host);
        host.click("btnAddTrack");
        // The tap stores one tracking row on the device; the same row later has to arrive as a
        // single MANUAL TRACKING upload.
        assertEquals(1, Dao.getSession().getTrackDao().count());
        host.click("btnAttendance");
        // The day-end reading is 4, so it can be told apart from the 5 that checkInWithForms
        // entered in the morning.
        host.type("etTemperatureIlr", "4");
        host.click("Working Well");
        host.click("tvNext");
        host.click("cYes"); // compliance
        host.click("tvNext");
        host.click("tvNext"); // Done: the day's stock update
        // Confirms the check-out; after that the button label goes back to Check In.
        host.click("Yes");
        assertEquals("Check In", HomeSteps.attendanceButton(host));
        until(host, () -> !host.screen().contains("stock form is not uploaded yet.")); // uploaded: Home follows

        // Waits until every stored attendance row is flagged uploaded, not only the new one, so
        // the row assertions below see a settled table.
        until(host, () -> server.received("/Attendance/checkOutEvent").size() == 1
                && Dao.getSession().getAttendenceDao().loadAll().stream().allMatch(a -> a.getIsUploadedSuccess() == 1));
        List<Attendence> rows = Dao.getSession().getAttendenceDao().loadAll();
        // Two rows: the check-in row at index 0 and the check-out row at index 1, whose status is
        // 0.
        assertEquals(2, rows.size());
        assertEquals(Integer.valueOf(0), rows.get(1).getStatus());
        // the morning and day-end readings, each uploaded once stored
        until(host, () -> server.received("/Attendance/addILR").size() == 2);
        // The tracking point is posted once, and its event name is checked next.
        until(host, () -> server.received("/unfepi/aws/api/tracking/addTracking").size() == 1);
        assertEquals("MANUAL TRACKING", server.received("/unfepi/aws/api/tracking/addTracking").get(0).getAsJsonObject()
                .getAsJsonArray("tracking").get(0).getAsJsonObject().get("event").getAsString());
        // The check-out event carries status 0, the same value stored on the check-out row.
        assertEquals(0, server.received("/Attendance/checkOutEvent").get(0).getAsJsonObject()
                .getAsJsonArray("CheckOut").get(0).getAsJsonObject().get("status").getAsInt());
    }
}
