/*
 * Builds each dropdown list from one DISTINCT query whose column and table names come from the
 * generated EquipmentDao properties. Filter values are bound as parameters. queryStrings runs the
 * query on the database of Dao.getSession and collects the first column into a new list.
 */
package com.example.core.db;

import android.database.Cursor;

import com.example.core.dao.Dao;
import com.example.core.model.EquipmentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists for the cold-chain equipment dropdowns, read from the Equipment table. Each list is a new,
 * modifiable list (callers add a placeholder and "Other" to it).
 */
public class EquipmentDBHelper {

    private EquipmentDBHelper() {
    }

    /** The models of one equipment type, in name order. */
    public static List<String> getModelsWithTypeId(Long equipmentTypeId) {
        // String.valueOf turns the type id into bind text; a null id becomes the text "null".
        return queryStrings("SELECT DISTINCT " + EquipmentDao.Properties.Model.columnName
                        + " FROM " + EquipmentDao.TABLENAME
                        + " WHERE " + EquipmentDao.Properties.EquipmentTypeId.columnName + " = ?"
                        + " ORDER BY " + EquipmentDao.Properties.Model.columnName,
                new String[]{String.valueOf(equipmentTypeId)});
    }

    /** Every brand once, in name order. */
    public static List<String> getDistinctBrands() {
        return queryStrings("SELECT DISTINCT " + EquipmentDao.Properties.Brand.columnName
                        + " FROM " + EquipmentDao.TABLENAME
                        + " ORDER BY " + EquipmentDao.Properties.Brand.columnName,
                null);
    }

    /** The models of one brand, in name order. */
    public static List<String> getModelsWithBrand(String brand) {
        return queryStrings("SELECT DISTINCT " + EquipmentDao.Properties.Model.columnName
                        + " FROM " + EquipmentDao.TABLENAME
                        + " WHERE " + EquipmentDao.Properties.Brand.columnName + " = ?"
                        + " ORDER BY " + EquipmentDao.Properties.Model.columnName,
                new String[]{brand});
    }

    private static List<String> queryStrings(String sql, String[] args) {
        List<String> values = new ArrayList<>();
        // Only column 0 is read, so each query must select the wanted value first.
        Cursor cursor = Dao.getSession().getDatabase().rawQuery(sql, args);
        try {
            while (cursor.moveToNext()) {
                // NULL values are skipped, so the lists never contain null; DISTINCT keeps one
                // NULL, and that one is dropped here.
                if (!cursor.isNull(0)) {
                    values.add(cursor.getString(0));
                }
            }
        } finally {
            // Closed in finally, so the cursor is released even when reading throws.
            cursor.close();
        }
        return values;
    }
}
