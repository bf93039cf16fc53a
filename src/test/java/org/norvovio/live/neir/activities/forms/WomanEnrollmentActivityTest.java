package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Administered;
import com.example.core.model.SyncableForm;
import com.example.core.model.payloads.WomenPayload;
import com.example.core.network.StandIn;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeActivity;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** A vaccinator enrols a woman from home with TT1 given today and saves the form on the device. */
@RunWith(RobolectricTestRunner.class)
public class WomanEnrollmentActivityTest {
    /**
     * Started once in serve() and shared by every test of the class.
     */
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void enrolWomanWithTT1SavesTheFormAndTheDose() {
        // Every later step drives the app through the host this returns.
        AppHost host = HomeSteps.logIn(server, "vac1");
        assertEquals(HomeActivity.class, host.current().getClass());
        host.click("btnAttendance");
        host.click("Woman Enrollment");
        // home asks for the session's type first, then opens the form
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(WomanEnrollmentActivity.class, host.current().getClass());

        // A second click toggles the box back, so the form is saved in its earlier state.
        host.click("cbIsOtherCitizen"); // ticked by mistake
        host.click("cbIsOtherCitizen");
        host.type("etPatientId", "2026121401");
        host.type("womanName", "Amina Bibi");
        host.type("fatherName", "Karim Khan");
        host.type("etEpiNumber", "123");
        host.click("etDOB"); // the age picker, 15 years by default
        host.click("btnOk");
        host.type("etAddress", "House 5 Street 2");
        host.type("etPrimaryNum", "03001234567");

        host.click("navigation_compulsory_vaccinations");
        // find takes the newest visible view with this id, so this works only while one dose
        // button shows.
        host.click("vaccineBtn"); // TT1, the one dose due
        host.pick("women_status", "Pregnant");
        host.click("OK");
        host.menu("menu_item_save");
        // find throws when no visible view shows this text, so this line is itself the check that
        // the confirmation appears.
        host.find("Form saved successfully");

        List<SyncableForm> forms = Dao.getSession().getSyncableFormDao().loadAll();
        // Exactly one row shows that one save stored one form.
        assertEquals(1, forms.size());
        // The expected id is 2026121401 + 101 = 2026121502, boxed so that it compares as a Long.
        assertEquals(Long.valueOf(2026121401L + 101), forms.get(0).getFormId());
        WomenPayload saved = new Gson().fromJson(forms.get(0).getFormData(), WomenPayload.class);
        assertEquals("women_enrollment_form", saved.getFormType());
        assertEquals("2026121401", saved.getDemographics().getProjectId());
        assertEquals("Amina Bibi", saved.getDemographics().getWomenFirstName());
        assertEquals("Karim Khan", saved.getDemographics().getFatherFirstName());
        assertEquals("03001234567", saved.getDemographics().getPrimaryContact());
        assertNotNull(saved.getDemographics().getDob());
        // The dose date only has to start with this, so it may carry more after the day;
        // Administered's date must equal it exactly.
        String today = DateTimeUtils.DateToString(new Date(), "dd/MM/yyyy");
        WomenPayload.Vaccination tt1 = saved.getVaccination().get(0);
        assertEquals("TT1", tt1.getVaccineName());
        assertEquals("Vaccinated", tt1.getStatus());
        assertTrue(tt1.getDate(), tt1.getDate().startsWith(today));
        assertEquals("Pregnant", tt1.getWomenStatus());
        // The entry after TT1 is kept as scheduled, not given.
        assertEquals("Scheduled", saved.getVaccination().get(1).getStatus());

        List<Administered> given = Dao.getSession().getAdministeredDao().loadAll();
        assertEquals(1, given.size());
        assertEquals("2026121401", given.get(0).getPatientId());
        assertEquals("TT1", given.get(0).getVaccineName());
        assertEquals(today, given.get(0).getDate());

        // OK finishes the form; idle pops it off the host's stack and home resumes.
        host.click("OK");
        assertEquals(HomeActivity.class, host.current().getClass());
    }
}
