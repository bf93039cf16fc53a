/*
 * Keeps children's vaccine records in the local store, with a bulk save, a wipe of the whole table
 * and a lookup by child id.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ChildVaccine;
import com.example.core.model.ChildVaccineDao;

import java.util.List;

public class ChildVaccineDBHelper {

    private ChildVaccineDBHelper() {

    }

    public static void removeAll() {
        try {
            Dao.getSession().getChildVaccineDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveChildVaccines(List<ChildVaccine> records) {
        try {
            // All records are written in one transaction, and each one replaces any row with the
            // same key; false means the batch failed.
            Dao.getSession().getChildVaccineDao().insertOrReplaceInTx(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static List<ChildVaccine> getVaccinesByChildID(Integer childID) {
        // childID must not be null, because it is unboxed with longValue before the query runs.
        return Dao.getSession().getChildVaccineDao().queryBuilder().where(ChildVaccineDao.Properties.ChildID.eq(childID.longValue())).list();
    }
}
