/*
 * Maps StockForm objects to rows of the stockForm table, keyed by an AUTOINCREMENT Long id.
 * createTable and dropTable manage the table. The bindValues overloads write parameters 1 to 6,
 * and readEntity reads cursor offsets 0 to 5 in the same order as the Properties ordinals, so any
 * column change must touch all of these together. After an insert with a null id,
 * updateKeyAfterInsert copies the id SQLite assigned into the object.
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
 * DAO for table "stockForm".
*/
public class StockFormDao extends AbstractDao<StockForm, Long> {

    /**
     * The createTable and dropTable strings repeat this name as a literal.
     */
    public static final String TABLENAME = "stockForm";

    /**
     * Properties of entity StockForm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key. UploadErrorCode, ordinal 3, is the only Integer column; the others
         * apart from id are text.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Date = new Property(1, String.class, "date", false, "date");
        public final static Property InventoryType = new Property(2, String.class, "inventoryType", false, "inventoryType");
        public final static Property UploadErrorCode = new Property(3, Integer.class, "uploadErrorCode", false, "uploadErrorCode");
        public final static Property UploadError = new Property(4, String.class, "uploadError", false, "uploadError");
        public final static Property FormData = new Property(5, String.class, "formData", false, "formData");
    }


    public StockFormDao(DaoConfig config) {
        super(config);
    }
    
    public StockFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, calling this again leaves an existing table and its stored forms
        // intact. If it is false, the CREATE fails on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted row, so a newly inserted
        // form never takes the id of one that was removed.
        db.execSQL("CREATE TABLE " + constraint + "\"stockForm\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"date\" TEXT," + // 1: date
                "\"inventoryType\" TEXT," + // 2: inventoryType
                "\"uploadErrorCode\" INTEGER," + // 3: uploadErrorCode
                "\"uploadError\" TEXT," + // 4: uploadError
                "\"formData\" TEXT);"); // 5: formData
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"stockForm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StockForm entity) {
        // Resetting every parameter to NULL first means a null field, skipped below, is stored as
        // NULL instead of as the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 as NULL, and on insert SQLite assigns the next id.
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String inventoryType = entity.getInventoryType();
        if (inventoryType != null) {
            stmt.bindString(3, inventoryType);
        }
 
        Integer uploadErrorCode = entity.getUploadErrorCode();
        if (uploadErrorCode != null) {
            // The Integer code is widened for bindLong; for example, a code of 500 is bound as
            // 500L and read back with getInt.
            stmt.bindLong(4, uploadErrorCode);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(5, uploadError);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(6, formData);
        }
    }

    /**
     * Must bind the same fields to the same indexes as the DatabaseStatement overload above.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, StockForm entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        String inventoryType = entity.getInventoryType();
        if (inventoryType != null) {
            stmt.bindString(3, inventoryType);
        }
 
        Integer uploadErrorCode = entity.getUploadErrorCode();
        if (uploadErrorCode != null) {
            stmt.bindLong(4, uploadErrorCode);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(5, uploadError);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(6, formData);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset points at this entity's first column within a possibly wider cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public StockForm readEntity(Cursor cursor, int offset) {
        // isNull is checked before each read so that a NULL column, such as an unset
        // uploadErrorCode, becomes null instead of a default number or string.
        StockForm entity = new StockForm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // inventoryType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // uploadErrorCode
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // uploadError
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // formData
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, StockForm entity, int offset) {
        // Overwrites every field of an existing object from the row, nulls included, so no earlier
        // value survives a refresh.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInventoryType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadErrorCode(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUploadError(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFormData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(StockForm entity, long rowId) {
        // Writes the new id into the object so later update or delete calls on it find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(StockForm entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(StockForm entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Lets AbstractDao update and refresh stored forms by id.
        return true;
    }
    
}
