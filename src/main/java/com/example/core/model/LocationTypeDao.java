/*
 * Maps LocationType objects to the SQLite table "locationType" for greenDAO. Unlike the location
 * table, the key column here is locationTypeId rather than id, so every key method reads and
 * writes that field. Properties ordinals, the createTable column order, the one-based bind indexes
 * and the cursor offsets must stay in step.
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
 * DAO for table &quot;locationType&quot;.
*/
public class LocationTypeDao extends AbstractDao<LocationType, Long> {

    public static final String TABLENAME = "locationType";

    /**
     * Properties of entity LocationType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property LocationTypeId = new Property(0, Long.class, "locationTypeId", true, "locationTypeId");
        public final static Property TypeName = new Property(1, String.class, "typeName", false, "typeName");
    }


    public LocationTypeDao(DaoConfig config) {
        super(config);
    }
    
    public LocationTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // locationTypeId INTEGER PRIMARY KEY aliases SQLite's row id, so a type inserted without
        // an id gets the next row number.
        db.execSQL("CREATE TABLE " + constraint + "\"locationType\" (" + //
                "\"locationTypeId\" INTEGER PRIMARY KEY ," + // 0: locationTypeId
                "\"typeName\" TEXT);"); // 1: typeName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"locationType\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationType entity) {
        // Clearing first makes a null typeName or key go in as NULL instead of reusing the
        // previous entity's binding.
        stmt.clearBindings();
 
        // Index 1 for the key at ordinal 0, index 2 for typeName at ordinal 1.
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(1, locationTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationType entity) {
        // Same binding for raw SQLiteStatement callers; keep both versions identical.
        stmt.clearBindings();
 
        Long locationTypeId = entity.getLocationTypeId();
        if (locationTypeId != null) {
            stmt.bindLong(1, locationTypeId);
        }
 
        String typeName = entity.getTypeName();
        if (typeName != null) {
            stmt.bindString(2, typeName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from the first column of this entity's block, which starts at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LocationType readEntity(Cursor cursor, int offset) {
        // NULL columns become null fields; the order matches the two-argument constructor.
        LocationType entity = new LocationType( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // locationTypeId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // typeName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LocationType entity, int offset) {
        entity.setLocationTypeId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTypeName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LocationType entity, long rowId) {
        // rowId is the stored key because locationTypeId aliases the row id; writing it back lets
        // later updates and deletes find the row.
        entity.setLocationTypeId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LocationType entity) {
        // Null for a null entity or for one not yet stored.
        if(entity != null) {
            return entity.getLocationTypeId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LocationType entity) {
        // The entity must be non-null here.
        return entity.getLocationTypeId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
