/*
 * Stores and removes child registry rows for one user through the shared DAO session. Rows are
 * filtered by user id and by one of two flag columns, Immunized or IsZeroDoseRegistry, each
 * matched against 1. Reads return the matching rows as lists, and writes report any failure as
 * false instead of throwing.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.ChildRegistry;
import com.example.core.model.ChildRegistryDao;

import java.util.List;

public class ChildRegistryDBHelper {

    /**
     * Fetches the user's rows whose Immunized flag is 1 and deletes them one by one, so rows of
     * other users or with another flag value stay. Any failure is printed and swallowed, and the
     * caller gets no signal.
     */
    public static void removeAll(long userId) {
        try {
            List<ChildRegistry> immunized = deleteImmunized(userId);
            for (int i = 0; i < immunized.size(); i++) {
                Dao.getSession().getChildRegistryDao().delete(immunized.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static List<ChildRegistry> deleteImmunized(long userId) {
        return Dao.getSession().getChildRegistryDao().queryBuilder().where(ChildRegistryDao.Properties.Immunized.eq(1), ChildRegistryDao.Properties.UserId.eq(userId)).list();

    }

    public static boolean saveChild(ChildRegistry childRegistry) {
        try {
            // insertOrReplace writes a new row or overwrites the row that has the same key.
            Dao.getSession().getChildRegistryDao().insertOrReplace(childRegistry);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveZeroDoseChild(ChildRegistry childRegistry) {
        try {
            Dao.getSession().getChildRegistryDao().insertOrReplace(childRegistry);
            return true;
        } catch (Exception e) {
            return false;
        }


    }

    public static List<ChildRegistry> getZeroDose(long userId) {
        return Dao.getSession().getChildRegistryDao().queryBuilder()
                .where(ChildRegistryDao.Properties.IsZeroDoseRegistry.eq(1), ChildRegistryDao.Properties.UserId.eq(userId)).list();

    }

    public static Boolean removeChild(String childRegistryId) {
        try {
            // The id arrives as text, so a non-numeric string makes Long.valueOf throw, and that
            // ends as false just like a failed delete.
            Dao.getSession().getChildRegistryDao().deleteByKey(Long.valueOf(childRegistryId));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
