/*
 * Stores stock entries as stock forms, where each form holds a whole StockList serialized to JSON
 * and is found by its formatted date and its inventory type. saveStocks keeps one form per date
 * and type by deleting the old one first. updateStocks rewrites a form's data and type, and
 * updateForm records the result of an upload attempt. getStockForms reads every form back, grouped
 * by date, in the order that Utils.sortDates gives.
 */
package com.example.core.db;

import android.database.Cursor;

import com.example.core.common.InventoryType;
import com.example.core.common.Utils;
import com.example.core.dao.Dao;
import com.example.core.model.StockForm;
import com.example.core.model.StockFormDao;
import com.example.core.model.StockList;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class StockDBHelper {

    public static void saveStocks(StockList stockList) {
        // The date and inventory type come only from the first stock entry, so the list must not
        // be empty and its entries are expected to share them. Deleting first leaves at most one
        // form for that date and type.
        deleteWithDateAndInventoryType(Utils.INSTANCE.getStockDate(stockList.getStock().get(0).getStockDate()), stockList.getStock().get(0).getInventoryType());
        StockForm stockForm = new StockForm();
        stockForm.setDate(Utils.INSTANCE.getStockDate(stockList.getStock().get(0).getStockDate()));
        // The whole list is serialized into the form data, not just the first entry.
        stockForm.setFormData(new Gson().toJson(stockList));
        stockForm.setInventoryType(stockList.getStock().get(0).getInventoryType().toString());
        Dao.getSession().getStockFormDao().insertOrReplaceInTx(stockForm);
    }

    public static Boolean updateStocks(String date, InventoryType inventoryType, InventoryType previousInventoryType,  String formData) {
        // Only this method formats the date itself; the other lookups here take a date that is
        // already formatted, so callers must pass them the getStockDate result.
        String formattedDate = Utils.INSTANCE.getStockDate(date);
        // The form is found under its previous inventory type and then moved to the new one. For
        // example, a form saved as ADD on a date can be rewritten as EDIT for that same date.
        StockForm stockForm = Dao.getSession().getStockFormDao().queryBuilder()
                .where(
                        StockFormDao.Properties.InventoryType.eq(previousInventoryType.toString()),
                        StockFormDao.Properties.Date.eq(formattedDate)
                )
                .unique();
        stockForm.setFormData(formData);
        // Clears the error text stored by updateForm, but leaves the error code unchanged.
        stockForm.setUploadError(null);
        stockForm.setInventoryType(inventoryType.toString());

        try {
            Dao.getSession().getStockFormDao().update(stockForm);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void deleteWithDateAndInventoryType(String date, InventoryType inventoryType) {
        StockForm stockForm = Dao.getSession().getStockFormDao().queryBuilder()
                .where(
                        StockFormDao.Properties.Date.eq(date),
                        StockFormDao.Properties.InventoryType.eq(inventoryType.toString())
                )
                .unique();
        if (stockForm != null) {
            Dao.getSession().getStockFormDao().deleteInTx(stockForm);
        }
    }

    public static void updateForm(String date, InventoryType inventoryType, String uploadError, Integer uploadErrorCode) {
        StockForm stockForm = Dao.getSession().getStockFormDao().queryBuilder()
                .where(
                        StockFormDao.Properties.Date.eq(date),
                        StockFormDao.Properties.InventoryType.eq(inventoryType.toString())
                )
                .unique();

        try {
            stockForm.setUploadError(uploadError);
            stockForm.setUploadErrorCode(uploadErrorCode);
            Dao.getSession().getStockFormDao().update(stockForm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Boolean isAddOrEditStockFormPresent(String date) {
        // Matches forms on this date whose type is ADD or EDIT; a date that holds only an UPDATE
        // form gives false.
        return !Dao.getSession().getStockFormDao().queryBuilder()
                .where(
                        StockFormDao.Properties.Date.eq(date)
                )

                .whereOr(
                        StockFormDao.Properties.InventoryType.eq(InventoryType.ADD.toString()),
                        StockFormDao.Properties.InventoryType.eq(InventoryType.EDIT.toString())
                )
                .list()
                .isEmpty();
    }

    public static Boolean isUpdateStockFormPresent(String date) {
        return !Dao.getSession().getStockFormDao().queryBuilder()
                .where(
                        StockFormDao.Properties.Date.eq(date),
                        StockFormDao.Properties.InventoryType.eq(InventoryType.UPDATE.toString())
                )

                .list()
                .isEmpty();
    }

    /** get dates of all the stocks added/updated   **/
    public static List<String> getStockDates() {
        // DISTINCT yields each date once even when several inventory types share it. The SQL sets
        // no order, so callers sort the result.
        String query = "SELECT DISTINCT " + StockFormDao.Properties.Date.columnName + " FROM stockForm";
        List<String> dates = new ArrayList<>();
        Cursor cursor = Dao.getSession().getDatabase().rawQuery(query, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    dates.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return dates;
    }

    public static List<StockForm> getStocksWithDate(String stockDate){
        return Dao.getSession().getStockFormDao().queryBuilder().where(StockFormDao.Properties.Date.eq(stockDate)).list();
    }

    public static List<StockForm> getStockForms(){
        // The dates are sorted first and the forms are then fetched date by date, so forms of the
        // same date stay together in the result.
        List<String> stockDates = StockDBHelper.getStockDates();
        List<String> stockSortedDates = Utils.INSTANCE.sortDates(stockDates);
        List<StockForm> stockForms = new ArrayList<>();
        for(String stockDate: stockSortedDates){
            stockForms.addAll(StockDBHelper.getStocksWithDate(stockDate));
        }
        return  stockForms;
    }

}
