/*
 * Adapts CampaignVaccine objects to the "campaignVaccine" table for greenDAO's AbstractDao, which
 * calls these hooks when it inserts, updates, loads or deletes. The three columns keep one order
 * everywhere: id, campaignId, vaccineId. That order holds across createTable, Properties (ordinals
 * 0 to 2), bindValues (parameters 1 to 3) and readEntity (cursor columns offset to offset plus 2),
 * so a schema change must touch all of them together. getKey and hasKey read id, and
 * updateKeyAfterInsert writes the row id back into it after an insert.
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
 * DAO for table &quot;campaignVaccine&quot;.
*/
public class CampaignVaccineDao extends AbstractDao<CampaignVaccine, Long> {

    public static final String TABLENAME = "campaignVaccine";

    /**
     * Properties of entity CampaignVaccine.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id carries the primary-key flag; the ordinals must follow the column order in
         * createTable.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property CampaignId = new Property(1, Long.class, "campaignId", false, "campaignId");
        public final static Property VaccineId = new Property(2, Long.class, "vaccineId", false, "vaccineId");
    }


    public CampaignVaccineDao(DaoConfig config) {
        super(config);
    }
    
    public CampaignVaccineDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No FOREIGN KEY, UNIQUE or NOT NULL is declared, so the same campaign and vaccine pair
        // can be stored in several rows, and ids that match nothing are accepted. Because id is
        // INTEGER PRIMARY KEY, it is the rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"campaignVaccine\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"campaignId\" INTEGER ," + // 1: campaignId
                "\"vaccineId\" INTEGER);"); // 2: vaccineId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campaignVaccine\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CampaignVaccine entity) {
        // A null field below binds nothing. Clearing first stops a reused statement from keeping
        // an older entity's value in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(2, campaignId);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(3, vaccineId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CampaignVaccine entity) {
        // Mirrors the DatabaseStatement overload for android.database.sqlite.SQLiteStatement; keep
        // the two identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(2, campaignId);
        }
 
        Long vaccineId = entity.getVaccineId();
        if (vaccineId != null) {
            stmt.bindLong(3, vaccineId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the id column, at offset, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CampaignVaccine readEntity(Cursor cursor, int offset) {
        // The isNull guards keep absent ids as null instead of turning them into numbers.
        CampaignVaccine entity = new CampaignVaccine( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // campaignId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // vaccineId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CampaignVaccine entity, int offset) {
        // Refreshes an existing object in place, overwriting all three fields, including with
        // null.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCampaignId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setVaccineId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CampaignVaccine entity, long rowId) {
        // Stores the assigned row id on the object, so the same instance can be updated or deleted
        // afterwards without reloading it.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CampaignVaccine entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CampaignVaccine entity) {
        // The entity must not be null here; a null id means the object has not been keyed yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base class write into objects of this type, which the in-place readEntity
        // and updateKeyAfterInsert require.
        return true;
    }
    
}
