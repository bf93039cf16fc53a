/*
 * Keeps a per-day record of vaccines given on this device, one row per patient and stock vaccine
 * group, keyed by a dd/MM/yyyy date string. The update methods rebuild a patient's rows for today
 * from a synced child immunization list or woman vaccination list. The delete methods remove
 * today's rows that match such a list. The query methods read rows for a stock group on a date.
 * Dates are stored and matched as exact strings, so callers must pass the same dd/MM/yyyy form
 * that getDateddMMyyyy produces.
 */
package com.example.core.db;

import com.example.core.common.DateTimeUtils;
import com.example.core.common.DevicePreferences;
import com.example.core.common.VaccinationEventType;
import com.example.core.dao.Dao;
import com.example.core.model.Administered;
import com.example.core.model.AdministeredDao;
import com.example.core.model.payloads.Immunization;
import com.example.core.model.payloads.WomenPayload;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static com.example.core.common.DateTimeUtils.DateToString;
import static com.example.core.common.DateTimeUtils.StringToDate;
import static com.example.core.common.DateTimeUtils.getDateddMMyyyy;

public class AdministeredDBHelper {
    /**
     * The id is compared with the StockVaccineId column, which the update methods fill with the
     * vaccine's stock group id rather than a per-vaccine id. The date must equal the stored string
     * exactly.
     */
    public static List<Administered> getAllAdministeredByVaccineId(int vaccine_id, String date) {
        return Dao.getSession().getAdministeredDao().queryBuilder().where(
                AdministeredDao.Properties.StockVaccineId.eq(vaccine_id), AdministeredDao.Properties.Date.eq(date))
                .list();
    }

    /**
     * Same filter as getAllAdministeredByVaccineId, narrowed to rows saved under the given event
     * type; the update methods take that type from the device's vaccinator type.
     */
    public static List<Administered> getAllAdministeredByVaccinationEvent(int vaccine_id, String date, VaccinationEventType type) {
        return Dao.getSession().getAdministeredDao().queryBuilder().where(
                AdministeredDao.Properties.StockVaccineId.eq(vaccine_id), AdministeredDao.Properties.Date.eq(date),
                AdministeredDao.Properties.VaccinationEventType.eq(type))
                .list();
    }

    /**
     * Runs as one SQL delete, without detaching entities the session already holds.
     */
    public static void deleteAdministeredVaccinesByDate(String date) {
        Dao.getSession().getAdministeredDao().queryBuilder().where(
                AdministeredDao.Properties.Date.eq(date))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes every row dated yesterday or earlier; rows dated today or later stay.
     */
    public static void deletePreviousDaysAdministered() {
        List<Administered> administereds = Dao.getSession().getAdministeredDao().loadAll();
        List<Long> deleteAdministered = new ArrayList<>();

        Date yesterdayDate;
        // Both sides of the comparison are at midnight: today's calendar has no time, and a
        // dd/MM/yyyy string parses to the start of its day. So a row from yesterday compares equal
        // and is deleted, while a row from today compares greater and is kept.
        Calendar yesterday = DateTimeUtils.getTodaysCalendarWithoutTime();
        yesterday.add(Calendar.DATE, -1);
        yesterdayDate = yesterday.getTime();

        for (Administered items : administereds) {
            if (StringToDate(items.getDate(), "dd/MM/yyyy").compareTo(yesterdayDate) <= 0) {
                deleteAdministered.add(items.getId());
            }
        }

        // Each collected id is removed through its own query and delete transaction.
        for (Long id : deleteAdministered) {
            List<Administered> administereds1 = Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.Id.eq(id)).list();
            Dao.getSession().getAdministeredDao().deleteInTx(administereds1);
        }
    }

    /**
     * Clears all of today's rows for the patient before inserting. Calling it twice with the same
     * list gives the same rows, not duplicates, and vaccines dropped from the list disappear.
     */
    public static void updateAdministeredChildVaccines(String patientId, List<Immunization> immunizations) {
        Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.PatientId.eq(patientId), AdministeredDao.Properties.Date.eq(getDateddMMyyyy())).buildDelete().executeDeleteWithoutDetachingEntities();

        for (int count = 0; count < immunizations.size(); count++) {
            // Only entries with a non-empty date and a status of exactly "VACCINATED" count; the
            // match is case-sensitive, while the woman methods expect "Vaccinated".
            if (immunizations.get(count).getDateOfVacc() != null && !immunizations.get(count).getDateOfVacc().isEmpty() && immunizations.get(count).getVaccStatus() != null&&immunizations.get(count).getVaccStatus().equals("VACCINATED")) {
                // The dd/MM/yyyy HH:mm:ss timestamp is cut to its dd/MM/yyyy day so it can be
                // compared with today's string; the next line also tolerates a null result.
                String date = DateToString(StringToDate(immunizations.get(count).getDateOfVacc(), "dd/MM/yyyy HH:mm:ss"), "dd/MM/yyyy");
                if (date != null && date.equals(getDateddMMyyyy())) {
                    // The vaccine name is resolved to its stock group id, so two vaccines from one
                    // group give two rows with the same StockVaccineId.
                    int StockVaccineGroupId = VaccineDBHelper.getVaccineByName(immunizations.get(count).getVaccineName()).getStockVaccineGroupId();
                    Administered administered = new Administered();
                    administered.setDate(date);
                    administered.setStockVaccineId(StockVaccineGroupId);
                    administered.setPatientId(patientId);
                    administered.setVaccineName(immunizations.get(count).getVaccineName());
                    // The event type is the device's vaccinator type at the moment of the sync,
                    // not a value carried by the immunization.
                    administered.setVaccinationEventType(DevicePreferences.INSTANCE.getVaccinatorType());
                    Dao.getSession().getAdministeredDao().insertOrReplace(administered);
                }
            }
        }
    }


    public static void deleteAllAdministeredWithPatientId(String patientId) {
        Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.PatientId.eq(patientId)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Removes today's rows for vaccinated-today entries in the list. Unlike the update method it
     * clears nothing first, so rows for vaccines absent from the list remain.
     */
    public static void deleteAdministeredChildVaccines(String patientId, List<Immunization> immunizations) {
        for (int count = 0; count < immunizations.size(); count++) {
            if (immunizations.get(count).getDateOfVacc() != null && !immunizations.get(count).getDateOfVacc().isEmpty() && immunizations.get(count).getVaccStatus() != null&&immunizations.get(count).getVaccStatus().equals("VACCINATED")) {
                String date = DateToString(StringToDate(immunizations.get(count).getDateOfVacc(), "dd/MM/yyyy HH:mm:ss"), "dd/MM/yyyy");
                if (date != null && date.equals(getDateddMMyyyy())) {
                    int StockVaccineGroupId = VaccineDBHelper.getVaccineByName(immunizations.get(count).getVaccineName()).getStockVaccineGroupId();
                    // The delete is keyed by stock group, not by vaccine name, so one matching
                    // entry removes all of the patient's rows in that group for today.
                    Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.PatientId.eq(patientId), AdministeredDao.Properties.Date.eq(getDateddMMyyyy()), AdministeredDao.Properties.StockVaccineId.eq(StockVaccineGroupId)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        }
    }


    /**
     * Woman counterpart of updateAdministeredChildVaccines: it clears the patient's rows for
     * today, then inserts one row per vaccination dated today whose status is exactly
     * "Vaccinated".
     */
    public static void updateAdministeredWomanVaccines(String patientId, List<WomenPayload.Vaccination> vaccinations) {
        Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.PatientId.eq(patientId), AdministeredDao.Properties.Date.eq(getDateddMMyyyy())).buildDelete().executeDeleteWithoutDetachingEntities();

        for (int count = 0; count < vaccinations.size(); count++) {
            if (vaccinations.get(count).getDate() != null && !vaccinations.get(count).getDate().isEmpty() && vaccinations.get(count).getStatus() != null&&vaccinations.get(count).getStatus().equals("Vaccinated")) {
                String date = DateToString(StringToDate(vaccinations.get(count).getDate(), "dd/MM/yyyy HH:mm:ss"), "dd/MM/yyyy");
                if (date != null && date.equals(getDateddMMyyyy())) {
                    int StockVaccineGroupId = VaccineDBHelper.getVaccineByName(vaccinations.get(count).getVaccineName()).getStockVaccineGroupId();
                    Administered administered = new Administered();
                    administered.setDate(date);
                    administered.setStockVaccineId(StockVaccineGroupId);
                    administered.setPatientId(patientId);
                    administered.setVaccineName(vaccinations.get(count).getVaccineName());
                    administered.setVaccinationEventType(DevicePreferences.INSTANCE.getVaccinatorType());
                    Dao.getSession().getAdministeredDao().insertOrReplace(administered);
                }
            }
        }
    }


    /**
     * Woman counterpart of deleteAdministeredChildVaccines, with the same today-only, per-group
     * matching.
     */
    public static void deleteAdministeredWomenVaccines(String patientId, List<WomenPayload.Vaccination> vaccinations) {
        for (int count = 0; count < vaccinations.size(); count++) {
            if (vaccinations.get(count).getDate() != null && !vaccinations.get(count).getDate().isEmpty() && vaccinations.get(count).getStatus() != null&& vaccinations.get(count).getStatus().equals("Vaccinated")) {
                String date = DateToString(StringToDate(vaccinations.get(count).getDate(), "dd/MM/yyyy HH:mm:ss"), "dd/MM/yyyy");
                if (date != null && date.equals(getDateddMMyyyy())) {
                    int StockVaccineGroupId = VaccineDBHelper.getVaccineByName(vaccinations.get(count).getVaccineName()).getStockVaccineGroupId();
                    Dao.getSession().getAdministeredDao().queryBuilder().where(AdministeredDao.Properties.PatientId.eq(patientId), AdministeredDao.Properties.Date.eq(getDateddMMyyyy()), AdministeredDao.Properties.StockVaccineId.eq(StockVaccineGroupId)).buildDelete().executeDeleteWithoutDetachingEntities();
                }
            }
        }
    }
}
