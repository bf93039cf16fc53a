/*
 * Runs an enrolment form through the UI by way of an AppHost and saves it instead of uploading it.
 * It then checks that the form is listed among the saved forms and reopens with its answers,
 * uploads it from that list, and checks three things: the server's record of the request, the
 * database, and the screen. The RegistryServer is created once for the class in serve(), and every
 * assertion about what reached the server reads it through received(path).
 */
package org.norvovio.live.neir.activities.savedforms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.example.core.db.SyncableFormsDBHelper;
import com.google.android.material.chip.Chip;
import com.example.core.network.StandIn;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivityTest;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A saved enrolment is listed among the saved forms, reopens as it was saved, is uploaded from
 * there and leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedFormsActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void savedFormsAreUploadedAndLeaveTheList() {
        AppHost host = ChildEnrollmentActivityTest.enrol(server, "7012377");
        host.click("navigation_bio_data");
        // An unknown gender is not the usual answer, so the reopen check further down can tell a
        // restored form from a blank one.
        host.click("cUnknown");
        host.click("navigation_compulsory_vaccinations");
        ChildEnrollmentActivityTest.vaccinate(host, "BCG");
        ChildEnrollmentActivityTest.vaccinate(host, "OPV0");
        // The form is saved, not uploaded, so nothing should reach the server until the upload
        // from the list; the single request counted later relies on this.
        host.menu("menu_item_save");
        host.click("OK"); // the form closes
        host.click("Saved Forms");
        assertTrue(host.screen(), host.screen().contains("7012377"));
        host.click("Ali Raza"); // reopened as saved: the gender stays unknown
        assertTrue(((Chip) host.find("cUnknown")).isChecked());
        host.back();
        // Confirms leaving the reopened form so that it stays in the saved list unchanged.
        host.click("Yes, quit now");

        host.click("btnUpload");
        // Without letting time pass, the upload job would not have run, and the server would still
        // show no request.
        host.passTime(); // the uploader's job runs
        List<JsonElement> received = server.received("/Enrollment/childEnrollment");
        // Exactly one request is expected, the saved form; the screen dump is passed as the
        // failure message.
        assertEquals(host.screen(), 1, received.size());
        assertEquals("7012377", received.get(0).getAsJsonObject().get("childProgID").getAsString());
        // The upload must remove the form from the database too, not only from the list on screen.
        assertTrue(SyncableFormsDBHelper.getSavedForms().isEmpty());
        assertFalse(host.screen(), host.screen().contains("7012377"));
    }
}
