/*
 * Walks a vaccinator through attendance into the adverse-event form and looks up a woman by the id
 * typed into the phone-number field. It checks her visit details on screen, fills the clinical
 * section and uploads, then reads the single request the server recorded. uploadWithClinicalInfo
 * is shared with ChildAdverseEventTest, so changes to its steps affect both tests.
 */
package org.norvovio.live.neir.activities.base.adverse;

import static org.junit.Assert.assertEquals;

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
 * A vaccinator reports an adverse event after a woman's last vaccination: her visit is fetched
 * from the registry, the clinical information filled in and the report uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdverseEventActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        // Shared with every class in this loader; its recorded requests are read after the upload.
        server = StandIn.server();
    }

    @Test
    public void womanAdverseEventReachesTheRegistry() {
        // Choosing Adverse Event first opens the session sheet. A fixed session with check-in then
        // lands on the adverse-event screen, which the next assertion requires.
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Adverse Event");
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(AdverseEventActivity.class, host.current().getClass());
        host.click("womanChip");
        // The id goes into the field named phonenumber, and the uploaded form's mappedId must
        // equal it.
        host.type("phonenumber", "2025060501");
        host.click("ok");
        // her visit: the town and UC by name, the doses of her last vaccination day
        host.find("Sadia Noor");
        host.find("UC-1 Old Town");
        host.find("Vaccinated on: 05/06/2025");

        uploadWithClinicalInfo(host, "Headache");

        List<JsonElement> sent = server.received("/Followup/adverseEvent");
        // Exactly one post must be recorded, so a repeated upload would fail the test.
        assertEquals(1, sent.size());
        assertEquals("WOMEN", sent.get(0).getAsJsonObject().get("entity").getAsString());
        JsonObject form = sent.get(0).getAsJsonObject().getAsJsonObject("adverseEventForm");
        assertEquals("2025060501", form.get("mappedId").getAsString());
        // The date shown on screen as dd/MM/yyyy is sent as yyyy/MM/dd with a time of day.
        assertEquals("2025/06/05 10:30:00", form.get("dateOfImmunization").getAsString());
        assertEquals("Recovered", form.get("outcome").getAsString());
        assertEquals(7, form.getAsJsonArray("childAdverseEventVaccinationDetailsList").get(0).getAsJsonObject().get("vaccineId").getAsInt());
    }

    /** Fills the clinical information (a minor reaction, recovered) and uploads the form. */
    static void uploadWithClinicalInfo(AppHost host, String symptom) {
        // Each step looks up the view it names, so order matters: the clinical tab must be open
        // before its checkbox and fields can be found.
        host.click("navigation_clininal_information");
        host.click("complain_cb"); // the last symptom, Other
        host.type("etOthers", symptom);
        // Onset is today, in the format the date field takes.
        host.type("layoutOnSetDate", DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy"));
        host.click("Minor");
        host.click("hospitalized/cNo");
        host.pick("outcome/dropdown", "Recovered");
        // This is an upload, not a save: the request goes to the server, and the success message
        // is awaited before the method returns.
        host.menu("menu_item_upload");
        host.find("Form submitted successfully");
    }
}
