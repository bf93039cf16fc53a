/*
 * Enrols a week-old child through the enrolment screen, gives the due vaccines and saves the form.
 * It then reads the result from the device's saved forms, not from the RegistryServer. The static
 * helpers enrol, vaccinate and saved are also used by other tests in this package. enrol leaves
 * the host on the compulsory vaccination tab. vaccinate needs that tab's list on screen. saved
 * only finds a form after the save menu item has been pressed.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.core.db.SyncableFormsDBHelper;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.StandIn;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import pk.gov.norvovio.neirvone.R;
import start.AppHost;
import stub.RegistryServer;

/** A vaccinator enrols a child from home, gives a due compulsory vaccine and saves the form. */
@RunWith(RobolectricTestRunner.class)
public class ChildEnrollmentActivityTest {
    /**
     * Shared by every test in the class; serve sets it once before any test runs, and it is passed
     * on to HomeSteps.logIn.
     */
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void enrolmentWithAGivenVaccineIsSavedOnTheDevice() {
        // The QR text typed here becomes the child's programme id, which saved matches on later.
        AppHost host = enrol(server, "7012345");
        vaccinate(host, "BCG");
        vaccinate(host, "OPV0"); // every due vaccine must be given or refused before saving
        host.menu("menu_item_save");

        ChildPayload child = saved(host, "7012345");
        assertEquals("Ali Raza", child.getChildFirstName());
        assertEquals("12", child.getEpiNo()); // no prefix in front of the typed number
        // The first immunization is expected to be BCG; the name check below fails if the schedule
        // order changes.
        Immunization bcg = child.getImmunization().get(0);
        assertEquals("BCG", bcg.getVaccineName());
        assertEquals("VACCINATED", bcg.getVaccStatus());
        assertEquals(1, bcg.getIsVaccinated());
    }

    /** Logs in as the vaccinator, opens the enrolment and fills the bio data of a week-old boy. */
    public static AppHost enrol(RegistryServer server, String qr) {
        AppHost host = HomeSteps.logIn(server, "vac1");
        host.click("btnAttendance");
        host.click("Child Enrollment");
        host.click("rbFixed"); // the session type the home screen asks for first
        host.click("btnCheckIn");
        assertEquals(ChildEnrollmentActivity.class, host.current().getClass());

        host.type("childQR", qr);
        host.type("childName", "Ali Raza");
        host.click("cMale");
        // 86400000 ms is one day, so 7 * 86400000L = 604800000 ms puts the birth date exactly
        // seven days before now.
        Date weekAgo = new Date(System.currentTimeMillis() - 7 * 86400000L); // BCG and OPV0 are due
        // The dd/MM/yyyy pattern with an English locale keeps the typed date's layout and digits
        // independent of the JVM's default locale.
        host.type("etDOB", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(weekAgo));
        host.type("fatherName", "Raza Khan");
        host.type("motherName", "Amna Bibi");
        host.type("etEpiNumber", "12");
        host.type("etAddress", "House 5 Street 2");
        host.type("etPrimaryNum", "03001234567");
        host.click("navigation_compulsory_vaccinations");
        return host;
    }

    /** The enrolment saved on the device for that child id. */
    public static ChildPayload saved(AppHost host, String qr) {
        // Decodes each saved form's JSON as a ChildPayload and returns the first whose programme
        // id equals qr, so with duplicate ids the earliest in the list wins.
        for (SyncableForm form : SyncableFormsDBHelper.getSavedForms()) {
            ChildPayload child = new Gson().fromJson(form.getFormData(), ChildPayload.class);
            if (qr.equals(child.getChildProgID())) return child;
        }
        // The failure message carries the current screen dump, so a save that did not happen shows
        // what the form displayed instead.
        throw new AssertionError("not saved: " + qr + "\n" + host.screen());
    }

    /** Clicks the vaccinate button on the schedule row of that vaccine. */
    public static void vaccinate(AppHost host, String vaccine) {
        // Only rows that exist as child views of the list are searched; a vaccine name with no
        // matching row makes the call click nothing.
        ViewGroup list = (ViewGroup) host.find("lvCompulsoryVaccines");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // contentEquals compares the String with the CharSequence from getText directly, and
            // every matching row is clicked, not only the first.
            if (vaccine.contentEquals(((TextView) row.findViewById(R.id.tvVaccineName)).getText())) {
                row.findViewById(R.id.vaccinate).performClick();
            }
        }
        // host.idle runs once, after all matching clicks, before control returns to the caller.
        host.idle();
    }
}
