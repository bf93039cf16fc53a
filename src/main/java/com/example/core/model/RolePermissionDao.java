/*
 * Maps RolePermission objects to rows of the rolePermission table, keyed by the Long id. Each row
 * holds an Integer roleId and the roleName and permissionName texts. The id column is
 * AUTOINCREMENT, so when an entity is inserted with a null id SQLite assigns a new id that is
 * never reused from deleted rows, and updateKeyAfterInsert copies that id back into the object.
 * The Properties ordinals, the CREATE TABLE column order, the bind indexes 1 to 4 and the cursor
 * offsets 0 to 3 must stay aligned.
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
 * DAO for table "rolePermission".
*/
public class RolePermissionDao extends AbstractDao<RolePermission, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal.
     */
    public static final String TABLENAME = "rolePermission";

    /**
     * Properties of entity RolePermission.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. RoleId, ordinal 1, is typed Integer, so cursor reads use
         * getInt and statement writes widen it to long.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property RoleId = new Property(1, Integer.class, "roleId", false, "roleId");
        public final static Property RoleName = new Property(2, String.class, "roleName", false, "roleName");
        public final static Property PermissionName = new Property(3, String.class, "permissionName", false, "permissionName");
    }


    public RolePermissionDao(DaoConfig config) {
        super(config);
    }
    
    public RolePermissionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is false, the CREATE fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No UNIQUE constraint exists, so the same roleId and permissionName pair can be stored
        // more than once.
        db.execSQL("CREATE TABLE " + constraint + "\"rolePermission\" (" + //
                "\"id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"roleId\" INTEGER," + // 1: roleId
                "\"roleName\" TEXT," + // 2: roleName
                "\"permissionName\" TEXT);"); // 3: permissionName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"rolePermission\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RolePermission entity) {
        // Resets every parameter to NULL so that a field skipped below does not keep the value
        // bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            // The statement offers only bindLong for integers, so the Integer roleId is widened;
            // for example, 7 is bound as 7L.
            stmt.bindLong(2, roleId);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(3, roleName);
        }
 
        String permissionName = entity.getPermissionName();
        if (permissionName != null) {
            stmt.bindString(4, permissionName);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload with the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, RolePermission entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(2, roleId);
        }
 
        String roleName = entity.getRoleName();
        if (roleName != null) {
            stmt.bindString(3, roleName);
        }
 
        String permissionName = entity.getPermissionName();
        if (permissionName != null) {
            stmt.bindString(4, permissionName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, with NULL mapped to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public RolePermission readEntity(Cursor cursor, int offset) {
        // The constructor arguments follow column order 0 to 3: id, roleId, roleName,
        // permissionName.
        RolePermission entity = new RolePermission( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // roleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // roleName
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // permissionName
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, RolePermission entity, int offset) {
        // Overwrites every field of an existing object, including with nulls, when a row is reread
        // into it.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRoleId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setRoleName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPermissionName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(RolePermission entity, long rowId) {
        // Stores the id SQLite assigned, so the caller's object can be updated or deleted by key
        // right after the insert.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(RolePermission entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    public boolean hasKey(RolePermission entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update and refresh rows of this table by id.
        return true;
    }
    
}
