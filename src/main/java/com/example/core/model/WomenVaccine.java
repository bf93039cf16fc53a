/*
 * Holds one vaccination record for a woman. It is filled either by Gson from JSON, using the
 * SerializedName keys, or by WomenVaccineDao from a row of the womenVaccine table. After the DAO
 * attaches a session through __setDaoSession, getWomen lazily loads the linked Women row by
 * womenID and caches it, and delete, refresh and update forward to the WomenVaccineDao. Those
 * three throw DaoException on a detached instance, and so does getWomen when it has to load.
 * setWomen and getWomen keep women, womenID and women__resolvedKey in step.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class WomenVaccine {

    /**
     * Transient, so Gson neither writes nor fills it; it stays null until __setDaoSession runs,
     * and getWomen needs it whenever it must load.
     */
    private transient DaoSession daoSession;

    /**
     * Set only together with daoSession in __setDaoSession; while it is null, delete, refresh and
     * update throw DaoException.
     */
    private transient WomenVaccineDao myDao;

    /**
     * Cached Women for this record, valid only while women__resolvedKey equals womenID.
     */
    Women women;

    /**
     * The womenID value that women was loaded or set for; null means nothing is resolved yet, so
     * the next getWomen call loads.
     */
    private transient Long women__resolvedKey;

    @SerializedName("vaccineId")
    String vaccineID;

    /**
     * Gson writes this field as vaccinationStatus and, when reading, accepts either
     * vaccinationStatus or status.
     */
    @SerializedName(alternate = "status", value = "vaccinationStatus")
    String vaccineStatus;

    /**
     * Read from vaccinationDate or date, written as vaccinationDate.
     */
    @SerializedName(alternate = "date", value = "vaccinationDate")
    String vaccinationDate;

    @SerializedName("createdDate")
    String dateCreated;

    @SerializedName("lastEditedDate")
    String dateUpdated;

    String lastSyncDate;

    @SerializedName("womenId")
    Long womenID;

    String vaccineName;

    @SerializedName("vaccinationDuedate")
    String vaccinationDueDate;

    @SerializedName("vaccinationCenterId")
    String vaccinationCentreID;

    @SerializedName("womenStatus")
    String womenStatus;

    @SerializedName("vaccinatorName")
    String vaccinatorName;

    private String eventType;

    /**
     * Arguments follow the table's column order, because WomenVaccineDao.readEntity passes cursor
     * columns 0 to 12 here by position.
     */
    public WomenVaccine(String vaccineID, String vaccineStatus, String vaccinationDate,
            String dateCreated, String dateUpdated, String lastSyncDate, Long womenID,
            String vaccineName, String vaccinationDueDate, String vaccinationCentreID,
            String womenStatus, String vaccinatorName, String eventType) {
        this.vaccineID = vaccineID;
        this.vaccineStatus = vaccineStatus;
        this.vaccinationDate = vaccinationDate;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
        this.womenID = womenID;
        this.vaccineName = vaccineName;
        this.vaccinationDueDate = vaccinationDueDate;
        this.vaccinationCentreID = vaccinationCentreID;
        this.womenStatus = womenStatus;
        this.vaccinatorName = vaccinatorName;
        this.eventType = eventType;
    }

    public WomenVaccine() {
    }

    public Long getWomenID() {
        return womenID;
    }

    /**
     * Widens an Integer id to Long; a null argument throws NullPointerException on unboxing,
     * whereas the Long overload stores null.
     */
    public void setWomenID(Integer womenID) {
        this.womenID = womenID.longValue();
    }

    public String getVaccineID() {
        return vaccineID;
    }

    public void setVaccineID(String vaccineID) {
        this.vaccineID = vaccineID;
    }

    public String getVaccineName() {
        return vaccineName;
    }

    public void setVaccineName(String vaccineName) {
        this.vaccineName = vaccineName;
    }

    public String getVaccineStatus() {
        return vaccineStatus;
    }

    public void setVaccineStatus(String vaccineStatus) {
        this.vaccineStatus = vaccineStatus;
    }

    public String getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(String vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getVaccinationDueDate() {
        return vaccinationDueDate;
    }

    public void setVaccinationDueDate(String vaccinationDueDate) {
        this.vaccinationDueDate = vaccinationDueDate;
    }

    public String getVaccinationCentreID() {
        return vaccinationCentreID;
    }

    public void setVaccinationCentreID(String vaccinationCentreID) {
        this.vaccinationCentreID = vaccinationCentreID;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(String dateCreated) {
        this.dateCreated = dateCreated;
    }

    public String getDateUpdated() {
        return dateUpdated;
    }

    public void setDateUpdated(String dateUpdated) {
        this.dateUpdated = dateUpdated;
    }

    public String getLastSyncDate() {
        return lastSyncDate;
    }

    public void setLastSyncDate(String lastSyncDate) {
        this.lastSyncDate = lastSyncDate;
    }

    public void setWomenID(Long womenID) {
        this.womenID = womenID;
    }

    public String getWomenStatus() {
        return this.womenStatus;
    }

    public void setWomenStatus(String womenStatus) {
        this.womenStatus = womenStatus;
    }

    /** To-one relationship, resolved on first access. */
    public Women getWomen() {
        // Loads only when nothing is resolved or womenID has changed. For example, after a load
        // for 5, setWomenID(7L) makes the next call query again, while a repeat call with 5
        // returns the cached object without touching the database.
        Long __key = this.womenID;
        if (women__resolvedKey == null || !women__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WomenDao targetDao = daoSession.getWomenDao();
            // A missing row gives null, which is then cached for this key like any other result.
            Women womenNew = targetDao.load(__key);
            // The load runs unlocked, and only the paired assignment is synchronized, as in
            // setWomen, so women and women__resolvedKey change together.
            synchronized (this) {
                women = womenNew;
                women__resolvedKey = __key;
            }
        }
        return women;
    }

    public void setWomen(Women women) {
        synchronized (this) {
            this.women = women;
            // Passing null clears womenID as well; setting the resolved key to the new id lets
            // getWomen return this object without a session or a query.
            womenID = women == null ? null : women.getWomenID();
            women__resolvedKey = womenID;
        }
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
    * Entity must attached to an entity context.
    */
    public void delete() {
        // myDao is non-null only after __setDaoSession received a non-null session, which
        // WomenVaccineDao.attachEntity supplies.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#refresh(Object)}.
    * Entity must attached to an entity context.
    */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

    /**
    * Convenient call for {@link org.greenrobot.greendao.AbstractDao#update(Object)}.
    * Entity must attached to an entity context.
    */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    public String getVaccinatorName() {
        return this.vaccinatorName;
    }

    public void setVaccinatorName(String vaccinatorName) {
        this.vaccinatorName = vaccinatorName;
    }

    public String getEventType() {
        return this.eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    /**
     * Passing null detaches the entity: both fields become null, so delete, refresh and update
     * throw, and so does getWomen on its next load.
     */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWomenVaccineDao() : null;
    }

}
