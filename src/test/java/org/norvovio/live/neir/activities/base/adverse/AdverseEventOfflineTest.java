/*
 * Logs in online, then cuts the network and checks that the adverse-event search still finds a
 * woman and a child from the synced data. Between the two searches it backs out with the quit
 * confirmation. The child's form is filled with a death and no autopsy and saved rather than
 * uploaded, so the result is read from the saved-forms table instead of the server.
 */
package org.norvovio.live.neir.activities.base.adverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.example.core.common.DateTimeUtils;
import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.network.StandIn;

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
 * Offline, the adverse event finds the synced woman and child on the phone, though the sync holds
 * no doses for them, and a death reported without autopsy is saved as such.
 */
@RunWith(RobolectricTestRunner.class)
public class AdverseEventOfflineTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void offlineEventIsSavedForSyncedWomanAndChild() throws IOException {
        AppHost host = HomeSteps.logIn(server, "vac1");
        // The network is turned off only after login, which itself needs the server.
        host.network(false);
        host.click("btnAttendance");
        host.click("Adverse Event");
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.click("womanChip");
        host.type("phonenumber", "2025060501");
        host.click("ok");
        host.find("Sadia Noor");
        // Leaving the form asks for confirmation. After quitting, Adverse Event opens straight to
        // the search without a new check-in.
        host.back();
        host.click("Yes, quit now");
        host.click("Adverse Event");
        host.click("childChip");
        host.type("phonenumber", "7000001");
        host.click("ok");
        host.find("Sara");

        // One date string serves for both onset and death, so both fall on the current day.
        String today = DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy");
        host.click("navigation_clininal_information");
        host.click("complain_cb");
        host.type("etOthers", "Fits");
        host.type("layoutOnSetDate", today);
        host.click("Major");
        host.click("hospitalized/cNo");
        host.pick("outcome/dropdown", "Died");
        host.type("layoutDOD", today);
        host.click("No"); // the autopsy's, the last "No" on the page
        host.menu("menu_item_save");
        host.find("Form saved successfully");

        // Exactly one form must be waiting to sync, which also shows that the woman's search,
        // abandoned unsaved, left no form behind.
        List<SyncableForm> saved = SyncableFormsDBHelper.getSavedForms();
        assertEquals(1, saved.size());
        // The form data is JSON text, and the check looks for the exact key and value, so added
        // spacing or a renamed key would break it.
        assertTrue(saved.get(0).getFormData().contains("\"deathAutopsy\":\"No\""));
    }
}
