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
import org.robolectric.RobolectricTestRunner;

import pk.gov.norvovio.neirvone.R;
import start.AppHost;
import stub.RegistryServer;

/** A vaccinator enrols a child from home, gives a due compulsory vaccine and saves the form. */
@RunWith(RobolectricTestRunner.class)
public class ChildEnrollmentActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void enrolmentWithAGivenVaccineIsSavedOnTheDevice() {
        AppHost host = new AppHost(server);
        host.launch();
        host.type("etUserName", "vac1");
        host.type("etPassword", "vac1pass");
        host.click("rbFixed");
        host.click("btnSignIn");
        host.click("btnAttendance");
        host.click("Child Enrollment");
        host.click("rbFixed"); // the session type the home screen asks for first
        host.click("btnCheckIn");
        assertEquals(ChildEnrollmentActivity.class, host.current().getClass());

        host.type("childQR", "7012345");
        host.type("childName", "Ali Raza");
        host.click("cMale");
        Date weekAgo = new Date(System.currentTimeMillis() - 7 * 86400000L); // BCG and OPV0 are due
        host.type("etDOB", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(weekAgo));
        host.type("fatherName", "Raza Khan");
        host.type("motherName", "Amna Bibi");
        host.type("etEpiNumber", "12");
        host.type("etAddress", "House 5 Street 2");
        host.type("etPrimaryNum", "03001234567");
        host.click("navigation_compulsory_vaccinations");
        vaccinate(host, "BCG");
        vaccinate(host, "OPV0"); // every due vaccine must be given or refused before saving
        host.menu("menu_item_save");

        List<SyncableForm> saved = SyncableFormsDBHelper.getSavedForms();
        assertEquals(host.screen(), 1, saved.size());
        ChildPayload child = new Gson().fromJson(saved.get(0).getFormData(), ChildPayload.class);
        assertEquals("7012345", child.getChildProgID());
        assertEquals("Ali Raza", child.getChildFirstName());
        Immunization bcg = child.getImmunization().get(0);
        assertEquals("BCG", bcg.getVaccineName());
        assertEquals("VACCINATED", bcg.getVaccStatus());
        assertEquals(1, bcg.getIsVaccinated());
    }

    /** Clicks the vaccinate button on the schedule row of that vaccine. */
    private static void vaccinate(AppHost host, String vaccine) {
        ViewGroup list = (ViewGroup) host.find("lvCompulsoryVaccines");
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (vaccine.contentEquals(((TextView) row.findViewById(R.id.tvVaccineName)).getText())) {
                row.findViewById(R.id.vaccinate).performClick();
            }
        }
        host.idle();
    }
}
