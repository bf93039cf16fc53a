/*
 * Caches stock vaccines locally, with a batch save that replaces rows by key, a full wipe, a load
 * of all rows and a lookup by StockVaccineId.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.StockVaccine;
import com.example.core.model.StockVaccineDao;

import java.util.List;

public class StockVaccineDBHelper {

    public static List<StockVaccine> getAllStockVaccines() {
        return Dao.getSession().getStockVaccineDao().loadAll();
    }

    public static boolean saveStockVaccines(List<StockVaccine> records) {
        try {
            Dao.getSession().getStockVaccineDao().insertOrReplaceInTx(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static void removeAll() {
        try {
            Dao.getSession().getStockVaccineDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static StockVaccine getVaccineById(Integer vaccineId) {
        // Matches on the StockVaccineId column, not on the row key; unique() gives null when no
        // vaccine matches.
        return Dao.getSession().getStockVaccineDao().queryBuilder().where(StockVaccineDao.Properties.StockVaccineId.eq(vaccineId)).unique();

    }
}
