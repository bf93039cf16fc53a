/*
 * Checks that a check-in through vac2's ILR and duty-day forms both stores an attendance row and
 * posts it to the registry. HomeSteps logs in and fills the forms, then until() runs the app's
 * loop until two things hold: the server has a check-in event and the stored row is flagged
 * uploaded. Only after that are the row's status, the saved check-in date preference and the
 * posted JSON compared.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.norvovio.live.neir.activities.home.HomeSteps.until;

import com.example.core.common.DevicePreferences;
import com.example.core.dao.Dao;
import com.example.core.model.Attendence;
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

/** A fixed-site vaccinator checks in through the ILR and duty-day forms; the attendance uploads. */
@RunWith(RobolectricTestRunner.class)
public class HomeCheckInTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void checkInWithFormsStoresAttendanceAndUploadsIt() {
        AppHost host = HomeSteps.logIn(server, "vac2");
        HomeSteps.checkInWithForms(host);
        // The attendance button's label turns to Check Out once a check-in is stored.
        assertEquals("Check Out", HomeSteps.attendanceButton(host));

        // Both conditions are awaited because the request may be recorded before the row's upload
        // flag is written, and reading the row earlier could still show 0.
        until(host, () -> !server.received("/Attendance/checkInEvent").isEmpty()
                && Dao.getSession().getAttendenceDao().loadAll().get(0).getIsUploadedSuccess() == 1);
        List<Attendence> rows = Dao.getSession().getAttendenceDao().loadAll();
        assertEquals(1, rows.size());
        // Status 1 marks the check-in row; the check-out test expects 0 on the row check-out adds.
        assertEquals(Integer.valueOf(1), rows.get(0).getStatus());
        // The check-in date is kept in a per-user preference key, so it must be non-empty after a
        // check-in.
        assertFalse(DevicePreferences.INSTANCE.getString(DevicePreferences.INSTANCE.getUserKey("CHECK_IN_DATE")).isEmpty());
        JsonObject sent = server.received("/Attendance/checkInEvent").get(0).getAsJsonObject()
                .getAsJsonArray("CheckIn").get(0).getAsJsonObject();
        // The same user id the ILR check-in test expects for vac2.
        assertEquals(102, sent.get("userId").getAsInt());
        assertEquals(1, sent.get("status").getAsInt());
    }
}
