/*
 * Maps VaccinePrerequisite objects to rows of the vaccinePrerequisite SQLite table under
 * greenDAO's AbstractDao. Writes go through the two bindValues overloads, which fill a statement's
 * parameters 1 to 3 in column order. Reads go through readKey and readEntity, which take the same
 * columns from a cursor starting at an offset. The id column is the key: it is copied into the
 * entity after insert and read back by getKey and hasKey.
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
 * DAO for table &quot;vaccinePrerequisite&quot;.
*/
public class VaccinePrerequisiteDao extends AbstractDao<VaccinePrerequisite, Long> {

    public static final String TABLENAME = "vaccinePrerequisite";

    /**
     * Properties of entity VaccinePrerequisite.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position: cursor reads use offset plus it, and
         * statement binds use it plus one; true marks id as the primary key.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property VaccineId = new Property(1, Long.class, "vaccineId", false, "vaccineId");
        public final static Property VaccinePrerequisiteId = new Property(2, Long.class, "vaccinePrerequisiteId", false, "vaccinePrerequisiteId");
    }


    public VaccinePrerequisiteDao(DaoConfig config) {
        super(config);
    }
    
    public VaccinePrerequisiteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement is CREATE TABLE IF NOT EXISTS, so calling this on a
        // database that already has the table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"vaccinePrerequisite\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"vaccineId\" INTEGER ," + // 1: vaccineId
                "\"vaccinePrerequisiteId\" INTEGER);"); // 2: vaccinePrerequisiteId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"vaccinePrerequisite\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VaccinePrerequisite entity) {
        // Null fields are skipped below, so clearing first is what makes such a field NULL instead
        // of a value still bound from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id stays unbound, so the INTEGER PRIMARY KEY column gets NULL and SQLite
            // assigns the next row id.
            stmt.bindLong(1, id);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
 
        Long vaccinePrerequisiteId = entity.getVaccinePrerequisiteId();
        if (vaccinePrerequisiteId != null) {
            stmt.bindLong(3, vaccinePrerequisiteId);
        }
    }

    /**
     * Same bindings as above, for the platform SQLiteStatement.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, VaccinePrerequisite entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(2, vaccineId);
        }
 
        Long vaccinePrerequisiteId = entity.getVaccinePrerequisiteId();
        if (vaccinePrerequisiteId != null) {
            stmt.bindLong(3, vaccinePrerequisiteId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * The offset shifts all three reads: offset 3 reads id, vaccineId and vaccinePrerequisiteId
     * from columns 3, 4 and 5, and SQL NULL becomes a null Long.
     */
    @Override
    public VaccinePrerequisite readEntity(Cursor cursor, int offset) {
        VaccinePrerequisite entity = new VaccinePrerequisite( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // vaccineId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vaccinePrerequisiteId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VaccinePrerequisite entity, int offset) {
        // Overwrites every field, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setVaccineId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVaccinePrerequisiteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VaccinePrerequisite entity, long rowId) {
        // rowId is SQLite's new row id, so an entity inserted with a null id has its key
        // afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VaccinePrerequisite entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VaccinePrerequisite entity) {
        // Unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
