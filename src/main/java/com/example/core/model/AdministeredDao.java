/*
 * Maps Administered to the "administered" table for greenDAO. The Properties ordinals, the column
 * order in createTable, the 1-based bind indexes and the cursor offsets all follow one field
 * order, so adding or moving a column means changing all four together. Null fields are left
 * unbound, so they are stored as NULL and read back as null.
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
 * DAO for table &quot;administered&quot;.
*/
public class AdministeredDao extends AbstractDao<Administered, Long> {

    public static final String TABLENAME = "administered";

    /**
     * Properties of entity Administered.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag makes ordinal 0 the primary key. Each ordinal is that column's position in
         * the table and in a row read from offset 0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "id");
        public final static Property Date = new Property(1, String.class, "date", false, "date");
        public final static Property StockVaccineId = new Property(2, Integer.class, "stockVaccineId", false, "stockVaccineId");
        public final static Property PatientId = new Property(3, String.class, "patientId", false, "patientId");
        public final static Property VaccineName = new Property(4, String.class, "vaccineName", false, "vaccineName");
        public final static Property VaccinationEventType = new Property(5, String.class, "vaccinationEventType", false, "vaccinationEventType");
    }


    public AdministeredDao(DaoConfig config) {
        super(config);
    }
    
    public AdministeredDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement leaves an existing table alone instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // SQLite treats an INTEGER PRIMARY KEY column as the row id, so an insert with no id gets
        // a new one, which updateKeyAfterInsert copies onto the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"administered\" (" + //
                "\"id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"date\" TEXT ," + // 1: date
                "\"stockVaccineId\" INTEGER ," + // 2: stockVaccineId
                "\"patientId\" TEXT ," + // 3: patientId
                "\"vaccineName\" TEXT ," + // 4: vaccineName
                "\"vaccinationEventType\" TEXT);"); // 5: vaccinationEventType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"administered\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Administered entity) {
        // Statements are reused, so clearing comes first; otherwise a null field would keep the
        // previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Each bind index is the Properties ordinal plus one, because SQLite parameters start
            // at 1.
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        Integer stockVaccineId = entity.getStockVaccineId();
        if (stockVaccineId != null) {
            // The Integer widens to a long for binding.
            stmt.bindLong(3, stockVaccineId);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(4, patientId);
        }
 
        String vaccineName = entity.getVaccineName();
        if (vaccineName != null) {
            stmt.bindString(5, vaccineName);
        }
 
        String vaccinationEventType = entity.getVaccinationEventType();
        if (vaccinationEventType != null) {
            stmt.bindString(6, vaccinationEventType);
        }
    }

    /**
     * Binds the same values as the DatabaseStatement version, but for a raw Android statement; the
     * two must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Administered entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        Integer stockVaccineId = entity.getStockVaccineId();
        if (stockVaccineId != null) {
            stmt.bindLong(3, stockVaccineId);
        }
 
        String patientId = entity.getPatientId();
        if (patientId != null) {
            stmt.bindString(4, patientId);
        }
 
        String vaccineName = entity.getVaccineName();
        if (vaccineName != null) {
            stmt.bindString(5, vaccineName);
        }
 
        String vaccinationEventType = entity.getVaccinationEventType();
        if (vaccinationEventType != null) {
            stmt.bindString(6, vaccinationEventType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, which lets one cursor hold
        // several entities side by side.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Administered readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull before it is read, so a NULL comes back as null
        // rather than as a number or empty text.
        Administered entity = new Administered( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // stockVaccineId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // patientId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // vaccineName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // vaccinationEventType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Administered entity, int offset) {
        // Overwrites every field of an existing entity in place, setting fields to null where
        // columns are NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStockVaccineId(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPatientId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVaccineName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVaccinationEventType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Administered entity, long rowId) {
        // Writes the new row id back so the entity can later be updated or deleted by key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Administered entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Administered entity) {
        // Unlike getKey, this expects a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets greenDAO update rows of this entity by their key.
        return true;
    }
    
}
