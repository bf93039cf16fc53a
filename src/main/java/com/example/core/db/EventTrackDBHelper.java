/*
 * Queues tracked events in the local store and reads them back by their IsUpload flag, 0 or 1, and
 * by session type. Pending rows can then be updated or deleted in batches.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.EventType;
import com.example.core.model.EventTypeDao;

import java.util.List;

public class EventTrackDBHelper {
    private EventTrackDBHelper() {
    }

    public static void saveEventTracking(EventType eventType) {
        // This is a plain insert, not insertOrReplace, so an event whose key already exists makes
        // it throw to the caller.
        Dao.getSession().getEventTypeDao().insert(eventType);
    }

    public static List<EventType> getEventTracking() {
        // Uses the same filter as getUnSyncEventTracking, so both return the rows whose IsUpload
        // is 0.
        return Dao.getSession().getEventTypeDao().queryBuilder().where(EventTypeDao.Properties.IsUpload.eq(0)).list();
    }

    public static List<EventType> getSyncEventTracking() {
        return Dao.getSession().getEventTypeDao().queryBuilder().where(EventTypeDao.Properties.IsUpload.eq(1)).list();
    }

    public static List<EventType> getUnSyncEventTracking() {
        return Dao.getSession().getEventTypeDao().queryBuilder()
                .where(EventTypeDao.Properties.IsUpload.eq(0)).list();

    }

    public static List<EventType> getUnSyncSessionIn() {
        return Dao.getSession().getEventTypeDao().queryBuilder()
                .where(EventTypeDao.Properties.SessionType.eq("CHECKIN"), EventTypeDao.Properties.IsUpload.eq(0)).list();

    }

    public static List<EventType> getUnSyncSessionOut() {
        return Dao.getSession().getEventTypeDao().queryBuilder()
                .where(EventTypeDao.Properties.SessionType.eq("CHECKOUT"), EventTypeDao.Properties.IsUpload.eq(0)).list();

    }

    public static void deleteEventTracking(List<EventType> eventTypes) {
        Dao.getSession().getEventTypeDao().deleteInTx(eventTypes);
    }

    public static void updateEventTracking(List<EventType> eventTypes) {
        Dao.getSession().getEventTypeDao().updateInTx(eventTypes);
    }
}
