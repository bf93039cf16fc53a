/*
 * Maps ProgramParams objects to rows of the programparameter table for greenDAO's AbstractDao,
 * keyed by the Long programId. createTable and dropTable run the table DDL. The two bindValues
 * overloads copy entity fields into statement parameters 1 to 5, and readKey and readEntity read
 * cursor columns offset+0 to offset+4 back into objects. Four things share one column order: the
 * Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets. Adding or
 * moving a column means changing all four together.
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
 * DAO for table "programparameter".
 */
public class ProgramParamsDao extends AbstractDao<ProgramParams, Long> {

    /**
     * createTable and dropTable repeat this name as a literal instead of using the constant, so
     * renaming the table means editing those strings as well.
     */
    public static final String TABLENAME = "programparameter";

    /**
     * Properties of entity ProgramParams.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true marks programId as the key. Each ordinal
         * equals the cursor offset and is one less than the bind index, so ProgramName is ordinal
         * 1, offset+1 and parameter 2.
         */
        public final static Property ProgramId = new Property(0, Long.class, "programId", true, "programId");
        public final static Property ProgramName = new Property(1, String.class, "programName", false, "programName");
        public final static Property NicRequired = new Property(2, String.class, "nicRequired", false, "nicRequired");
        public final static Property IncentiveAllowed = new Property(3, String.class, "incentiveAllowed", false, "incentiveAllowed");
        public final static Property Helpline = new Property(4, String.class, "helpline", false, "helpline");
    }


    public ProgramParamsDao(DaoConfig config) {
        super(config);
    }

    public ProgramParamsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // If ifNotExists is true, calling this again on an existing table leaves the table and its
        // rows as they are. If it is false, the CREATE fails when the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes programId an alias of the SQLite rowid.
        // An id supplied from JSON is stored as given, and a null id gets the next rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"programparameter\" (" + //
                "\"programId\" INTEGER PRIMARY KEY ," + // 0: programId
                "\"programName\" TEXT," + // 1: programName
                "\"nicRequired\" TEXT," + // 2: nicRequired
                "\"incentiveAllowed\" TEXT," + // 3: incentiveAllowed
                "\"helpline\" TEXT);"); // 4: helpline
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"programparameter\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramParams entity) {
        // Clearing first sets every parameter back to NULL. Null fields below are skipped rather
        // than bound, so without this reset a reused statement would keep the previous entity's
        // value for any null field.
        stmt.clearBindings();

        Long programId = entity.getProgramId();
        // A null programId leaves parameter 1 as NULL, and on insert SQLite then chooses the
        // rowid.
        if (programId != null) {
            stmt.bindLong(1, programId);
        }

        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }

        String nicRequired = entity.getNicRequired();
        if (nicRequired != null) {
            stmt.bindString(3, nicRequired);
        }

        String incentiveAllowed = entity.getIncentiveAllowed();
        if (incentiveAllowed != null) {
            stmt.bindString(4, incentiveAllowed);
        }

        String helpline = entity.getHelpline();
        if (helpline != null) {
            stmt.bindString(5, helpline);
        }
    }

    /**
     * Binds the same fields to the same indexes as the DatabaseStatement overload, for a raw
     * Android SQLiteStatement; the two must stay in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramParams entity) {
        stmt.clearBindings();

        Long programId = entity.getProgramId();
        if (programId != null) {
            stmt.bindLong(1, programId);
        }

        String programName = entity.getProgramName();
        if (programName != null) {
            stmt.bindString(2, programName);
        }

        String nicRequired = entity.getNicRequired();
        if (nicRequired != null) {
            stmt.bindString(3, nicRequired);
        }

        String incentiveAllowed = entity.getIncentiveAllowed();
        if (incentiveAllowed != null) {
            stmt.bindString(4, incentiveAllowed);
        }

        String helpline = entity.getHelpline();
        if (helpline != null) {
            stmt.bindString(5, helpline);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor position of this entity's first column, which is not zero when
        // columns of another entity come first in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ProgramParams readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL column becomes a null
        // field instead of whatever getLong or getString return for NULL.
        ProgramParams entity = new ProgramParams( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // programId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // programName
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nicRequired
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // incentiveAllowed
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // helpline
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ProgramParams entity, int offset) {
        // Refills an existing object in place. Every field is set, nulls included, so no value
        // from an earlier row is left behind.
        entity.setProgramId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProgramName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setNicRequired(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIncentiveAllowed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHelpline(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ProgramParams entity, long rowId) {
        // The rowid returned by the insert becomes programId, so an entity inserted with a null id
        // now holds the key SQLite chose. With an explicit id, the rowid equals that id.
        entity.setProgramId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ProgramParams entity) {
        // A null entity returns null here instead of throwing.
        if (entity != null) {
            return entity.getProgramId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ProgramParams entity) {
        return entity.getProgramId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing rows by their key.
        return true;
    }

}
