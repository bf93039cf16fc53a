/*
 * Maps Campaign objects to and from the SQLite table "campaign" through the hooks that greenDAO's
 * AbstractDao calls when it inserts, updates, loads or deletes. Every method depends on one fixed
 * column order: campaignId, campaignName, ageLimitLower, ageLimitUpper. Properties numbers these
 * columns 0 to 3, bindValues writes them to statement parameters 1 to 4, and readEntity reads them
 * from cursor columns offset to offset plus 3. Adding or reordering a column therefore means
 * editing createTable, Properties, both bindValues overloads and both readEntity methods together.
 * Keys flow both ways: getKey and hasKey read campaignId, and updateKeyAfterInsert writes the new
 * row id back into it.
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
 * DAO for table &quot;campaign&quot;.
*/
public class CampaignDao extends AbstractDao<Campaign, Long> {

    /**
     * The same text is hardcoded again, quoted, in createTable and dropTable, so a rename has to
     * change all three places.
     */
    public static final String TABLENAME = "campaign";

    /**
     * Properties of entity Campaign.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only CampaignId passes true as the fourth argument, which marks it as the primary key.
         * The ordinals 0 to 3 must match the column order in createTable and the positions used
         * when binding and reading.
         */
        public final static Property CampaignId = new Property(0, Long.class, "campaignId", true, "campaignId");
        public final static Property CampaignName = new Property(1, String.class, "campaignName", false, "campaignName");
        public final static Property AgeLimitLower = new Property(2, Long.class, "ageLimitLower", false, "ageLimitLower");
        public final static Property AgeLimitUpper = new Property(3, Long.class, "ageLimitUpper", false, "ageLimitUpper");
    }


    public CampaignDao(DaoConfig config) {
        super(config);
    }
    
    public CampaignDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite, INTEGER PRIMARY KEY makes campaignId the rowid, so inserting with it NULL
        // lets SQLite choose the id. No column is NOT NULL, so the name and both age limits may be
        // absent.
        db.execSQL("CREATE TABLE " + constraint + "\"campaign\" (" + //
                "\"campaignId\" INTEGER PRIMARY KEY ," + // 0: campaignId
                "\"campaignName\" TEXT," + // 1: campaignName
                "\"ageLimitLower\" INTEGER," + // 2: ageLimitLower
                "\"ageLimitUpper\" INTEGER);"); // 3: ageLimitUpper
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"campaign\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Campaign entity) {
        // The base class reuses statements, and a null field is skipped below. Without clearing, a
        // skipped parameter would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        // Parameters are 1-based, so ordinal n binds at n plus 1; for example, ageLimitLower has
        // ordinal 2 and goes to parameter 3.
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(1, campaignId);
        }
 
        String campaignName = entity.getCampaignName();
        if (campaignName != null) {
            stmt.bindString(2, campaignName);
        }
 
        Long ageLimitLower = entity.getAgeLimitLower();
        if (ageLimitLower != null) {
            stmt.bindLong(3, ageLimitLower);
        }
 
        Long ageLimitUpper = entity.getAgeLimitUpper();
        if (ageLimitUpper != null) {
            stmt.bindLong(4, ageLimitUpper);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Campaign entity) {
        // Does the same binding as the DatabaseStatement overload, but for the Android statement
        // type, so the two must stay in step.
        stmt.clearBindings();
 
        Long campaignId = entity.getCampaignId();
        if (campaignId != null) {
            stmt.bindLong(1, campaignId);
        }
 
        String campaignName = entity.getCampaignName();
        if (campaignName != null) {
            stmt.bindString(2, campaignName);
        }
 
        Long ageLimitLower = entity.getAgeLimitLower();
        if (ageLimitLower != null) {
            stmt.bindLong(3, ageLimitLower);
        }
 
        Long ageLimitUpper = entity.getAgeLimitUpper();
        if (ageLimitUpper != null) {
            stmt.bindLong(4, ageLimitUpper);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the entity's first column. The offset lets the entity's columns start further
        // along in a cursor that holds other columns too.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Campaign readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull before it is read, so a NULL stays null rather than
        // turning into a number.
        Campaign entity = new Campaign( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // campaignId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // campaignName
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // ageLimitLower
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // ageLimitUpper
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Campaign entity, int offset) {
        // Overwrites every field of an existing object in place, so a column that is NULL now
        // clears a value the object held before.
        entity.setCampaignId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCampaignName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAgeLimitLower(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setAgeLimitUpper(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Campaign entity, long rowId) {
        // For an INTEGER PRIMARY KEY table the row id is campaignId itself; for example, an insert
        // with a null id where SQLite picks 7 leaves the entity holding 7.
        entity.setCampaignId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Campaign entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCampaignId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Campaign entity) {
        // Expects a non-null entity, unlike getKey; a null campaignId means the object has no key
        // yet.
        return entity.getCampaignId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the base class to change objects of this type in place, which
        // updateKeyAfterInsert and the setter-based readEntity depend on.
        return true;
    }
    
}
