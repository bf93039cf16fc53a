/*
 * Thin static wrappers over the track table: saving one Track, reading those whose Event is
 * "MANUAL TRACKING", and deleting a given list.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Track;
import com.example.core.model.TrackDao;

import java.util.List;

public class TrackDBHelper {

    private TrackDBHelper() {
        // No instances, only static helper methods.
    }

    public static void saveATracking(Track tracking) {
        Dao.getSession().getTrackDao().insert(tracking);
    }

    public static List<Track> getTracking() {
        return Dao.getSession().getTrackDao().queryBuilder().where(TrackDao.Properties.Event.eq("MANUAL TRACKING")).list();
    }


    public static void deleteTracking(List<Track> tracks) {

        // deleteInTx removes the whole list in one transaction, so a failure leaves none of them
        // deleted.
        Dao.getSession().getTrackDao().deleteInTx(tracks);
    }
}
