/*
 * Maps StockVaccine objects to rows of the stockVaccine table through greenDAO: createTable builds
 * the table, bindValues copies an entity's fields into a statement by column position, and
 * readEntity rebuilds an entity from a cursor row. The table has no primary key, so the key
 * methods all report that there is no key. Properties, the CREATE TABLE text, the bind indexes and
 * the cursor offsets share one column order, and all four must change together.
 */
package com.example.core.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table &quot;stockVaccine&quot;.
*/
public class StockVaccineDao extends AbstractDao<StockVaccine, Void> {

    public static final String TABLENAME = "stockVaccine";

    /**
     * Properties of entity StockVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the first column and bind parameter 1; the false flag marks that none of
         * these properties is a primary key.
         */
        public final static Property StockVaccineId = new Property(0, int.class, "stockVaccineId", false, "STOCK_VACCINE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Doses = new Property(2, int.class, "doses", false, "DOSES");
        public final static Property IsMultiDose = new Property(3, Boolean.class, "isMultiDose", false, "IS_MULTI_DOSE");
    }


    public StockVaccineDao(DaoConfig config) {
        super(config);
    }
    
    public StockVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // STOCK_VACCINE_ID is UNIQUE and NOT NULL, so a plain insert of a second row with the same
        // id fails, while SQLite's INSERT OR REPLACE deletes the older row instead.
        db.execSQL("CREATE TABLE " + constraint + "\"stockVaccine\" (" + //
                "\"STOCK_VACCINE_ID\" INTEGER NOT NULL UNIQUE ," + // 0: stockVaccineId
                "\"NAME\" TEXT ," + // 1: name
                "\"DOSES\" INTEGER NOT NULL ," + // 2: doses
                "\"IS_MULTI_DOSE\" INTEGER);"); // 3: isMultiDose
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stockVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockVaccine entity) {
        // The statement is reused between entities, and clearing it first stops a null name or
        // isMultiDose from keeping the previous entity's value, so an unbound slot becomes NULL.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStockVaccineId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDoses());
 
        Boolean isMultiDose = entity.getIsMultiDose();
        if (isMultiDose != null) {
            // The flag is stored as INTEGER 1 or 0, and a null leaves the slot unbound so the
            // column holds NULL.
            stmt.bindLong(4, isMultiDose ? 1L: 0L);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StockVaccine entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getStockVaccineId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getDoses());
 
        Boolean isMultiDose = entity.getIsMultiDose();
        if (isMultiDose != null) {
            stmt.bindLong(4, isMultiDose ? 1L: 0L);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // With Void as the key type there is no key column to read; getKey and hasKey below
        // likewise report no key.
        return null;
    }    

    @Override
    public StockVaccine readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward, so the row may sit after other columns in a wider
        // cursor; any non-zero isMultiDose reads back as true, so 1 gives true, 0 gives false and
        // NULL gives null.
        StockVaccine entity = new StockVaccine( //
            cursor.getInt(offset + 0), // stockVaccineId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getInt(offset + 2), // doses
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isMultiDose
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, StockVaccine entity, int offset) {
        // Overwrites all four fields of an existing entity in place, reading the same column
        // positions as the constructor form above.
        entity.setStockVaccineId(cursor.getInt(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDoses(cursor.getInt(offset + 2));
        entity.setIsMultiDose(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /**
     * The rowId from the insert is dropped, since StockVaccine has no key field to receive it.
     */
    @Override
    protected final Void updateKeyAfterInsert(StockVaccine entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(StockVaccine entity) {
        return null;
    }

    @Override
    public boolean hasKey(StockVaccine entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
