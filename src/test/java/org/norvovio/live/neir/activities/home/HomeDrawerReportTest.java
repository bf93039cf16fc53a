/*
 * Checks the children defaulters report that a supervisor downloads from the drawer. The server is
 * seeded with three child records through HeldRecords.child. The test opens the drawer item,
 * enters a 30-day range and confirms, then finds the saved PDF in the app's Downloads folder. It
 * asserts on the raw PDF text: only the child whose dose fell due inside the range and was not
 * given appears.
 */
package org.norvovio.live.neir.activities.home;

import static com.example.core.network.HeldRecords.child;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.example.core.network.HeldRecords;
import com.google.gson.JsonArray;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;
import stub.RegistryServer;

/**
 * A supervisor downloads the children defaulters report of her centre from the drawer: the PDF
 * saved on the device lists the children whose dose fell due in the range and was not given.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeDrawerReportTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        JsonArray children = new JsonArray();
        // The fourth argument is read as days since the dose fell due: the expected line below
        // uses today minus 10 days for this child, who was given 10.
        children.add(child("2026121002", "Sara Khan", "Imran Khan", 10, "11", "8", "BCG")); // OPV0 overdue
        // Given 0, this child's dose falls due today, so the report must leave the child out.
        children.add(child("2026121001", "Ali Raza", "Karim Raza", 0, "11", "8"));         // due only today
        children.add(child("2026121003", "Omar Ali", "Bilal Ali", 10, "12", "9"));         // another centre
        // The second array is empty, so only the three children are held.
        server = HeldRecords.server(children, new JsonArray());
    }

    @Test
    public void childrenDefaultersReportIsSavedWithTheDefaulters() throws IOException {
        AppHost host = HomeSteps.logIn(server, "sup1");
        host.menu("children_defaulter");
        host.passTime(); // the drawer closes before the item acts
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        // The range begins 30 days back, which takes in the child due 10 days ago; dd-MM-yyyy is
        // the format typed into both fields.
        host.type("startDate", LocalDate.now().minusDays(30).format(day));
        host.type("endDate", LocalDate.now().format(day));
        host.click("OK");
        assertEquals("Download completed", ShadowToast.getTextOfLatestToast());

        // The files are filtered by name prefix and the .pdf extension, so other files in
        // Downloads are not counted.
        File[] saved = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                .listFiles((dir, name) -> name.startsWith("Children Defaulters Report") && name.endsWith(".pdf"));
        assertEquals(1, saved.length);
        // ISO-8859-1 maps every byte to one char, so the binary PDF turns into a searchable string
        // without decoding errors.
        String pdf = new String(Files.readAllBytes(saved[0].toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.startsWith("%PDF-"));
        String due = LocalDate.now().minusDays(10).format(day);
        // "(...) Tj" is the PDF text-showing operator, so the row must be written as a literal
        // string on the page; passing pdf as the message prints the whole file if the check fails.
        assertTrue(pdf, pdf.contains("(2026121002  Sara Khan s/o Imran Khan  OPV0 due " + due + ") Tj"));
        // The child due today is not a defaulter, and the third child has other centre values, so
        // neither name may appear.
        assertFalse(pdf.contains("Ali Raza"));
        assertFalse(pdf.contains("Omar Ali"));
    }
}
