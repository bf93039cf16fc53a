/*
 * Follows the same path as the woman's adverse-event test but with the child chip. The child is
 * looked up by id, its visit details are checked on screen, a batch number is typed, and the
 * shared clinical-information helper uploads the form. The recorded request must name the CHILD
 * entity and carry the typed id and batch number in its first dose.
 */
package org.norvovio.live.neir.activities.base.adverse;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A vaccinator reports an adverse event after a child's last vaccination: the child's visit is
 * fetched from the registry (its own class: the app's login and attendance outlive a test in one
 * class loader).
 */
@RunWith(RobolectricTestRunner.class)
public class ChildAdverseEventTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void childAdverseEventReachesTheRegistry() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Adverse Event");
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.click("childChip");
        host.type("phonenumber", "7000001");
        // The id typed here becomes mappedId in the uploaded form.
        host.click("ok");
        // the child's visit: its tehsil and UC by name, the dose of its last vaccination day
        host.find("Sara");
        host.find("Old Town");
        host.find("UC-1 Old Town");
        host.find("Vaccinated on: 01/12/2026");
        host.find("Amna Khan");
        // The batch number is typed on the visit screen, before the clinical tab, and must
        // reappear on the dose that is sent.
        host.type("etBatchNo", "B-17");

        AdverseEventActivityTest.uploadWithClinicalInfo(host, "Irritability");

        // Only the first recorded request is read, so this relies on no earlier upload to this
        // path on the same server.
        JsonObject event = server.received("/Followup/adverseEvent").get(0).getAsJsonObject();
        assertEquals("CHILD", event.get("entity").getAsString());
        JsonObject form = event.getAsJsonObject("adverseEventForm");
        assertEquals("7000001", form.get("mappedId").getAsString());
        // The day shown on screen is sent as yyyy/MM/dd with 00:00:00 as its time.
        assertEquals("2026/12/01 00:00:00", form.get("dateOfImmunization").getAsString());
        JsonObject dose = form.getAsJsonArray("childAdverseEventVaccinationDetailsList").get(0).getAsJsonObject();
        assertEquals(4, dose.get("vaccineId").getAsInt()); // OPV1
        assertEquals("B-17", dose.get("batchNo").getAsString());
    }
}
