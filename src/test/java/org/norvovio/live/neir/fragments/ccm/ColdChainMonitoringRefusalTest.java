/*
 * Opens a new cold chain form through ColdChainMonitoringFragmentTest.openNewForm, and saves it on
 * the phone instead of submitting it. The saved form is then posted straight through ApiService,
 * so the registry holds that month's form while the device still keeps its copy. Uploading from
 * Saved Forms must be refused with the month's message, and the server's count must stay at one.
 * The test depends on its server holding no form of this user before it starts.
 */
package org.norvovio.live.neir.fragments.ccm;

import static org.junit.Assert.assertEquals;

import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.network.ApiService;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A new cold chain form saved on the phone is refused at upload once the registry holds a form
 * of that month. A class of its own: its stand-in must hold no form of vac2's yet, and the other
 * test leaves one (one stand-in a test class).
 */
@RunWith(RobolectricTestRunner.class)
public class ColdChainMonitoringRefusalTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void secondNewFormOfTheMonthIsRefused() throws InterruptedException {
        // Leaves a new ADD form answered except for the final question.
        AppHost host = ColdChainMonitoringFragmentTest.openNewForm(server);
        host.answer("Yes");
        // Saves on the phone, which is what puts the form in the monitoring saved forms list read
        // below.
        host.click("ibSave");
        host.click("OK"); // Form saved successfully
        // the saved form reaches the registry, but its answer never comes back
        ApiService.postMonitoringForm(SyncableFormsDBHelper.getMonitoringSavedForms().get(0), new StandIn.Result());
        // Idles up to 100 times until the direct post has been recorded.
        for (int i = 0; i < 100 && server.received(ColdChainMonitoringFragmentTest.CCM).isEmpty(); i++) host.idle();

        host.click("Saved Forms");
        host.click("btnUpload");
        // Lets the upload job run; the registry refuses because the month already has a form.
        host.passTime();
        // Tapping the sync icon shows the refusal message stored for the form.
        host.click("ivIsSynced");
        host.find("Is mahiney ka form pehley se maujood hai. Baraye meherbani is form ko khaarij kr den.");
        // The refused upload does not add a request to the count.
        assertEquals(1, server.received(ColdChainMonitoringFragmentTest.CCM).size());
    }
}
