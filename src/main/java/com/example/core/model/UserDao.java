/*
 * Maps User objects to the user table through greenDAO. bindValues copies the ten fields into a
 * statement by column position, readEntity builds or refreshes a User from a cursor row, and
 * updateKeyAfterInsert writes the inserted row id into mappedId. The key methods use mappedId as
 * the primary key. Properties, the CREATE TABLE text, the bind indexes and the cursor offsets
 * share one column order, and all four must change together.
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
 * DAO for table &quot;user&quot;.
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "user";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is the column position, and the bind parameter is the ordinal plus one:
         * Msg, ordinal 9, binds to parameter 10.
         */
        public final static Property MappedId = new Property(0, Long.class, "mappedId", true, "mappedId");
        public final static Property Username = new Property(1, String.class, "username", false, "username");
        public final static Property Password = new Property(2, String.class, "password", false, "password");
        public final static Property FirstName = new Property(3, String.class, "firstName", false, "firstName");
        public final static Property RoleId = new Property(4, Integer.class, "roleId", false, "roleId");
        public final static Property OrganizationId = new Property(5, Integer.class, "organizationId", false, "organizationId");
        public final static Property CentreId = new Property(6, Integer.class, "centreId", false, "centreId");
        public final static Property RefreshToken = new Property(7, String.class, "refreshToken", false, "refreshToken");
        public final static Property Status = new Property(8, String.class, "status", false, "status");
        public final static Property Msg = new Property(9, String.class, "msg", false, "msg");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // mappedId is an INTEGER PRIMARY KEY, SQLite's rowid; roleId, organizationId and centreId
        // are INTEGER columns read back with getInt, and values written from the Integer fields
        // always fit that range.
        db.execSQL("CREATE TABLE " + constraint + "\"user\" (" + //
                "\"mappedId\" INTEGER PRIMARY KEY ," + // 0: mappedId
                "\"username\" TEXT ," + // 1: username
                "\"password\" TEXT ," + // 2: password
                "\"firstName\" TEXT ," + // 3: firstName
                "\"roleId\" INTEGER ," + // 4: roleId
                "\"organizationId\" INTEGER ," + // 5: organizationId
                "\"centreId\" INTEGER ," + // 6: centreId
                "\"refreshToken\" TEXT ," + // 7: refreshToken
                "\"status\" TEXT ," + // 8: status
                "\"msg\" TEXT);"); // 9: msg
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"user\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused between users, so clearing it first makes each null field below
        // end up as NULL instead of keeping the previous user's value.
        stmt.clearBindings();
 
        Long mappedId = entity.getMappedId();
        // A null mappedId stays unbound, and SQLite assigns the id; a set one is inserted as
        // given, so a second plain insert with the same id fails on the primary key, while
        // insertOrReplace replaces the row.
        if (mappedId != null) {
            stmt.bindLong(1, mappedId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            // bindLong widens the Integer to long, so no value is lost.
            stmt.bindLong(5, roleId);
        }
 
        Integer organizationId = entity.getOrganizationId();
        if (organizationId != null) {
            stmt.bindLong(6, organizationId);
        }
 
        Integer centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(7, centreId);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(10, msg);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Binds the same ten columns as the DatabaseStatement form above, for the Android
        // SQLiteStatement type.
        stmt.clearBindings();
 
        Long mappedId = entity.getMappedId();
        if (mappedId != null) {
            stmt.bindLong(1, mappedId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(2, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(3, password);
        }
 
        String firstName = entity.getFirstName();
        if (firstName != null) {
            stmt.bindString(4, firstName);
        }
 
        Integer roleId = entity.getRoleId();
        if (roleId != null) {
            stmt.bindLong(5, roleId);
        }
 
        Integer organizationId = entity.getOrganizationId();
        if (organizationId != null) {
            stmt.bindLong(6, organizationId);
        }
 
        Integer centreId = entity.getCentreId();
        if (centreId != null) {
            stmt.bindLong(7, centreId);
        }
 
        String refreshToken = entity.getRefreshToken();
        if (refreshToken != null) {
            stmt.bindString(8, refreshToken);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }
 
        String msg = entity.getMsg();
        if (msg != null) {
            stmt.bindString(10, msg);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the column at offset, and a NULL there gives null rather than a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Reads ten columns from offset onward, using getInt for the three Integer columns and
        // turning every NULL into null; the positions must match createTable and bindValues.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // mappedId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // username
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // password
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // firstName
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // roleId
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // organizationId
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // centreId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // refreshToken
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // msg
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refreshes an existing User in place; every field is overwritten, with null where the
        // column is NULL.
        entity.setMappedId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUsername(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPassword(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFirstName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRoleId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setOrganizationId(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCentreId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setRefreshToken(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMsg(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // A user with mappedId 42 is inserted under that id, and rowId comes back as 42, so
        // nothing changes; with a null mappedId in an empty table, rowId is usually 1 and becomes
        // the user's mappedId.
        entity.setMappedId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(User entity) {
        // Returns null for a null entity, and also for a user without a mappedId.
        if(entity != null) {
            return entity.getMappedId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Reads the entity without a null check, unlike getKey, and is true whenever mappedId is
        // set; greenDAO's save then issues an update, which changes no row if that id is not yet
        // in the table, while insert or insertOrReplace adds it.
        return entity.getMappedId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
