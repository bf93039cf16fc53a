/*
 * Stores Organization entities in the two-column organization table through greenDAO, using
 * organizationId as a Long primary key. bindValues writes an entity into an insert or update
 * statement, and readEntity and readKey rebuild it from a cursor. After an insert,
 * updateKeyAfterInsert copies the new row id back, so the entity can later be found by key.
 * Properties, createTable, the bind positions and the cursor offsets all share the column order
 * organizationId, name.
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
 * DAO for table &quot;organization&quot;.
*/
public class OrganizationDao extends AbstractDao<Organization, Long> {

    public static final String TABLENAME = "organization";

    /**
     * Properties of entity Organization.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks this property as the primary key. Index 0 becomes bind position 1
         * and cursor offset+0.
         */
        public final static Property OrganizationId = new Property(0, Long.class, "organizationId", true, "organizationId");
        public final static Property Name = new Property(1, String.class, "name", false, "name");
    }


    public OrganizationDao(DaoConfig config) {
        super(config);
    }
    
    public OrganizationDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // In SQLite an INTEGER PRIMARY KEY column is an alias of the rowid. A row inserted without
        // an id therefore gets a new one, and the rowId later passed to updateKeyAfterInsert
        // equals it.
        db.execSQL("CREATE TABLE " + constraint + "\"organization\" (" +
                "\"organizationId\" INTEGER PRIMARY KEY ," + // 0: organizationId
                "\"name\" TEXT);"); // 1: name
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"organization\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Organization entity) {
        // Clearing first makes a skipped null field bind as SQL NULL instead of a value left over
        // from an earlier entity.
        stmt.clearBindings();
 
        Long organizationId = entity.getOrganizationId();
        // A null id is left unbound, which inserts NULL and lets SQLite assign the key. For
        // example, saving a new Organization with id null and name "A" into an empty table gives
        // row id 1, which updateKeyAfterInsert then stores on the entity.
        if (organizationId != null) {
            stmt.bindLong(1, organizationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Organization entity) {
        stmt.clearBindings();
 
        Long organizationId = entity.getOrganizationId();
        if (organizationId != null) {
            stmt.bindLong(1, organizationId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from the first column of the row at the given offset. A NULL value there
        // yields a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Organization readEntity(Cursor cursor, int offset) {
        Organization entity = new Organization(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // organizationId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // name
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Organization entity, int offset) {
        entity.setOrganizationId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(Organization entity, long rowId) {
        // Writing the row id back keeps the entity's id equal to its row's primary key for later
        // updates and lookups.
        entity.setOrganizationId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Organization entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getOrganizationId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Organization entity) {
        // Dereferences the entity, so it expects a non-null argument. It reports false whenever no
        // id is set.
        return entity.getOrganizationId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
