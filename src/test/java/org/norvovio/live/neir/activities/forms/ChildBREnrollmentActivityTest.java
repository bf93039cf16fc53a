/*
 * Logs in as a birth registrar, checks in, and fills a newborn's registration, including the
 * mother's id and the doses due at birth, then saves. The referral dialog that the save raises is
 * answered in advance. The saved child is then read back from the device by its id to confirm the
 * name was kept.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.model.payloads.ChildPayload;
import com.example.core.network.StandIn;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norvovio.live.neir.activities.home.HomeSteps;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/**
 * A birth registrar registers a newborn: the save first asks, in a waiting dialog, to refer the
 * child to a centre; once answered, the form is kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildBREnrollmentActivityTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    @Test
    public void birthRegistrySaveAsksForTheReferralThenKeepsTheForm() {
        AppHost host = HomeSteps.logIn(server, "lhw1");
        host.click("btnAttendance");
        host.click("Yes"); // the birth registrar's check-in is a plain yes/no
        host.click("Birth Registry Child");
        host.click("rbFixed");
        host.click("btnCheckIn");
        assertEquals(ChildBREnrollmentActivity.class, host.current().getClass());

        host.type("childQR", "7054321");
        host.type("childName", "Zainab");
        host.click("cFemale");
        // Today's date serves as the birth date. Locale.ENGLISH fixes the formatting locale, so
        // the text does not follow the device default.
        host.type("etDOB", new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(new Date()));
        host.type("fatherName", "Imran Ali");
        host.type("motherName", "Saima Bibi");
        // The mother's registry id goes into the nested patient-id field of the woman QR view.
        host.type("womanQR/etPatientId", "2025060501");
        host.type("etEpiNumber", "21");
        host.click("sameCentre/cNo");
        host.type("etAddress", "House 3 Canal Road");
        host.type("etPrimaryNum", "03004567890");
        // The compulsory vaccinations tab must be open before the doses on it can be given.
        host.click("navigation_compulsory_vaccinations");
        ChildEnrollmentActivityTest.vaccinate(host, "BCG"); // every due vaccine is given first
        ChildEnrollmentActivityTest.vaccinate(host, "OPV0");
        // Queued before the save, since the save raises the referral dialog and waits on it.
        host.answer("OK"); // the referral the save asks for first
        host.menu("menu_item_save");

        // Reads the form back from the device by the QR id typed above, so the two ids must match.
        ChildPayload child = ChildEnrollmentActivityTest.saved(host, "7054321");
        assertEquals("Zainab", child.getChildFirstName());
    }
}
