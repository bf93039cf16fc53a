/*
 * Covers the second way of settling a due vaccine: refusing it through its details sheet instead
 * of the list's vaccinate button. It reuses ChildEnrollmentActivityTest's enrol and saved helpers
 * with its own child id, so its saved form can be told apart from the one the enrolment test
 * saves. BCG is vaccinated from the list while OPV0 is refused on its sheet.
 */
package org.norvovio.live.neir.activities.forms;

import static org.junit.Assert.assertEquals;

import com.example.core.model.payloads.ChildPayload;
import com.example.core.model.payloads.Immunization;
import com.example.core.network.StandIn;

import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;
import stub.RegistryServer;

/** The vaccine details sheet of the enrolment's schedule. */
@RunWith(RobolectricTestRunner.class)
public class ChildVaccineRefusalTest {
    private static RegistryServer server;

    @BeforeClass
    public static void serve() throws IOException {
        server = StandIn.server();
    }

    /** Refused is one of the sheet's statuses: ticked with a reason, the vaccine is saved as refused. */
    @Test
    public void aRefusedVaccineIsSavedAsRefused() {
        AppHost host = ChildEnrollmentActivityTest.enrol(server, "7012346");
        ChildEnrollmentActivityTest.vaccinate(host, "BCG");
        host.click("OPV0"); // the row opens its details sheet
        host.click("cbSheetRefused");
        host.pick("spReasonForRefusal", "Child is sick");
        host.click("btnSheetSave");
        // The form is saved only after the sheet's own save button, so the refusal is already in
        // it.
        host.menu("menu_item_save");

        ChildPayload child = ChildEnrollmentActivityTest.saved(host, "7012346");
        // Index 1 is expected to hold OPV0, after BCG at index 0.
        Immunization opv0 = child.getImmunization().get(1);
        assertEquals("OPV0", opv0.getVaccineName());
        assertEquals("REFUSED", opv0.getVaccStatus());
    }
}
