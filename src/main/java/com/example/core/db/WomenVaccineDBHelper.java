/*
 * Saves, lists and deletes a woman's vaccine records through the shared greenDAO session; saves
 * and deletes print and swallow exceptions, but the read does not.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.WomenVaccine;
import com.example.core.model.WomenVaccineDao;

import java.util.List;

public class WomenVaccineDBHelper {

    private WomenVaccineDBHelper() {
    }

    public static void removeAll() {
        try {
            Dao.getSession().getWomenVaccineDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveWomenVaccines(List<WomenVaccine> womenVaccines) {
        boolean result = true;
        try {
            Dao.getSession().getWomenVaccineDao().insertOrReplaceInTx(womenVaccines);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    public static List<WomenVaccine> getWomenVaccinesByID(Integer womenId) {
        // Returns every record whose WomenID equals the given id, or an empty list; a null id
        // throws on longValue().
        return Dao.getSession().getWomenVaccineDao().queryBuilder().where(WomenVaccineDao.Properties.WomenID.eq(womenId.longValue())).list();
    }
}
