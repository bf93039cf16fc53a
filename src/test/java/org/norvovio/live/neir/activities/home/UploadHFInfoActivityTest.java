/*
 * Checks the health facility photo upload for vac1. The test opens the drawer, taps the profile
 * photo to reach UploadHFInfoActivity, lets the camera tap take a photo, and uploads. It checks
 * the success message and the single request body sent to updateuserprofile. Dismissing the
 * message must bring back HomeActivity.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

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

/** The vaccinator photographs the health facility from the drawer's profile photo and uploads it. */
@RunWith(RobolectricTestRunner.class)
public class UploadHFInfoActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void healthFacilityPhotoIsStoredByTheServer() {
        AppHost host = HomeSteps.logIn(server, "vac1");
        ((DrawerLayout) host.find("drawerLayout")).openDrawer(GravityCompat.START, false);
        // Lets the drawer, opened without animation, lay out before its profile photo is tapped.
        host.idle();
        host.click("profilePic");
        assertEquals(UploadHFInfoActivity.class, host.current().getClass());

        host.click("imageViewP"); // the camera takes the photo
        host.click("uploadButton");
        host.find("Your image has been uploaded successfully.");

        List<JsonElement> sent = server.received("/Enrollment/updateuserprofile");
        assertEquals(1, sent.size());
        JsonObject upload = sent.get(0).getAsJsonObject();
        // 101 is the mapped id expected for vac1, where vac2 is expected as 102 in the attendance
        // tests.
        assertEquals("101", upload.get("mappedId").getAsString());
        // A .jpg name and a positive byte count show that an actual photo file was sent.
        assertTrue(upload.get("image").getAsString().endsWith(".jpg"));
        assertTrue(upload.get("imageBytes").getAsInt() > 0);
        // Dismissing the success dialog closes the upload screen and returns to Home.
        host.click("OK");
        assertEquals(HomeActivity.class, host.current().getClass());
    }
}
