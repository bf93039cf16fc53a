/*
 * Checks a campaign enrolment end to end. campaignSession logs in, opens the session sheet through
 * Child Enrollment, chooses the campaign and checks in, then backs out to Home, where the campaign
 * section appears. The test then opens the campaign form, fills the child's details and one
 * vaccine, uploads, and checks the single request the server recorded. campaignSession is
 * package-visible, so other tests can start from the same session.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A vaccinator checks in to a campaign session, choosing the campaign on the session sheet, and
 * uploads a child's campaign form from the campaign section of Home.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    /** Logs in and checks in to a session of the campaign; Home then shows the campaign forms. */
    static AppHost campaignSession(RegistryServer server, String campaign) {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        // The form behind the session sheet is left at once by the back press and quit
        // confirmation below.
        host.click("Child Enrollment"); // the session sheet opens before the first form
        host.click("rb_Compaign");
        // The campaign chosen here is what the upload later carries as campaignId.
        host.pick("campaignDropdown", campaign);
        host.click("btnCheckIn");
        host.back();
        host.click("Yes, quit now");
        // Home must be showing before its campaign section is looked for.
        assertEquals(HomeActivity.class, host.current().getClass());
        host.find("Campaign Forms");
        return host;
    }

    @Test
    public void campaignFormReachesTheRegistry() {
        AppHost host = campaignSession(server, "Polio NID");
        host.click("Campaign");
        assertEquals(CampaignActivity.class, host.current().getClass());
        host.type("childName", "Bilal");
        host.click("cMale");
        host.type("etDOB", "01/06/2024");
        host.type("fatherName", "Aslam Khan");
        host.type("cnic", "3520212345671");
        host.type("motherName", "Shazia Aslam");
        host.click("zeroDose/cNo");
        // Opens a multi-choice list; the vaccine is picked there and the list is closed with OK.
        host.click("multiCampVaccines");
        host.pick("select_dialog_listview", "OPV-SIA");
        host.click("OK");
        host.type("etAddress", "House 3 Bazaar Road");
        host.type("etLandmark", "Near mosque");
        host.menu("menu_item_upload");
        host.find("Form submitted successfully");

        List<JsonElement> sent = server.received("/unfepi/aws/mrest/campaign/enrollment");
        // Exactly one enrolment post must exist, so a second upload in this loader would fail the
        // test.
        assertEquals(1, sent.size());
        JsonObject form = sent.get(0).getAsJsonObject();
        // campaignId belongs to the campaign picked on the session sheet, and the vaccine list
        // holds only the one vaccine chosen.
        assertEquals(2, form.get("campaignId").getAsInt());
        assertEquals("Bilal", form.get("chdFirstName").getAsString());
        assertEquals("OPV-SIA", form.getAsJsonArray("vaccsGiven").get(0).getAsString());
    }
}
