/*
 * Writes a one-line temperature log to a temporary file and picks it in the fridge tag screen. It
 * then scans the ILR code and the tag code, uploads, and checks the JSON the RegistryServer
 * received. The UI steps alone do not wait for the upload. The test polls the server's received
 * list, so the assertions run only once the request has arrived or the polling stops.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.network.StandIn;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.norvovio.live.neir.activities.home.HomeSteps;

import start.AppHost;
import stub.RegistryServer;

/** A fixed-site vaccinator uploads a fridge tag's log file with the ILR's and the tag's QR codes. */
@RunWith(RobolectricTestRunner.class)
public class FridgeTagActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void logFileAndBothCodesReachTheRegistry() throws IOException {
        File log = File.createTempFile("fridge-tag", ".txt");
        // The text is written as UTF-8 bytes so it can be compared byte for byte with the content
        // checked at the end, trailing newline included.
        Files.write(log.toPath(), "2026-12-14 08:00 4.5C\n".getBytes(StandardCharsets.UTF_8));
        AppHost host = HomeSteps.logIn(server, "vac2");
        // A full check-in with forms and a passTime come first; Fridge Tag is then clicked twice,
        // once to get the session prompt and once after it to open the screen.
        HomeSteps.checkInWithForms(host);
        host.passTime();
        host.click("Fridge Tag"); // asks for the session first
        host.click("rbFixed");
        host.click("btnCheckIn");
        host.click("Fridge Tag");

        host.click("select_file_button");
        host.file(log.getPath());
        host.find("Logger connected successfully");
        host.click("navigate_button");
        host.click("ilrQR/ivScan");
        host.scan("ILR-0042");
        host.click("fridgeTagQR/ivScan");
        host.scan("FTAG-7781");
        host.click("uploadFridgeTagBtn");
        // Up to 100 idle rounds are spent waiting for the request; if none arrives the loop ends
        // and get(0) below fails.
        for (int i = 0; i < 100 && server.received("/unfepi/aws/mrest/fridgeTag").isEmpty(); i++) host.idle();
        // One more idle after the request arrives, before the success message is looked for.
        host.idle();
        host.find("Form submitted successfully");

        JsonObject sent = server.received("/unfepi/aws/mrest/fridgeTag").get(0).getAsJsonObject();
        assertEquals("102", sent.get("Vaccinator").getAsString());
        assertEquals("ILR-0042", sent.get("ILRQrCode").getAsString());
        assertEquals("FTAG-7781", sent.get("FridgeTagQrCode").getAsString());
        // The log's text arrives unchanged as File.content, including its newline.
        assertEquals("2026-12-14 08:00 4.5C\n", sent.getAsJsonObject("File").get("content").getAsString());
    }
}
