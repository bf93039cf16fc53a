/*
 * Maps SyncableForm objects to the syncableForm table through greenDAO. bindValues copies the five
 * fields into a statement by column position, readEntity rebuilds an object from a cursor row, and
 * after an insert updateKeyAfterInsert stores the new row id back into formId. Properties, the
 * CREATE TABLE text, the bind indexes and the cursor offsets share one column order and must
 * change together.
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
 * DAO for table &quot;syncableForm&quot;.
*/
public class SyncableFormDao extends AbstractDao<SyncableForm, Long> {

    public static final String TABLENAME = "syncableForm";

    /**
     * Properties of entity SyncableForm.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks formId as the primary key; column names here are the field names
         * themselves, and queries must use them as written.
         */
        public final static Property FormId = new Property(0, Long.class, "formId", true, "formId");
        public final static Property UserID = new Property(1, Long.class, "userID", false, "userID");
        public final static Property FormData = new Property(2, String.class, "formData", false, "formData");
        public final static Property UploadAttempt = new Property(3, String.class, "uploadAttempt", false, "uploadAttempt");
        public final static Property UploadError = new Property(4, String.class, "uploadError", false, "uploadError");
    }


    public SyncableFormDao(DaoConfig config) {
        super(config);
    }
    
    public SyncableFormDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A formId of type INTEGER PRIMARY KEY is SQLite's rowid, so a row inserted with no formId
        // is assigned one, typically one more than the largest existing id.
        db.execSQL("CREATE TABLE " + constraint + "\"syncableForm\" (" + //
                "\"formId\" INTEGER PRIMARY KEY ," + // 0: formId
                "\"userID\" INTEGER ," + // 1: userID
                "\"formData\" TEXT ," + // 2: formData
                "\"uploadAttempt\" TEXT ," + // 3: uploadAttempt
                "\"uploadError\" TEXT);"); // 4: uploadError
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"syncableForm\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SyncableForm entity) {
        // Cleared because the statement is reused; without this, a null field would keep the
        // previous form's bound value instead of becoming NULL.
        stmt.clearBindings();
 
        Long formId = entity.getFormId();
        // A null formId stays unbound, which lets SQLite choose the id on insert.
        if (formId != null) {
            stmt.bindLong(1, formId);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(2, userID);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(3, formData);
        }
 
        String uploadAttempt = entity.getUploadAttempt();
        if (uploadAttempt != null) {
            stmt.bindString(4, uploadAttempt);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(5, uploadError);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SyncableForm entity) {
        // Binds the same columns as the DatabaseStatement form above, for the Android
        // SQLiteStatement type.
        stmt.clearBindings();
 
        Long formId = entity.getFormId();
        if (formId != null) {
            stmt.bindLong(1, formId);
        }
 
        Long userID = entity.getUserID();
        if (userID != null) {
            stmt.bindLong(2, userID);
        }
 
        String formData = entity.getFormData();
        if (formData != null) {
            stmt.bindString(3, formData);
        }
 
        String uploadAttempt = entity.getUploadAttempt();
        if (uploadAttempt != null) {
            stmt.bindString(4, uploadAttempt);
        }
 
        String uploadError = entity.getUploadError();
        if (uploadError != null) {
            stmt.bindString(5, uploadError);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and a NULL there gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SyncableForm readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset onward and turns each NULL into null, so the result
        // mirrors what bindValues stored.
        SyncableForm entity = new SyncableForm( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // formId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // formData
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // uploadAttempt
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // uploadError
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SyncableForm entity, int offset) {
        // Refills an existing object in place; every field is overwritten, with null where the
        // column is NULL.
        entity.setFormId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setFormData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUploadAttempt(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUploadError(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SyncableForm entity, long rowId) {
        // If a form with a null formId goes into a table whose largest id is 7, rowId is usually
        // 8, and that value is set on the entity and returned.
        entity.setFormId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SyncableForm entity) {
        // Returns null for a null entity, and also for a form that has not been inserted yet.
        if(entity != null) {
            return entity.getFormId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SyncableForm entity) {
        // Unlike getKey, this reads the entity without a null check, so it must not be given null;
        // a null formId means the form has not been inserted yet.
        return entity.getFormId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
