/*
 * Maps Location objects to rows of the SQLite table "location" for greenDAO's generic insert,
 * update and query code. The ordinals in Properties, the column order in createTable, the
 * one-based bind indexes in bindValues and the cursor offsets in readEntity describe one layout
 * and must change together. id is the key: a row inserted with a null id gets its number from
 * SQLite, and updateKeyAfterInsert writes it back.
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
 * DAO for table &quot;location&quot;.
*/
public class LocationDao extends AbstractDao<Location, Long> {

    public static final String TABLENAME = "location";

    /**
     * Properties of entity Location.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0, the primary key; QueryBuilder conditions such as ParentId.eq(...) use these
         * constants to name columns.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        public final static Property FullName = new Property(2, String.class, "fullName", false, "fullName");
        public final static Property ShortName = new Property(3, String.class, "shortName", false, "shortName");
        public final static Property ParentId = new Property(4, Integer.class, "parentId", false, "parentId");
        public final static Property LocationType = new Property(5, Integer.class, "locationType", false, "locationType");
    }


    public LocationDao(DaoConfig config) {
        super(config);
    }
    
    public LocationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "id" INTEGER PRIMARY KEY aliases SQLite's row id; there are no other constraints, so
        // every other column may be NULL and names need not be unique.
        db.execSQL("CREATE TABLE " + constraint + "\"location\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"name\" TEXT ," + // 1: name
                "\"fullName\" TEXT ," + // 2: fullName
                "\"shortName\" TEXT ," + // 3: shortName
                "\"parentId\" INTEGER ," + // 4: parentId
                "\"locationType\" INTEGER);"); // 5: locationType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"location\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Location entity) {
        // Cleared parameters read as NULL; the statement is reused, so without this a field left
        // null would keep the previous location's value.
        stmt.clearBindings();
 
        // Bind index is ordinal plus one: id 1, name 2, fullName 3, shortName 4, parentId 5,
        // locationType 6.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(3, fullName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
 
        Integer parentId = entity.getParentId();
        // parentId and locationType are Integer, widened to long for the INTEGER columns and read
        // back with getInt.
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
 
        Integer locationType = entity.getLocationType();
        if (locationType != null) {
            stmt.bindLong(6, locationType);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Location entity) {
        // Mirror of the DatabaseStatement version for raw SQLiteStatement callers; keep both in
        // step.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(3, fullName);
        }
 
        String shortName = entity.getShortName();
        if (shortName != null) {
            stmt.bindString(4, shortName);
        }
 
        Integer parentId = entity.getParentId();
        if (parentId != null) {
            stmt.bindLong(5, parentId);
        }
 
        Integer locationType = entity.getLocationType();
        if (locationType != null) {
            stmt.bindLong(6, locationType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain query on
        // this table.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Location readEntity(Cursor cursor, int offset) {
        // Each NULL column becomes a null field; arguments follow the constructor's order, which
        // matches the column ordinals.
        Location entity = new Location( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // fullName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // shortName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // parentId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // locationType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Location entity, int offset) {
        // Overwrites every field of an existing object from the row, with the same mapping as
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFullName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setShortName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setParentId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setLocationType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Location entity, long rowId) {
        // Because id aliases the row id, rowId is the new key; an entity inserted with a null id
        // that lands in row 7 leaves this call with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Location entity) {
        // Null for a null entity as well as for one without an id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Location entity) {
        // Requires a non-null entity; a null id means the row is not yet stored.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update these rows and refresh objects in place.
        return true;
    }
    
}
