/*
 * Moves Centre objects between Java and the "centre" table for greenDAO's AbstractDao, which calls
 * these hooks during its inserts, updates, loads and deletes. The columns run centreId, name,
 * locationId. That order is shared by Properties (ordinals 0 to 2), bindValues (parameters 1 to 3)
 * and readEntity (cursor columns offset to offset plus 2), and all of them must change together.
 * locationId is an Integer, so it is written with bindLong and read with getInt, and those calls
 * must match the field type if it changes. updateKeyAfterInsert puts the row id into centreId.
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
 * DAO for table &quot;centre&quot;.
*/
public class CentreDao extends AbstractDao<Centre, Long> {

    public static final String TABLENAME = "centre";

    /**
     * Properties of entity Centre.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * CentreId is the key column, the only one passing true as the fourth argument.
         */
        public final static Property CentreId = new Property(0, Long.class, "centreId", true, "centreId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
        /**
         * Integer.class must agree with Centre's field type and with the getInt calls in the
         * readEntity methods.
         */
        public final static Property LocationId = new Property(2, Integer.class, "locationId", false, "locationId");
    }


    public CentreDao(DaoConfig config) {
        super(config);
    }
    
    public CentreDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // centreId is the rowid. A centreId supplied by the server is stored as that rowid, while
        // a null one gets a fresh number from SQLite. name carries no constraint and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"centre\" (" + //
                "\"centreId\" INTEGER PRIMARY KEY ," + // 0: centreId
                "\"name\" TEXT ," + // 1: name
                "\"locationId\" INTEGER);"); // 2: locationId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"centre\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Centre entity) {
        // Resets every parameter, because fields that are null below are left unbound and must not
        // keep a previous centre's value.
        stmt.clearBindings();
 
        Long centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(1, centreId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer locationId = entity.getLocationId();
        if (locationId != null) {
            // bindLong takes a long, so the Integer widens unchanged; for example, 42 is bound as
            // 42L.
            stmt.bindLong(3, locationId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Centre entity) {
        // Mirrors the DatabaseStatement overload above for the Android statement type; the two
        // must stay identical.
        stmt.clearBindings();
 
        Long centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(1, centreId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Integer locationId = entity.getLocationId();
        if (locationId != null) {
            stmt.bindLong(3, locationId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first entity column; offset skips any columns that come before it in
        // the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Centre readEntity(Cursor cursor, int offset) {
        // locationId is read with getInt so that it fits the Integer field, and a NULL column
        // stays null.
        Centre entity = new Centre( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // centreId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // locationId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Centre entity, int offset) {
        // Refills an existing object, and overwrites fields whose columns are NULL with null.
        entity.setCentreId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocationId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Centre entity, long rowId) {
        // SQLite returns the rowid of the inserted row. For a centre inserted with a server
        // centreId, that same id comes back unchanged.
        entity.setCentreId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Centre entity) {
        if(entity != null) {
            return entity.getCentreId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Centre entity) {
        // Expects a non-null entity; getKey is the variant that tolerates null.
        return entity.getCentreId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True permits in-place writes to Centre objects, which updateKeyAfterInsert and the
        // setter-based readEntity need.
        return true;
    }
    
}
