/*
 * Caches equipment types locally, with a batch save, a full wipe, and a lookup of a type's name by
 * its id through raw SQL on the EquipmentType table.
 */
package com.example.core.db;

import android.database.Cursor;

import com.example.core.dao.Dao;
import com.example.core.model.EquipmentType;
import com.example.core.model.EquipmentTypeDao;

import java.util.ArrayList;
import java.util.List;

public class EquipmentTypeDBHelper {
    public static String getEquipmentTypeNameWithId(Long EquipmentTypeId) {
        // The column names come from the generated property constants, but the table name is
        // written out literally in the query text.
        String query = "SELECT " + EquipmentTypeDao.Properties.Name.columnName + " FROM EquipmentType" +
                " WHERE " + EquipmentTypeDao.Properties.EquipmentTypeId.columnName +
                " = " + EquipmentTypeId;
        ArrayList productNames = new ArrayList<>();
        Cursor cursor = Dao.getSession().getDatabase().rawQuery(query, null);
        try {
            // Only column 0 is read, which is the one selected name column; the finally block
            // closes the cursor even if reading throws.
            if (cursor.moveToFirst()) {
                do {
                    String productName = cursor.getString(0);
                    productNames.add(productName);
                }
                while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        // With no matching row the list is empty and null is returned; with several rows only the
        // first name is returned.
        return productNames.isEmpty() ? null : (String) productNames.get(0);
    }

    public static boolean saveEquipmentTypes(List<EquipmentType> records) {
        try {
            // Rows that share a key are replaced, so saving the same types twice leaves one copy
            // of each.
            Dao.getSession().getEquipmentTypeDao().insertOrReplaceInTx(records);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void removeAll() {
        try {
            Dao.getSession().getEquipmentTypeDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
