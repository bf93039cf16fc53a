/*
 * Stores vaccines, one child and two of its vaccine rows through the db helper classes on a
 * Robolectric database. It then reads them back by identifier, by part of the father's name, by
 * child id and through administered records. Before each test, Core gets the application context
 * and Dao's cached instance is cleared, so nothing from an earlier test is reused. The order
 * matters: the child must be saved and receive its id before its vaccine rows refer to it.
 */
package com.example.core.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.core.Core;
import com.example.core.common.DateTimeUtils;
import com.example.core.dao.Dao;
import com.example.core.model.Administered;
import com.example.core.model.Child;
import com.example.core.model.ChildVaccine;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccinationStatus;
import com.example.core.model.payloads.Immunization;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A child enrolled offline with its vaccinations, read back through the db helpers. */
@RunWith(RobolectricTestRunner.class)
public class ChildVaccinationStoreTest {

    @Before
    public void freshDatabase() throws Exception {
        Core.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // ourInstance is private, so reflection is used to set the static field to null.
        Field session = Dao.class.getDeclaredField("ourInstance");
        session.setAccessible(true);
        session.set(null, null);
    }

    /**
     * The last argument is what this test calls stockGroup; the administered lookups below search
     * by it, not by id.
     */
    private static Vaccine vaccine(long id, String name, int stockGroup) {
        return new Vaccine(id, name, "CHILD_COMPULSORY", false, stockGroup);
    }

    @Test
    public void savedChildIsFoundWithItsDueAndAdministeredVaccines() {
        VaccineDBHelper.saveVaccines(Arrays.asList(vaccine(1, "BCG", 11), vaccine(2, "OPV-0", 12), vaccine(3, "Penta-1", 13)));

        Child child = new Child();
        child.setIdentifier("QR-1001");
        child.setChildFirstName("Ali");
        child.setFatherFirstName("Ahmed");
        child.setPatientId("P-1001");
        // Both the text and the Date form of the birth date are set, and the Date form is checked
        // after reading back.
        child.setDob("01/01/2025");
        child.setDateOfBirth(DateTimeUtils.StringToDate("01/01/2025", null));
        assertTrue(ChildDBHelper.saveChild(child));
        // saveChild fills in the generated id on the object passed to it.
        assertNotNull(child.getChildID());

        String today = DateTimeUtils.getDateddMMyyyy();
        Calendar due = DateTimeUtils.getTodaysCalendarWithoutTime();
        // Due 28 days from today, formatted with the default pattern that the read-back value is
        // compared against.
        due.add(Calendar.DATE, 28);
        String dueDate = DateTimeUtils.DateToString(due.getTime(), null);
        // The ids "1" and "3" are BCG and Penta-1; one row is given, the other scheduled.
        assertTrue(ChildVaccineDBHelper.saveChildVaccines(Arrays.asList(
                new ChildVaccine("1", VaccinationStatus.VACCINATED.name(), "501", today, today, child.getChildID(), "QR-1001",
                        0, true, today, today, today, null, null, "true", null, "vac1", "FIXED"),
                new ChildVaccine("3", VaccinationStatus.SCHEDULED.name(), null, null, dueDate, child.getChildID(), "QR-1001",
                        0, true, today, today, today, null, null, "false", null, null, null))));

        Child found = ChildDBHelper.getChildByIdentifier("QR-1001");
        assertEquals("Ali", found.getChildFirstName());
        assertEquals(DateTimeUtils.StringToDate("01/01/2025", null), found.getDateOfBirth());
        Map<String, String> filter = new HashMap<>();
        filter.put("fatherFirstName", "hme");
        // "hme" is part of Ahmed, so the filter matches on a fragment of the name.
        assertEquals(1, ChildDBHelper.getFilterChilds(filter).size());
        // An unknown identifier gives null, not an exception.
        assertNull(ChildDBHelper.getChildByIdentifier("QR-9999"));

        List<ChildVaccine> vaccines = ChildVaccineDBHelper.getVaccinesByChildID(child.getChildID().intValue());
        assertEquals(2, vaccines.size());
        // The order of getVaccinesByChildID is not relied on; the scheduled row is picked out by
        // its status.
        ChildVaccine scheduled = vaccines.get(0).getVaccineStatus().equals(VaccinationStatus.SCHEDULED.name()) ? vaccines.get(0) : vaccines.get(1);
        // The stored id is a string, so it is turned into an Integer for the lookup; 3 resolves to
        // Penta-1.
        assertEquals("Penta-1", VaccineDBHelper.getVaccineById(Integer.valueOf(scheduled.getVaccineID())).getName());
        assertEquals(dueDate, scheduled.getVaccineDueDate());

        Immunization bcg = new Immunization();
        bcg.setVaccineName("BCG");
        bcg.setVaccStatus(VaccinationStatus.VACCINATED.name());
        // Dated now, so the record falls under today's date in the lookup below.
        bcg.setDateOfVacc(DateTimeUtils.DateToStringVacc(new java.util.Date()));
        AdministeredDBHelper.updateAdministeredChildVaccines("P-1001", Collections.singletonList(bcg));
        // 11 is BCG's stock group, not its id 1; the record made from the BCG immunization is
        // found under it.
        List<Administered> administered = AdministeredDBHelper.getAllAdministeredByVaccineId(11, today);
        assertEquals(1, administered.size());
        assertEquals("P-1001", administered.get(0).getPatientId());
        // 13, Penta-1's stock group, finds nothing: a scheduled vaccine row is not an administered
        // record.
        assertEquals(0, AdministeredDBHelper.getAllAdministeredByVaccineId(13, today).size());
    }
}
