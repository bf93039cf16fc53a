/*
 * Static wrappers for the vaccine gap type table: a transactional bulk save that replaces rows
 * with matching keys and returns false on failure, a clear that only prints errors, and reads of
 * all rows or of one by id.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.VaccineGapType;
import com.example.core.model.VaccineGapTypeDao;

import java.util.List;

public class VaccineGapTypeDBHelper {

    private VaccineGapTypeDBHelper() {
        // No instances, only static helper methods.
    }

    public static boolean saveVaccineGapTypes(List<VaccineGapType> gapTypes) {

        try {
            Dao.getSession().getVaccineGapTypeDao().insertOrReplaceInTx(gapTypes);

            return true;

        } catch (Exception ex) {

            ex.printStackTrace();
            return false;
        }

    }

    public static void removeAll() {

        try {
            Dao.getSession().getVaccineGapTypeDao().deleteAll();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static List<VaccineGapType> getAllGapTypes() {
        return Dao.getSession().getVaccineGapTypeDao().loadAll();
    }

    public static VaccineGapType getGapTypesById(Integer id) {
        // The Integer id is widened to long to match the Id column, and unique() returns null when
        // no row has it.
        return Dao.getSession().getVaccineGapTypeDao().queryBuilder().where(VaccineGapTypeDao.Properties.Id.eq(id.longValue())).unique();
    }
}
