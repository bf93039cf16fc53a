/*
 * Opens a new month's cold chain form as a fixed-site vaccinator, answers it and submits it. The
 * test then checks the single request the server received, with form type, user, month and no ILR.
 * Reopening the form must fetch it back as EDIT, and a second submit must send an EDIT request.
 * openNewForm is also used by ColdChainMonitoringRefusalTest, so it must leave the form open and
 * answered up to the final question.
 */
package org.norvovio.live.neir.fragments.ccm;

import static org.junit.Assert.assertEquals;

import com.example.core.common.DateTimeUtils;
import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.norvovio.live.neir.activities.home.HomeSteps;

import start.AppHost;
import stub.RegistryServer;

/**
 * A fixed-site vaccinator submits the month's cold chain form from Home; opened again, the form
 * comes back from the registry as the month's form to edit, and submits again.
 */
@RunWith(RobolectricTestRunner.class)
public class ColdChainMonitoringFragmentTest {
    /**
     * Package-private so that the refusal test reads the same path.
     */
    static final String CCM = "/unfepi/aws/mrest/equipment";
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void monthsFormIsReceivedAndFetchedBackForEditing() {
        AppHost host = openNewForm(server);
        // Answers the remaining question, so the form can be submitted.
        host.answer("Yes");
        host.click("ibSubmit");
        // Idles up to 100 times until the first request appears, then lets time pass before
        // dismissing the success dialog.
        for (int i = 0; i < 100 && server.received(CCM).isEmpty(); i++) host.idle();
        host.passTime();
        host.click("OK"); // Form submitted successfully

        assertEquals(1, server.received(CCM).size());
        JsonObject form = server.received(CCM).get(0).getAsJsonObject();
        assertEquals("ADD", form.get("formType").getAsString());
        assertEquals("102", form.get("userID").getAsString());
        // The month sent must equal the current month in DateTimeUtils' format.
        assertEquals(DateTimeUtils.getDateMMyyyy(), form.get("monitoringDate").getAsString());
        // Follows from answering No to having an ILR in openNewForm.
        assertEquals(false, form.get("hasILR").getAsBoolean());

        host.click("Cold Chain Monitoring");
        // Reopening fetches the month's form from the registry, so it opens as EDIT, not ADD.
        host.passTime();
        host.find("Form Type: EDIT");
        // each kind comes back as answered, so the form submits as it is
        host.answer("Yes");
        host.click("ibSubmit");
        // Waits for the second request in the same way.
        for (int i = 0; i < 100 && server.received(CCM).size() < 2; i++) host.idle();
        assertEquals(2, server.received(CCM).size());
        assertEquals("EDIT", server.received(CCM).get(1).getAsJsonObject().get("formType").getAsString());
    }

    /** vac2 checks in, picks a fixed session and opens the month's new form from Home: no device of any kind. */
    static AppHost openNewForm(RegistryServer server) {
        AppHost host = HomeSteps.logIn(server, "vac2");
        HomeSteps.checkInWithForms(host);
        host.passTime();
        // The first click only asks for the session; after choosing fixed and checking in, the
        // second click opens the form.
        host.click("Cold Chain Monitoring"); // asks for the session first
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.click("Cold Chain Monitoring");
        host.find("Form Type: ADD"); // the registry holds no form of this user yet

        // Answers No for each of the four device kinds.
        host.click("haveILR/cNo");
        host.click("haveColdBox/cNo");
        host.click("haveSVC/cNo");
        host.click("haveTMD/cNo");
        return host;
    }
}
