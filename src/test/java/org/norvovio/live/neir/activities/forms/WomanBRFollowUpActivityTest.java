package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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

/** A birth registrar follows up a woman the registry holds and uploads the form. */
@RunWith(RobolectricTestRunner.class)
public class WomanBRFollowUpActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void birthRegistryFollowUpReachesTheRegistry() {
        AppHost host = HomeSteps.logIn(server, "lhw1");
        host.click("btnAttendance");
        host.click("Yes"); // the birth registrar's check-in is a plain yes/no
        host.click("Birth Registry Woman Follow-up");
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.type("etPatientId", "2025060501");
        host.click("ok");
        host.find("Sadia Noor"); // her record, fetched from the registry
        host.find("House 12 Canal Road");
        host.type("layoutEDD", "10/04/2027");
        host.type("etWeeksOfPregnancy", "22");
        host.type("etNumLiveBirths", "1");
        host.menu("menu_item_upload");
        host.find("Form submitted successfully");

        List<JsonElement> sent = server.received("/Followup/womenupdate");
        assertEquals(1, sent.size());
        JsonObject form = sent.get(0).getAsJsonObject();
        assertEquals("women_br_followup_form", form.get("form_type").getAsString());
        JsonObject demographics = form.getAsJsonObject("Demographics");
        assertEquals("2025060501", demographics.get("projectId").getAsString());
        assertEquals("Pregnancy continued", demographics.get("pregnancyStatus").getAsString());
        assertEquals(22, demographics.get("weekOfPregnancy").getAsInt());

        // her next follow-up opens with the delivery date the registry now holds
        host.click("OK");
        host.click("Birth Registry Woman Follow-up");
        host.type("etPatientId", "2025060501");
        host.click("ok");
        assertEquals("10/04/2027", ((TextView) host.find("layoutEDD/etDate")).getText().toString());
    }
}
