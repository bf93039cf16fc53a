/*
 * Holds the location hierarchy and the location types locally, with batch saves and full wipes for
 * both tables plus lookups by type, parent, name and id. getAll chains two of these lookups. It
 * maps a LocationTypes constant to its stored type name, loads that LocationType row, and then
 * lists the locations that carry that type's id. Every list query sorts by FullName, ascending.
 */
package com.example.core.db;

import android.util.Log;

import com.example.core.dao.Dao;
import com.example.core.model.Location;
import com.example.core.model.LocationDao;
import com.example.core.model.LocationType;
import com.example.core.model.LocationTypeDao;

import java.util.List;

public class LocationDbHelper {

    private LocationDbHelper() {

    }

    public static boolean saveLocations(List<Location> locations) {
        try {
            Dao.getSession().getLocationDao().insertOrReplaceInTx(locations);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void removeAllLocation() {
        try {
            Dao.getSession().getLocationDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveLocationTypes(List<LocationType> locationTypes) {
        try {
            Dao.getSession().getLocationTypeDao().insertOrReplaceInTx(locationTypes);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void removeAllLocationType() {
        try {
            Dao.getSession().getLocationTypeDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true both when the table has no rows and when loading fails, because the exception
     * falls through to the final return.
     */
    public static boolean isEmpty() {
        try {
            List<Location> listLocations = Dao.getSession().getLocationDao().loadAll();
            if (listLocations.size() > 0) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static List<Location> getAll(LocationTypes type) {
        // For example, DISTRICT looks up the stored type named CITY, not DISTRICT, and that row's
        // id selects the locations.
        return getAllLocationByLocationType(getLocationTypeByName(type.getName()).getLocationTypeId().intValue());
    }

    public static LocationType getLocationTypeByName(String locationTypeName) {
        // Expects at most one type per name; unique() returns that single row, or null when no row
        // matches.
        return Dao.getSession().getLocationTypeDao().queryBuilder().where(LocationTypeDao.Properties.TypeName.eq(locationTypeName)).unique();
    }

    public static List<Location> getAllLocationByLocationType(int locationTypeId) {
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.LocationType.eq(locationTypeId)).orderAsc(LocationDao.Properties.FullName).list();
    }

    public static List<Location> getFilterLocationByParent(int locationParentId) {
        // Returns only the direct children of the given parent, not deeper descendants.
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.ParentId.eq(locationParentId)).orderAsc(LocationDao.Properties.FullName).list();
    }


    public static Location getLocationByName(String name) {
        List<Location> list = Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.FullName.eq(name)).list();

        // with several matches the first one is used
        if (list.size() == 1)
            return list.get(0);
        else if (list.isEmpty()) {
            Log.w("Error ", "Address Hierarchy Multiple/Duplicate locations found for same name: " + name);
            return null;
        } else {
            Log.w("Error ", "Address Hierarchy Multiple/Duplicate locations found for same name: " + name);
            return list.get(0);
        }
    }

    public static Location getLocationById(Integer id) {

        // id must not be null, because it is unboxed with longValue.
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.Id.eq(id.longValue())).unique();
    }

    public static List<Location> getFilterLocationParentByVillageType(int locationParentId) {
        // Works like getFilterLocationByParent but keeps only children whose LocationType column
        // is 13.
        return Dao.getSession().getLocationDao().queryBuilder().where(LocationDao.Properties.ParentId.eq(locationParentId), LocationDao.Properties.LocationType.eq(13)).orderAsc(LocationDao.Properties.FullName).list();
    }


    /**
     * Maps each constant to the TypeName stored in the LocationType table; the stored name need
     * not match the constant, as DISTRICT maps to CITY.
     */
    public enum LocationTypes {
        DISTRICT("CITY"), UC("UC"), TOWN("TOWN"), VACCINATION_CENTER("VACCINATION CENTER"), OTHER("OTHER");

        private final String name;

        LocationTypes(String s) {
            name = s;
        }

        public String getName() {
            return name;
        }
    }
}
