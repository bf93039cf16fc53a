/*
 * Takes a birth registrar through three follow-ups in one session. First, an online follow-up for
 * a woman the RegistryServer holds. Second, a fresh fetch of the same woman that must show the
 * values just uploaded. Third, an offline follow-up for another woman held on the phone, whose
 * saved form must upload once the network is back. Each part starts from the screen the previous
 * one left, so the OK, back and confirm clicks between parts are needed to reach the entry point
 * again. The number of requests at /Followup/womenupdate links the parts: one after the first
 * upload, two once the offline form is sent.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A birth registrar follows up a woman the registry holds and uploads the form; with no network a
 * synced woman opens from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class WomanBRFollowUpActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void birthRegistryFollowUpReachesTheRegistry() throws IOException {
        AppHost host = HomeSteps.logIn(server, "lhw1");
        host.click("btnAttendance");
        host.click("Yes"); // the birth registrar's check-in is a plain yes/no
        host.click("Birth Registry Woman Follow-up");
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.type("etPatientId", "2025060501");
        host.click("ok");
        // Her name and address must be on screen before anything is typed, which shows the fetch
        // filled the form.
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
        // form_type here differs from the enrolment's, while the id and typed values arrive inside
        // Demographics.
        assertEquals("women_br_followup_form", form.get("form_type").getAsString());
        JsonObject demographics = form.getAsJsonObject("Demographics");
        assertEquals("2025060501", demographics.get("projectId").getAsString());
        assertEquals("Pregnancy continued", demographics.get("pregnancyStatus").getAsString());
        assertEquals(22, demographics.get("weekOfPregnancy").getAsInt());

        // her next follow-up opens with the delivery date and weeks the registry now holds
        host.click("OK");
        host.click("Birth Registry Woman Follow-up");
        host.type("etPatientId", "2025060501");
        host.click("ok");
        assertEquals("10/04/2027", ((TextView) host.find("layoutEDD/etDate")).getText().toString());
        assertEquals("22", ((TextView) host.find("etWeeksOfPregnancy")).getText().toString());

        // with no network, the birth-registry woman of the registry's offline sync opens from the
        // phone: 18 weeks when her form reached the registry on 30/11/2026, and the weeks since
        host.back();
        host.click("button1"); // quit the unsent form
        // The network is cut only after the unsent form has been quit, so the next lookup must be
        // served from local data.
        host.network(false);
        host.click("Birth Registry Woman Follow-up");
        host.type("etPatientId", "2026113001");
        host.click("ok");
        host.find("Farzana Akhtar");
        assertEquals("10/05/2027", ((TextView) host.find("layoutEDD/etDate")).getText().toString());
        // The weeks count is 18 plus the whole weeks elapsed since the registry received her form;
        // for example, 15 days later gives 18 + 2 = 20.
        long weeks = 18 + ChronoUnit.WEEKS.between(LocalDate.of(2026, 11, 30), LocalDate.now());
        assertEquals(String.valueOf(weeks), ((TextView) host.find("etWeeksOfPregnancy")).getText().toString());
        // her place and live births as the registry holds them; saved, she goes up once the
        // network is back as the birth-registry enrolment she is, not as a conversion
        assertEquals("Lakeside District", ((TextView) host.find("dropdownDistrict")).getText().toString());
        assertEquals("Old Town", ((TextView) host.find("dropdownTown")).getText().toString());
        assertEquals("UC-1 Old Town", ((TextView) host.find("dropdownUC")).getText().toString());
        assertEquals("1", ((TextView) host.find("etNumLiveBirths")).getText().toString());
        // With no network the form is saved rather than uploaded; the OK click that follows
        // dismisses what the save shows.
        host.menu("menu_item_save");
        host.click("OK");
        host.passTime(); // the app listens to the network five seconds after its start
        // The network comes back only after the first passTime, and the second passTime gives the
        // saved form time to be sent before the count is read.
        host.network(true);
        host.passTime();
        // Two requests in total: the first online follow-up and the form saved offline.
        assertEquals(2, server.received("/Followup/womenupdate").size());
        // Index 1 is the offline form, sent after the first upload.
        JsonObject farzana = server.received("/Followup/womenupdate").get(1).getAsJsonObject();
        assertEquals("2026113001", farzana.getAsJsonObject("Demographics").get("projectId").getAsString());
        assertTrue(farzana.get("isBirthRegistryEnrollment").getAsBoolean());
    }
}
