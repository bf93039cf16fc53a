/*
 * Logs in as a birth registrar, opens the birth registry woman enrolment, fills the form and
 * uploads it. It then checks the single request at /Enrollment/womenEnrollment. The top-level
 * form_type and the isBirthRegistryEnrollment flag mark it as a birth registry enrolment. The
 * typed fields arrive inside the Demographics object.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/** A birth registrar enrols a pregnant woman in the birth registry and uploads the form. */
@RunWith(RobolectricTestRunner.class)
public class WomanBREnrollmentActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void birthRegistryEnrolmentReachesTheRegistry() {
        AppHost host = HomeSteps.logIn(server, "lhw1");
        host.click("btnAttendance");
        host.click("Yes"); // the birth registrar's check-in is a plain yes/no
        host.click("Birth Registry Woman Enrollment");
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(WomanBREnrollmentActivity.class, host.current().getClass());

        host.type("etPatientId", "2026121402");
        host.type("womanName", "Rukhsana Bibi");
        host.type("husbandName", "Javed Iqbal");
        host.click("etDOB"); // the age picker, 15 years by default
        host.click("btnOk");
        host.type("etEpiNumber", "88");
        // The status is never typed: the default shown on screen is what the upload must carry.
        host.find("Pregnancy continued"); // the status the form starts with
        // The expected delivery date is typed as dd/MM/yyyy text.
        host.type("layoutEDD", "10/04/2027");
        host.type("etWeeksOfPregnancy", "20");
        host.type("etNumLiveBirths", "1");
        host.type("etAddress", "House 9 Mill Road");
        host.type("etPrimaryNum", "03007654321");
        host.menu("menu_item_upload");
        // The request is read only after the success message has appeared.
        host.find("Form submitted successfully");

        List<JsonElement> sent = server.received("/Enrollment/womenEnrollment");
        assertEquals(1, sent.size());
        JsonObject form = sent.get(0).getAsJsonObject();
        assertEquals("women_birth_registry_form", form.get("form_type").getAsString());
        assertTrue(form.get("isBirthRegistryEnrollment").getAsBoolean());
        JsonObject demographics = form.getAsJsonObject("Demographics");
        assertEquals("2026121402", demographics.get("projectId").getAsString());
        assertEquals("Rukhsana Bibi", demographics.get("womenFirstName").getAsString());
        assertEquals("Pregnancy continued", demographics.get("pregnancyStatus").getAsString());
        // The weeks, typed as text, must arrive as a JSON number.
        assertEquals(20, demographics.get("weekOfPregnancy").getAsInt());
    }
}
