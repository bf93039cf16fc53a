/*
 * Drives the woman follow-up flow through the app's own screens and then checks what the server
 * recorded. The server is started once for the class, HomeSteps logs in as vac1, and the test
 * checks in to a fixed session with the follow-up option. It then opens a woman's record by
 * project id, gives the dose the vaccination tab offers and uploads. Finally it reads the one
 * request body posted to the follow-up path and compares its form type, project id and second
 * vaccination entry with what was entered.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.core.common.DateTimeUtils;
import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A vaccinator finds a woman of the registry by her id, gives her the TT2 that is due after her
 * TT1 and uploads the follow-up.
 */
@RunWith(RobolectricTestRunner.class)
public class WomanFollowUpActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void dueTT2GivenReachesTheRegistry() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Woman Follow-up");
        host.click("rbFixed");
        host.click("btnCheckIn");
        // The check-in reached through the Woman Follow-up option must land on
        // WomanFollowUpActivity, because the next steps look for that screen's views.
        assertEquals(WomanFollowUpActivity.class, host.current().getClass());
        host.type("etPatientId", "2025060501");
        host.click("ok");
        host.find("Sadia Noor");
        host.click("navigation_compulsory_vaccinations");
        host.find("Vaccinated : 05/06/2025");
        // The tap is expected to mark TT2 given, which the Vaccination array in the upload
        // confirms below.
        host.click("vaccineBtn"); // TT2, due since its gap after TT1 has passed
        host.pick("women_status", "Pregnant");
        host.click("OK");
        host.menu("menu_item_upload");
        host.find("Form submitted successfully");

        // received(path) returns the bodies posted to that path; a size of 1 means the upload ran
        // exactly once.
        List<JsonElement> sent = server.received("/Followup/womenupdate");
        assertEquals(1, sent.size());
        JsonObject form = sent.get(0).getAsJsonObject();
        assertEquals("women_followup_form", form.get("form_type").getAsString());
        assertEquals("2025060501", form.getAsJsonObject("Demographics").get("projectId").getAsString());
        // Index 1 is read because the test expects the TT2 entry second in the Vaccination array.
        JsonObject tt2 = form.getAsJsonArray("Vaccination").get(1).getAsJsonObject();
        assertEquals("TT2", tt2.get("vaccineName").getAsString());
        assertEquals("Vaccinated", tt2.get("status").getAsString());
        // Only the start of the value is compared, with today's date as dd/MM/yyyy, so any time
        // part the app appends does not matter.
        assertTrue(tt2.get("date").getAsString().startsWith(DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy")));
    }
}
