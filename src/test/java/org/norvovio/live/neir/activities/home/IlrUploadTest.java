/*
 * Saves one ILR reading, starts the upload directly, and saves a second reading before the
 * registry's reply arrives. The test then waits for the stored count to change from two and checks
 * that the registry got a single addILR request and that only the later reading is left.
 */
package org.norvovio.live.neir.activities.home;

import static org.junit.Assert.assertEquals;

import com.example.core.db.IlrDBHelper;
import com.example.core.model.ILRPayload;
import com.example.core.network.StandIn;

import java.io.IOException;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.services.UploaderILRService;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import start.AppHost;
import stub.RegistryServer;

/** The ILR upload deletes what it sent once the registry has it, and keeps a reading saved meanwhile. */
@RunWith(RobolectricTestRunner.class)
public class IlrUploadTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    /**
     * Readings differ only in temperature, which tells afterwards which one survived.
     */
    private static ILRPayload.MorningPayload reading(String temperature) {
        ILRPayload.MorningPayload morning = new ILRPayload.MorningPayload();
        morning.setUser(102); // vac2
        morning.setOpeningTemprature(temperature);
        morning.setDateToday("18/12/2026");
        return morning;
    }

    @Test
    public void readingSavedWhileTheUploadIsInFlightIsKept() throws InterruptedException {
        AppHost host = HomeSteps.logIn(server, "vac2");
        // Lets the login's own work settle first.
        host.idle();
        IlrDBHelper.saveMorningILR(reading("4"));
        new UploaderILRService().uploadILRForms();
        IlrDBHelper.saveMorningILR(reading("5")); // the registry's answer has not come yet
        // Up to 400 rounds of 25 ms, about 10 s; each round runs what background threads have
        // posted to the main looper, so a reply handled there can delete rows.
        for (int i = 0; i < 400 && IlrDBHelper.getILRData().size() == 2; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }

        assertEquals(1, server.received("/Attendance/addILR").size());
        List<ILRPayload> left = IlrDBHelper.getILRData();
        assertEquals(1, left.size());
        assertEquals("5", left.get(0).getTemperature());
    }
}
