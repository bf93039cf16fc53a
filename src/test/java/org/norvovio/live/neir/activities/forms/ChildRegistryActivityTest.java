/*
 * Fills the child registry form for a zero-dose child and checks what the RegistryServer receives
 * at /Enrollment/zerochild. The upload is tried twice. Without a refusal reason it must send
 * nothing. After a reason is picked it must send exactly one form. Because the count is still one
 * after the second attempt, the first attempt was not sent later either.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** A vaccinator registers an unvaccinated child with the refusal's reason and uploads the form. */
@RunWith(RobolectricTestRunner.class)
public class ChildRegistryActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void aRegisteredZeroDoseChildIsReceived() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Child Registry");
        host.click("rbFixed");
        host.click("btnCheckIn");

        host.type("childName", "Zain");
        host.click("cMale");
        // 200 * 86400000L is 17280000000 ms, about 200 days back; the L keeps the product a long,
        // since it is larger than an int can hold (2147483647).
        Date born = new Date(System.currentTimeMillis() - 200 * 86400000L);
        host.type("etDOB", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(born));
        host.type("fatherName", "Asif Khan");
        host.type("motherName", "Sadia");
        host.click("zeroDose/cYes");
        host.type("etAddress", "Street 7");
        host.type("etLandmark", "Mosque");
        host.type("etPrimaryNum", "03009876543");
        host.menu("menu_item_upload");
        assertEquals(0, server.received("/Enrollment/zerochild").size()); // the refusal's reason is required

        host.pick("spReasonForRefusal", "Fear of side effects");
        host.menu("menu_item_upload");
        List<JsonElement> received = server.received("/Enrollment/zerochild");
        // host.screen() is the message, so if the upload is refused the form's state is shown.
        assertEquals(host.screen(), 1, received.size());
        JsonObject form = received.get(0).getAsJsonObject();
        assertEquals("zero_immunization_form", form.get("form_type").getAsString());
        assertEquals("Zain", form.get("chdFirstName").getAsString());
    }
}
