/*
 * Stores, loads, filters and deletes Women records through the shared greenDAO session. Most
 * methods are single DAO calls. getFilterWomen builds a raw WHERE clause from a map of filter
 * names to values. It maps some names to fixed columns or expressions, and it checks any other
 * name against the table's columns through isWomenColumn before that name enters the SQL. Values
 * stay out of the SQL text and are bound as ? parameters, in the same order that the clauses are
 * appended.
 */
package com.example.core.db;

import android.content.Context;

import com.example.core.dao.Dao;
import com.example.core.model.Women;
import com.example.core.model.WomenDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class WomenDBHelper {

    /**
     * Private, and it ignores its Context; the static methods need no instance.
     */
    private WomenDBHelper(Context context) {
    }

    public static void removeAll() {
        try {
            Dao.getSession().getWomenDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the row or replaces the one with the same key; returns false if anything throws,
     * printing the trace.
     */
    public static boolean saveWomen(Women women) {
        boolean result = true;
        try {
            Dao.getSession().getWomenDao().insertOrReplace(women);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    /**
     * List form of saveWomen, run in one transaction; unlike the other methods it is declared on
     * an instance.
     */
    public boolean saveWomen(List<Women> women) {
        boolean result = true;
        try {
            Dao.getSession().getWomenDao().insertOrReplaceInTx(women);
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;

    }

    public static List<Women> getWomen() {
        return (List<Women>) Dao.getSession().getWomenDao().loadAll();
    }

    /**
     * Returns null when no row has the identifier; greenDAO's unique() throws if more than one row
     * does.
     */
    public static Women getWomenByIdentifier(String identifier) {
        return (Women) Dao.getSession().getWomenDao().queryBuilder().where(WomenDao.Properties.Identifier.eq(identifier)).unique();

    }

    /**
     * Each map entry becomes one condition, in the map's iteration order. For example,
     * {womenFirstName=sa, nic=123} in that order gives "where womenFirstName like ? AND nic = ?"
     * with the parameters "%sa%" and "123".
     */
    public static List<Women> getFilterWomen(Map<String, String> param) {
        // LOG_SQL is a static greenDAO flag, so setting it here logs the SQL of every query
        // builder used afterwards, not only this one.
        QueryBuilder.LOG_SQL = true;
        String queryString = "where ";
        StringBuilder stringBuilder = new StringBuilder(queryString);
        List<String> stringParameters = new ArrayList<>();
        for (Iterator<Map.Entry<String, String>> iterator = param.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            // Name fields match anywhere in the text, so the value is wrapped in % on both sides.
            if (entry.getKey().equals("womenFirstName") || (entry.getKey().equals("fatherFirstName")) || (entry.getKey().equals("husbandFirstName"))) {
                stringBuilder.append(entry.getKey());
                queryString = " like ? ";
                stringBuilder.append(queryString);
                stringParameters.add("%" + entry.getValue() + "%");
            } else if (entry.getKey().equals("birthDate")) {
                // dob is stored as dd/MM/yyyy; rebuild it as yyyyMMdd for the range comparison
                stringBuilder.append("substr(dob,7)||substr(dob,4,2)||substr(dob,1,2)");
                // the value is "from and to", as the filter sends it: one parameter each
                queryString = " between ? and ?";
                // For example, a dob of "05/03/2021" becomes "20210305", so yyyyMMdd bounds
                // compare in date order as text.
                stringBuilder.append(queryString);
                // The value must contain exactly one " and " so the split yields both bounds, e.g.
                // "20210101 and 20211231".
                stringParameters.addAll(Arrays.asList(entry.getValue().split(" and ")));
            } else if (entry.getKey().equals("isOtherCitizen")) {
                stringBuilder.append(entry.getKey());
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("otherRegistrationNumber")) {
                stringBuilder.append(entry.getKey());
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("isAfghani")) {
                stringBuilder.append(entry.getKey());
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("afghanRegisterationNumber")) {
                stringBuilder.append(entry.getKey());
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("nic")) {
                stringBuilder.append(entry.getKey());
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("district")) {
                // The location filters compare against id columns whose names differ from the
                // filter keys.
                stringBuilder.append("address_city_id");
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("town")) {
                stringBuilder.append("address_town_id");
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else if (entry.getKey().equals("uc")) {
                stringBuilder.append("address_uc_id");
                queryString = " = ?";
                stringBuilder.append(queryString);
                stringParameters.add(entry.getValue());
            } else {
                // Any other key is written into the SQL text as a column name, so it is accepted
                // only if it matches a column of the table.
                if (!isWomenColumn(entry.getKey())) {
                    throw new IllegalArgumentException("Unknown column: " + entry.getKey());
                }
                stringBuilder.append(entry.getKey());
                queryString = " like ?";
                stringBuilder.append(queryString);
                // The fallback is a prefix match: the value followed by %.
                stringParameters.add(entry.getValue() + "%");
            }
            // AND goes only between conditions and never after the last one.
            if (iterator.hasNext()) {
                queryString = " AND ";
                stringBuilder.append(queryString);
            }
        }

        // The builder is still "where " only when the map was empty, because every entry appends a
        // condition; in that case all rows are returned.
        if (!stringBuilder.toString().equals("where ")) {
            queryString = stringBuilder.toString();
            return Dao.getSession().getWomenDao().queryRaw(queryString, stringParameters.toArray(new String[0]));
        } else
            return (List<Women>) Dao.getSession().getWomenDao().loadAll();
    }

    private static boolean isWomenColumn(String name) {
        // Case-insensitive comparison against the column names that greenDAO reports for the
        // table.
        for (String column : Dao.getSession().getWomenDao().getAllColumns()) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same delete as removeAll; a failure is printed and otherwise ignored.
     */
    public static void removeAllWomen() {
        try {
            Dao.getSession().getWomenDao().deleteAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
