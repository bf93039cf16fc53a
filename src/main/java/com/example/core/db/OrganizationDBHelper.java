/*
 * Saves organizations in one batch, replacing rows that have the same key, and wipes the table.
 * Failures are printed; saveOrganizations returns false and removeAll returns nothing.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Organization;

import java.util.List;

public class OrganizationDBHelper {
    public static boolean saveOrganizations(List<Organization> records) {
        try {
            Dao.getSession().getOrganizationDao().insertOrReplaceInTx(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void removeAll() {
        try {
            Dao.getSession().getOrganizationDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
