/*
 * Represents one vaccination record of a child, read from and written to JSON by Gson through its
 * @SerializedName keys and also handled as a greenDAO entity. Once attached through
 * __setDaoSession, it can lazily load its owning Child by childID and can delete, refresh or
 * update itself through its own DAO. The cached child, the last resolved key and the session form
 * shared state that getChild and setChild keep consistent under the instance lock. A new instance
 * from either constructor is detached until a session is set, so those calls throw DaoException
 * before then.
 */
package com.example.core.model;

import com.google.gson.annotations.SerializedName;

import org.greenrobot.greendao.DaoException;

public class ChildVaccine {

    @SerializedName("vaccineId")
    String vaccineID;

    @SerializedName("vaccinationStatus")
    String vaccineStatus;

    @SerializedName("vaccinationCenterId")
    String vaccinationCentreID;

    /**
     * Has no annotation, so its JSON key is the field name vaccinationDate; the same holds for
     * isSupplementary, isAvailable, lastSyncDate and eventType.
     */
    String vaccinationDate;

    @SerializedName("vaccinationDuedate")
    String vaccineDueDate;

    /**
     * Cached Child returned by getChild; it is not transient, so Gson treats it as an ordinary
     * field under the key child, unlike the transient DAO fields below, which Gson skips.
     */
    Child child ;
    /**
     * Foreign key that getChild resolves; it is boxed so it can be null, which setChild produces
     * when given a null child.
     */
    @SerializedName("childId")
    Long childID;

    @SerializedName("identifier")
    String Identifier;

    /**
     * Primitive int, so it is 0 when never set, whereas the Boolean isAvailable stays null.
     */
    int isSupplementary;
    Boolean isAvailable;

    @SerializedName("createdDate")
    String dateCreated;

    @SerializedName("lastEditedDate")
    String dateUpdated;

    String lastSyncDate;

    @SerializedName("dateOfRefusal")
    String dateOfRefusal;

    @SerializedName("reasonIfNotGiven")
    String reasonIfNotGiven;

    /**
     * Kept as a String rather than a Boolean, so it holds whatever text the JSON supplies under
     * isFirstVaccination.
     */
    @SerializedName("isFirstVaccination")
    String isFirstVaccination;

    @SerializedName("timelinessStatus")
    String timelinessStatus;

    @SerializedName("vaccinatorName")
    String vaccinatorName;


    /**
     * Private unlike the other fields, but Gson still reads and writes it under the key eventType;
     * the constructor sets it from its last argument.
     */
    private String eventType;


    /**
     * Sets every data field but neither the child reference nor the session, so the record starts
     * detached, and getChild looks the child up by childID once a session is set.
     */
    public ChildVaccine(String vaccineID, String vaccineStatus,
            String vaccinationCentreID, String vaccinationDate,
            String vaccineDueDate, Long childID, String Identifier,
            int isSupplementary, Boolean isAvailable, String dateCreated,
            String dateUpdated, String lastSyncDate, String dateOfRefusal,
            String reasonIfNotGiven, String isFirstVaccination,
            String timelinessStatus, String vaccinatorName, String eventType) {
        this.vaccineID = vaccineID;
        this.vaccineStatus = vaccineStatus;
        this.vaccinationCentreID = vaccinationCentreID;
        this.vaccinationDate = vaccinationDate;
        this.vaccineDueDate = vaccineDueDate;
        this.childID = childID;
        this.Identifier = Identifier;
        this.isSupplementary = isSupplementary;
        this.isAvailable = isAvailable;
        this.dateCreated = dateCreated;
        this.dateUpdated = dateUpdated;
        this.lastSyncDate = lastSyncDate;
        this.dateOfRefusal = dateOfRefusal;
        this.reasonIfNotGiven = reasonIfNotGiven;
        this.isFirstVaccination = isFirstVaccination;
        this.timelinessStatus = timelinessStatus;
        this.vaccinatorName = vaccinatorName;
        this.eventType = eventType;
    }
    public ChildVaccine() {
    }

    public String getVaccineID() {
        return vaccineID;
    }

    public void setVaccineID(String vaccineID) {
        this.vaccineID = vaccineID;
    }

    public String getVaccineStatus() {
        return vaccineStatus;
    }

    public void setVaccineStatus(String vaccineStatus) {
        this.vaccineStatus = vaccineStatus;
    }

    public String getVaccinationCentreID() {
        return vaccinationCentreID;
    }

    public void setVaccinationCentreID(String vaccinationCentreID) {
        this.vaccinationCentreID = vaccinationCentreID;
    }

    public String getVaccinationDate() {
        return vaccinationDate;
    }

    public void setVaccinationDate(String vaccinationDate) {
        this.vaccinationDate = vaccinationDate;
    }

    public String getVaccineDueDate() {
        return vaccineDueDate;
    }

    public void setVaccineDueDate(String vaccineDueDate) {
        this.vaccineDueDate = vaccineDueDate;
    }

    public Long getChildID() {
        return childID;
    }

    public void setChildID(Long childID) {
        this.childID = childID;
    }

    public String getIdentifier() {
        return Identifier;
    }

    public void setIdentifier(String identifier) {
        Identifier = identifier;
    }

    public int getIsSupplementary() {
        return isSupplementary;
    }

    public void setIsSupplementary(int isSupplementary) {
        this.isSupplementary = isSupplementary;
    }

    public Boolean getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Boolean isAvailable) {
        this.isAvailable = isAvailable;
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

    /**
     * Holds the key of the child that was last loaded or set; getChild compares it with childID to
     * decide whether the cached child is stale. Being transient, it is written by neither Gson nor
     * Java serialization.
     */
    private transient Long child__resolvedKey;

    /** To-one relationship, resolved on first access. */
    public Child getChild() {
        // Reads childID once so that the lookup and the recorded key use the same value.
        Long __key = this.childID;
        // Reloads when nothing has been resolved yet or childID has changed since. For example, a
        // resolved key of 5 with childID 7 loads child 7, while 7 with 7 returns the cached child
        // without a query; a null childID always takes this branch.
        if (child__resolvedKey == null || !child__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            // The query runs outside the lock, and only the two assignments below are paired under
            // it, so the child and its key are replaced together.
            ChildDao targetDao = daoSession.getChildDao();
            Child childNew = targetDao.load(__key);
            synchronized (this) {
                child = childNew;
            	child__resolvedKey = __key;
            }
        }
        return child;
    }

    /**
     * Stores the child and takes childID from it in one locked step, marking it resolved so the
     * next getChild returns it without a query. Passing null clears childID and the key, so a
     * later getChild goes back to the session.
     */
    public void setChild(Child child) {
        synchronized (this) {
            this.child = child;
            childID = child == null ? null : child.getChildID();
            child__resolvedKey = childID;
        }
    }

    /** Used for active entity operations. */
    private transient ChildVaccineDao myDao;

    private transient DaoSession daoSession;

    /** Used to resolve relations */
    public void __setDaoSession(DaoSession daoSession) {
        // Must be called before getChild, delete, refresh or update; passing null detaches the
        // entity by clearing both the session and myDao.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getChildVaccineDao() : null;
    }

    /**
     * Convenient call for {@link org.greenrobot.greendao.AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // Checks myDao rather than daoSession, which is sound because __setDaoSession sets or
        // clears both together.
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
        // Overwrites this object's fields from the stored row, so in-memory edits not yet written
        // with update are lost.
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
        // Writes the current field values back to the stored row for this entity.
        myDao.update(this);
    }

    public String getDateOfRefusal() {
        return dateOfRefusal;
    }

    public void setDateOfRefusal(String dateOfRefusal) {
        this.dateOfRefusal = dateOfRefusal;
    }

    public String getReasonIfNotGiven() {
        return reasonIfNotGiven;
    }

    public void setReasonIfNotGiven(String reasonIfNotGiven) {
        this.reasonIfNotGiven = reasonIfNotGiven;
    }

    public String getIsFirstVaccination() {
        return isFirstVaccination;
    }

    public void setIsFirstVaccination(String isFirstVaccination) {
        this.isFirstVaccination = isFirstVaccination;
    }

    public String getTimelinessStatus() {
        return timelinessStatus;
    }

    public void setTimelinessStatus(String timelinessStatus) {
        this.timelinessStatus = timelinessStatus;
    }
    public String getVaccinatorName() {
        return vaccinatorName;
    }

    public void setVaccinatorName(String vaccinatorName) {
        this.vaccinatorName = vaccinatorName;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
