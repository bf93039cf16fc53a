/*
 * Caches centres and looks them up by the CentreId column, the LocationId column or exact name.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Centre;
import com.example.core.model.CentreDao;

import java.util.List;

public class CentreDBHelper {

    private CentreDBHelper() {
    }

    /**
     * Merges by insert-or-replace without clearing the table first, so centres absent from the
     * list stay until removeAllCenters runs.
     */
    public static boolean saveCentres(List<Centre> centres) {
        boolean result = false;
        try {
            Dao.getSession().getCentreDao().insertOrReplaceInTx(centres);
            result = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public static List<Centre> getCentres() {
        return Dao.getSession().getCentreDao().loadAll();
    }

    /**
     * The argument is compared with the CentreId column. Any exception, such as several matching
     * rows, is printed and turned into a null result.
     */
    public static Centre getCentreByLocationId(int locationId) {
        try {
            return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.CentreId.eq(locationId)).unique();
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Matches the LocationId column and can return many centres.
     */
    public static List<Centre> getCentresByUCs(int locationId) {
        return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.LocationId.eq(locationId)).list();
    }

    public static Centre getCentreByName(String name) {
        return Dao.getSession().getCentreDao().queryBuilder().where(CentreDao.Properties.Name.eq(name)).unique();
    }

    public static void removeAllCenters() {
        try {
            Dao.getSession().getCentreDao().deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
