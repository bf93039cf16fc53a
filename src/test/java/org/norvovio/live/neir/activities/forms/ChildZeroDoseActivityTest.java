package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * The zero-dose list of a vaccinator comes from the server: the children bulk-uploaded for it, until
 * one is enrolled from it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildZeroDoseActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void theBulkUploadedZeroDoseChildrenAreListed() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Zero Dose Child");
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(ChildZeroDoseActivity.class, host.current().getClass());
        host.rotate();

        String screen = host.screen();
        assertTrue(screen, screen.contains("\"Hamza\""));
        assertFalse(screen, screen.contains("\"Ayesha\"")); // held for vac1 but not a bulk upload
        host.click("Hamza"); // the card opens the child's details
        assertTrue(host.screen(), host.screen().contains("Date of Birth: 02/05/2026"));
        host.click("Enrollment"); // the registry's birth date opens as the form's date
        assertEquals("02/05/2026", ((TextView) host.find("etDOB")).getText().toString());
        host.type("childQR", "7012345");
        host.type("motherName", "Shazia");
        host.type("etEpiNumber", "15");
        host.click("navigation_compulsory_vaccinations"); // his schedule, from that date
        for (String due : new String[]{"BCG", "OPV0", "Penta1", "OPV1"}) host.click(due + "/vaccinate");
        host.menu("menu_item_upload");
        assertEquals("501", server.received("/Enrollment/childEnrollment").get(0).getAsJsonObject().get("zeroImmunizationId").getAsString());

        host.click("OK"); // the form closes and the list, fetched again, no longer holds him
        assertEquals(ChildZeroDoseActivity.class, host.current().getClass());
        host.find("No record found");
    }
}
