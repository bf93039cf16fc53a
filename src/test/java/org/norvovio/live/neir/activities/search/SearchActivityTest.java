/*
 * Enrols a child and uploads the form from the menu, then finds that child with the online search,
 * by id and by name. The checks cover the list entry, the gender icon and the birth date on the
 * details screen. An unknown id must end in a toast, and a child found through the child registry
 * filter must open follow-up with the registry's birth date filled in. The whole test moves
 * between screens with back presses, so each step depends on the screen the step before it left.
 */
package org.norvovio.live.neir.activities.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.core.network.StandIn;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.forms.ChildEnrollmentActivityTest;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import pk.gov.norvovio.neirvone.R;

import start.AppHost;
import stub.RegistryServer;

/**
 * A child enrolled and uploaded from the form is found by the online search, with his details;
 * another id is not.
 * A zero-dose child of the child registry shows and opens its enrolment with its birth date.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void onlineSearchFindsTheUploadedChild() {
        AppHost host = ChildEnrollmentActivityTest.enrol(server, "7012399");
        ChildEnrollmentActivityTest.vaccinate(host, "BCG");
        ChildEnrollmentActivityTest.vaccinate(host, "OPV0");
        host.menu("menu_item_upload");
        // The search later looks for the child on the server, so the upload must have reached it
        // first.
        assertEquals(host.screen(), 1, server.received("/Enrollment/childEnrollment").size());
        host.click("OK"); // the form closes
        host.click("Search");

        host.type("et_patient_id", "7012399");
        host.click("btnSearch");
        assertTrue(host.screen(), host.screen().contains("name_tv MaterialTextView \"Ali Raza\""));
        // The Robolectric shadow of the drawable reports which resource it was created from, so
        // the icon is compared by resource id rather than by pixels.
        assertEquals(R.drawable.male_icon, shadowOf(((ImageView) host.find("imgGender")).getDrawable()).getCreatedFromResId());
        host.click("Ali Raza"); // his details, born a week ago
        // Seven days of 86,400,000 ms each, that is 604,800,000 ms before now, formatted as
        // day/month/year in English to match the details screen.
        String born = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - 7 * 86400000L));
        assertTrue(host.screen(), host.screen().contains("Date of Birth: " + born));
        host.back();

        host.back(); // to the filter
        // Two back presses lead from the details screen to the filter; the search button being on
        // screen proves it.
        assertTrue(host.screen(), host.screen().contains("btnSearch"));
        host.type("et_patient_id", "7099999");
        host.click("btnSearch");
        // An id with no match produces a toast, not an empty list, so the toast text is what gets
        // checked.
        assertEquals("No record found", ShadowToast.getTextOfLatestToast());

        host.click("childRegistry"); // a zero-dose child opens with the registry's birth date
        // The id field is cleared so that only the name narrows the registry search.
        host.type("et_patient_id", "");
        host.type("name", "Hamza");
        host.click("btnSearch");
        host.click("Hamza"); // his details
        assertTrue(host.screen(), host.screen().contains("Date of Birth: 02/05/2026"));
        host.back();
        host.click("followup");
        // The follow-up form takes its birth date from the registry record, the same date that the
        // details screen shows.
        assertEquals("02/05/2026", ((TextView) host.find("etDOB")).getText().toString());
    }
}
