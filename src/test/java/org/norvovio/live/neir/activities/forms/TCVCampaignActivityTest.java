/*
 * Opens a TCV campaign session through CampaignActivityTest.campaignSession and fills a child's
 * form with the vaccine marked as given. After the upload it checks that exactly one enrolment
 * reached the campaign endpoint, carrying the campaign's id and Typhoid as the given vaccine.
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
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** In a session of the typhoid campaign, a vaccinator uploads a child's TCV form with the dose given. */
@RunWith(RobolectricTestRunner.class)
public class TCVCampaignActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void tcvFormReachesTheRegistry() {
        // The session name picks the campaign whose id is compared with campaignId below.
        AppHost host = CampaignActivityTest.campaignSession(server, "TCV Catch-up");
        host.click("TCV Campaign");
        assertEquals(TCVCampaignActivity.class, host.current().getClass());
        host.type("childName", "Hina");
        host.click("cFemale");
        host.type("etDOB", "01/06/2020");
        host.type("fatherName", "Aslam Khan");
        host.type("motherName", "Shazia Aslam");
        host.click("zeroDose/cNo");
        host.click("imageViewCheck"); // given
        host.menu("menu_item_upload");
        host.find("Form submitted successfully");

        // The requests are read after the success message has been found, so the upload has
        // already been recorded.
        List<JsonElement> sent = server.received("/unfepi/aws/mrest/campaign/enrollment");
        assertEquals(1, sent.size());
        JsonObject form = sent.get(0).getAsJsonObject();
        // campaignId is read as an int, so the JSON value must be numeric.
        assertEquals(1, form.get("campaignId").getAsInt());
        assertEquals("Typhoid", form.getAsJsonArray("vaccsGiven").get(0).getAsString());
    }
}
