/*
 * Reads and writes vaccine prerequisite rows through the shared greenDAO session from
 * Dao.getSession(); each row pairs a VaccineId with a VaccinePrerequisiteId. Lookups follow that
 * pair in either direction, from a vaccine to its prerequisite or from a prerequisite to the
 * vaccine that follows it, and single results are turned into Vaccine objects through
 * VaccineDBHelper. Saves and deletes print and swallow exceptions, while reads let them propagate.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Vaccine;
import com.example.core.model.VaccinePrerequisite;
import com.example.core.model.VaccinePrerequisiteDao;

import java.util.List;

public class VaccinePrerequisiteDBHelper {

    /**
     * Private constructor: the class is used only through its static methods.
     */
    private VaccinePrerequisiteDBHelper(){

    }

    /**
     * Inserts or replaces the whole list in one transaction; returns false if anything throws,
     * printing the stack trace rather than rethrowing it.
     */
    public static boolean saveVaccinePrerequisite(List<VaccinePrerequisite> vaccinePrerequisites) {
        boolean result = true;
        try {
            Dao.getSession().getVaccinePrerequisiteDao().insertOrReplaceInTx(vaccinePrerequisites);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    /**
     * Deletes every prerequisite row; a failure is printed and otherwise ignored.
     */
    public static void removeAll() {
        try {
            Dao.getSession().getVaccinePrerequisiteDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<VaccinePrerequisite> getAllPrerequisites() {
        return Dao.getSession().getVaccinePrerequisiteDao().loadAll();
    }

    /**
     * Looks up the row whose VaccineId matches and returns the vaccine named by its prerequisite
     * id. limit(1) keeps the first matching row and unique() gives null when there is none. A null
     * vaccineId throws on longValue().
     */
    public static Vaccine getPrerequisiteVaccineById(Integer vaccineId) {
        VaccinePrerequisite vaccinePrerequisite = Dao.getSession().getVaccinePrerequisiteDao().queryBuilder().where(VaccinePrerequisiteDao.Properties.VaccineId.eq(vaccineId.longValue())).limit(1).unique();
        if (vaccinePrerequisite != null)
            return VaccineDBHelper.getVaccineById(vaccinePrerequisite.getVaccinePrerequisiteId().intValue());
        else
            return null;
    }

    public static Vaccine getPrerequisiteVaccineByVaccineName(String vaccineName) {
        // Resolves the name to an id first, then does the same single-row lookup as
        // getPrerequisiteVaccineById.
        Long vaccineId = VaccineDBHelper.getVaccineByName(vaccineName).getId();
        VaccinePrerequisite vaccinePrerequisite = Dao.getSession().getVaccinePrerequisiteDao().queryBuilder().where(VaccinePrerequisiteDao.Properties.VaccineId.eq(vaccineId)).limit(1).unique();
        if (vaccinePrerequisite != null)
            return VaccineDBHelper.getVaccineById(vaccinePrerequisite.getVaccinePrerequisiteId().intValue());
        else
            return null;
    }

    public static Vaccine getNextVaccineById(Integer vaccinePrerequisiteId) {
        // Reverse direction: finds the first row whose prerequisite is the given id and returns
        // the vaccine that row targets, or null if there is none.
        VaccinePrerequisite vaccine = Dao.getSession().getVaccinePrerequisiteDao().queryBuilder().where(VaccinePrerequisiteDao.Properties.VaccinePrerequisiteId.eq(vaccinePrerequisiteId.longValue())).limit(1).unique();
        if (vaccine != null)
            return VaccineDBHelper.getVaccineById(vaccine.getVaccineId().intValue());
        else
            return null;
    }

    public static VaccinePrerequisite[] getNextRequireVaccineByTargetVaccine(Vaccine vaccine) {
        // Returns every row that names this vaccine as the prerequisite, as an array; no matches
        // give an empty array.
        List<VaccinePrerequisite> vaccinePrerequisites = Dao.getSession().getVaccinePrerequisiteDao().queryBuilder().where(VaccinePrerequisiteDao.Properties.VaccinePrerequisiteId.eq(vaccine.getId())).list();
        return vaccinePrerequisites.toArray(new VaccinePrerequisite[0]);
    }

    public static VaccinePrerequisite[] getPrerequisiteVaccineByTargetVaccine(Vaccine vaccine) {
        // Returns every row whose target is this vaccine, so all of its prerequisites; no matches
        // give an empty array.
        List<VaccinePrerequisite> vaccinePrerequisites = Dao.getSession().getVaccinePrerequisiteDao().queryBuilder().where(VaccinePrerequisiteDao.Properties.VaccineId.eq(vaccine.getId())).list();
        return vaccinePrerequisites.toArray(new VaccinePrerequisite[0]);
    }
}
