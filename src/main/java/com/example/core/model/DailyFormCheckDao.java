/*
 * Maps DailyFormCheck objects to the SQLite table DailyFormCheckList through greenDAO. createTable
 * and dropTable manage the table, bindValues writes an object's two fields as statement parameters
 * 1 and 2, and the readEntity overloads rebuild or refresh an object from a cursor starting at a
 * given column offset. The table has no primary key and no index, so the key methods return null
 * or false and the same user and date can be stored more than once.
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
 * DAO for table "DailyFormCheckList".
 */
public class DailyFormCheckDao extends AbstractDao<DailyFormCheck, Void> {

    public static final String TABLENAME = "DailyFormCheckList";

    /**
     * Properties of entity DailyFormCheck.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property UserID = new Property(0, int.class, "userID", false, "userID");
        public final static Property FormDate = new Property(1, String.class, "formDate", false, "formDate");
    }


    public DailyFormCheckDao(DaoConfig config) {
        super(config);
    }

    public DailyFormCheckDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts "CREATE TABLE IF NOT EXISTS", so calling it
        // on an existing table does nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DailyFormCheckList\" (" + //
                "\"userID\" INTEGER NOT NULL ," + // 0: userID
                "\"formDate\" TEXT);"); // 1: formDate
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DailyFormCheckList\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyFormCheck entity) {
        // Clearing first makes a null formDate bind as NULL instead of the value left from the
        // previous execution of a reused statement.
        stmt.clearBindings();
        // userID is a primitive int in a NOT NULL column, so it is always bound.
        stmt.bindLong(1, entity.getUserID());

        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyFormCheck entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getUserID());

        String formDate = entity.getFormDate();
        if (formDate != null) {
            stmt.bindString(2, formDate);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column is mapped, so no key is read.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public DailyFormCheck readEntity(Cursor cursor, int offset) {
        // Column offset 0 is userID and offset 1 is formDate; a NULL formDate becomes null.
        DailyFormCheck entity = new DailyFormCheck( //
                cursor.getInt(offset + 0), // userID
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // formDate
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DailyFormCheck entity, int offset) {
        entity.setUserID(cursor.getInt(offset + 0));
        entity.setFormDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Void updateKeyAfterInsert(DailyFormCheck entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Void getKey(DailyFormCheck entity) {
        // Entities have no key value because the table maps none.
        return null;
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DailyFormCheck entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
