/*
 * Maps MonthlyFormCheck entities to rows of the three-column MonthlyFormCheckList SQLite table
 * through greenDAO. The Properties indices, the column order in createTable, the bind positions in
 * bindValues and the cursor offsets in readEntity all follow one order: userID, formDate,
 * formType. A column change therefore has to be made in all four places. The table has no primary
 * key: the key type is Void, and the key methods return null or false, so the row id from an
 * insert is never written back to the entity.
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
 * DAO for table &quot;MonthlyFormCheckList&quot;.
*/
public class MonthlyFormCheckDao extends AbstractDao<MonthlyFormCheck, Void> {

    public static final String TABLENAME = "MonthlyFormCheckList";

    /**
     * Properties of entity MonthlyFormCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 here corresponds to bind position 1 and cursor offset+0. The false flag marks
         * this property as not being a primary key.
         */
        public final static Property UserID = new Property(0, int.class, "userID", false, "userID");
        public final static Property FormDate = new Property(1, String.class, "formDate", false, "formDate");
        public final static Property FormType = new Property(2, String.class, "formType", false, "formType");
    }


    public MonthlyFormCheckDao(DaoConfig config) {
        super(config);
    }
    
    public MonthlyFormCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does not raise an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"MonthlyFormCheckList\" (" +
                "\"userID\" INTEGER NOT NULL ," + // 0: userID
                "\"formDate\" TEXT," + // 1: formDate
                "\"formType\" TEXT);"); // 2: formType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MonthlyFormCheckList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MonthlyFormCheck entity) {
        // Clearing first makes a skipped null column bind as SQL NULL. Without it, a reused
        // statement would keep the value bound for an earlier entity.
        stmt.clearBindings();
        // userID is a primitive int and its column is NOT NULL, so it is bound on every call
        // without a null check.
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
 
        String formType = entity.getFormType();
        if (formType != null) {
            stmt.bindString(3, formType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MonthlyFormCheck entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserID());
 
        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
 
        String formType = entity.getFormType();
        if (formType != null) {
            stmt.bindString(3, formType);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public MonthlyFormCheck readEntity(Cursor cursor, int offset) {
        // userID is read with getInt and no isNull check because the column is declared NOT NULL.
        // The two text columns map SQL NULL back to a Java null.
        MonthlyFormCheck entity = new MonthlyFormCheck(
            cursor.getInt(offset + 0), // userID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // formDate
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // formType
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, MonthlyFormCheck entity, int offset) {
        entity.setUserID(cursor.getInt(offset + 0));
        entity.setFormDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFormType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected final Void updateKeyAfterInsert(MonthlyFormCheck entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(MonthlyFormCheck entity) {
        return null;
    }

    @Override
    public boolean hasKey(MonthlyFormCheck entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
