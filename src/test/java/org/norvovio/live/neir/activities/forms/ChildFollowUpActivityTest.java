/*
 * Looks up a registered child by id, gives a due vaccine and uploads the follow-up, checking the
 * request the RegistryServer received. It then opens the same child again on the same host with
 * the network off. Online, the id fetches the record from the server,
 * ChildEnrollmentActivityTest.vaccinate gives Penta1, and the upload is read back from the
 * received requests. The offline half runs on the state the first half left: it neither logs in
 * again nor chooses a session.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A vaccinator fetches a registered child by id, gives a due vaccine and uploads the follow-up; with
 * no network the child opens from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildFollowUpActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void childFoundOnTheServerIsVaccinatedAndTheUpdateReceived() throws IOException {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Child Follow-up");
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.type("etPatientId", "7000001"); // the stand-in data's child Sara, born 20/10/2026
        host.click("ok");
        host.find("Sara"); // the child's name as fetched from the server
        assertTrue(((Checkable) host.find("cFemale")).isChecked());

        host.click("navigation_compulsory_vaccinations");
        ChildEnrollmentActivityTest.vaccinate(host, "Penta1"); // due since 6 weeks; OPV1 came on 01/12
        host.menu("menu_item_upload");

        List<JsonElement> updates = server.received("/Followup/childupdate");
        // The screen dump is the assertion message, so a failed upload shows the form's state.
        assertEquals(host.screen(), 1, updates.size());
        JsonObject update = updates.get(0).getAsJsonObject();
        assertEquals("7000001", update.get("chlid").getAsString());
        // Index 2 of vacSched is expected to be Penta1; the name check below fails if the schedule
        // order differs.
        JsonObject penta1 = update.getAsJsonArray("vacSched").get(2).getAsJsonObject();
        assertEquals("Penta1", penta1.get("vaccineName").getAsString());
        assertEquals("VACCINATED", penta1.get("vaccStatus").getAsString());

        // with no network she opens from the phone, as the registry's offline sync brought her
        host.click("OK");
        // Only the network is switched off; the logged-in host and its local data remain, and the
        // id must now resolve from them.
        host.network(false);
        // Unlike the first entry, no session type is chosen before the id is typed.
        host.click("Child Follow-up");
        host.type("etPatientId", "7000001");
        host.click("ok");
        host.find("Sara");
        assertTrue(((Checkable) host.find("cFemale")).isChecked());
    }
}
