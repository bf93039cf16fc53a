/*
 * Stores children and searches them with a filter map: each non-empty entry becomes one condition
 * of a raw where clause, and the conditions are joined by AND. Values are passed as bound
 * arguments. Known keys choose the comparison: name keys match anywhere in the value, birthDate
 * takes a range, the two flag keys take an exact literal, and the identity-number keys take an
 * exact match. Location keys are mapped to id columns, and any other key is used as a column name
 * with a starts-with match. getFilterZeroImms applies the same translation to the registry table,
 * then filters the result in memory. literalValue and appendBetween turn quoted or boolean text
 * into plain argument values.
 */
package com.example.core.db;

import com.example.core.dao.Dao;
import com.example.core.model.Child;
import com.example.core.model.ChildDao;
import com.example.core.model.ChildRegistry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChildDBHelper {
    private ChildDBHelper() {
    }

    public static void removeAll() {
        try {
            Dao.getSession().getChildDao().deleteAll();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves by insert-or-replace; any exception is swallowed and shows only as a false result.
     */
    public static boolean saveChild(Child child) {
        boolean result = false;
        try {
            Dao.getSession().getChildDao().insertOrReplace(child);
            result = true;
        } catch (Exception ex) {
        }
        return result;
    }

    public static List<Child> getFilterChilds(Map<String, String> mFilter) {
        // Sets greenDAO's static SQL logging switch, which then stays on for every later query in
        // the process.
        QueryBuilder.LOG_SQL = true;
        StringBuilder sb = new StringBuilder();
        // greenDAO's queryRaw appends this text after its own select statement, so the clause must
        // begin with where.
        sb.append("where ");
        List<String> args = new ArrayList<>();
        boolean empty=true;
        Iterator<Map.Entry<String, String>> iterator = mFilter.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry=iterator.next();
            String key=entry.getKey();
            String value=entry.getValue();
            if (value != null && !value.isEmpty()) {
                if (key.equals("childFirstName") || key.equals("fatherFirstName")) {
                    // The value is wrapped as %value%, so a fragment anywhere in the name matches.
                    sb.append(key).append(" like ?");
                    args.add("%" + value + "%");
                } else if (key.equals("birthDate")) {
                    appendBetween(sb, args, key, value);
                } else if (key.equals("isOtherCitizen") || key.equals("isAfghani")) {
                    sb.append(key).append(" =?");
                    // literalValue turns caller text such as true or false into the strings 1 and
                    // 0, and strips quotes from quoted input.
                    args.add(literalValue(value));
                } else if (key.equals("otherRegistrationNumber") || key.equals("afghanRegisterationNumber") || key.equals("fatherNIC")) {
                    sb.append(key).append(" =?");
                    args.add(value);
                } else if (key.equals("district")) {
                    // The location keys district, town and uc are stored under differently named
                    // id columns.
                    sb.append("cityId").append("=?");
                    args.add(value);
                } else if (key.equals("town")) {
                    sb.append("townId").append("=?");
                    args.add(value);
                } else if (key.equals("uc")) {
                    sb.append("ucId").append("=?");
                    args.add(value);
                } else {
                    // Any unlisted key is put into the clause as a column name, exactly as given,
                    // with a prefix match on the value.
                    sb.append(key).append(" like ?");
                    args.add(value + "%");
                }

                // The joiner depends on whether more entries remain, not whether they are
                // non-empty, so a trailing empty value leaves a dangling " AND ", trimmed below.
                if(iterator.hasNext()){
                    sb.append(" AND ");
                }
                empty=false;
            }

        }
        if (sb.toString().endsWith(" AND ")) {
            sb.setLength(sb.length() - " AND ".length());
        }
        List<Child> children = null;
        // empty stays true when every value was null or empty; in that case no where clause runs
        // and all rows are loaded.
        if (empty) {
            children = Dao.getSession().getChildDao().loadAll();
        } else {
            children = Dao.getSession().getChildDao().queryRaw(sb.toString(), args.toArray(new String[0]));
        }
        return children;
    }

    /**
     * Same translation as getFilterChilds, but against the registry table, with identifier mapped
     * to the Identifier column.
     */
    public static List<ChildRegistry> getFilterZeroImms(Map<String, String> mFilter) {
        QueryBuilder.LOG_SQL = true;
        StringBuilder sb = new StringBuilder();
        sb.append("where ");
        List<String> args = new ArrayList<>();
        boolean empty=true;
        Iterator<Map.Entry<String, String>> iterator = mFilter.entrySet().iterator();
        while (iterator.hasNext()){

            Map.Entry<String, String> entry=iterator.next();
            String key=entry.getKey();
            String value=entry.getValue();
            if (value != null && !value.isEmpty()) {
                if (key.equals("childFirstName") || key.equals("fatherFirstName")) {
                    sb.append(key).append(" like ?");
                    args.add("%" + value + "%");
                } else if (key.equals("birthDate")) {
                    appendBetween(sb, args, key, value);
                } else if (key.equals("isOtherCitizen") || key.equals("isAfghani")) {
                    sb.append(key).append(" =?");
                    args.add(literalValue(value));
                } else if (key.equals("otherRegistrationNumber") || key.equals("afghanRegisterationNumber") || key.equals("fatherNIC")) {
                    sb.append(key).append(" =?");
                    args.add(value);
                } else if (key.equals("identifier")) {
                    sb.append("Identifier").append("=?");
                    args.add(value);
                } else if (key.equals("district")) {
                    sb.append("cityId").append("=?");
                    args.add(value);
                } else if (key.equals("town")) {
                    sb.append("townId").append("=?");
                    args.add(value);
                } else if (key.equals("uc")) {
                    sb.append("ucId").append("=?");
                    args.add(value);
                } else {
                    sb.append(key).append(" like ?");
                    args.add(value + "%");
                }
                if(iterator.hasNext()){
                    sb.append(" AND ");
                }
                empty=false;
            }
        }
        if (sb.toString().endsWith(" AND ")) {
            sb.setLength(sb.length() - " AND ".length());
        }
        List<ChildRegistry> children = null;
        if (empty) {
            children = Dao.getSession().getChildRegistryDao().loadAll();
        } else {
            children = Dao.getSession().getChildRegistryDao().queryRaw(sb.toString(), args.toArray(new String[0]));
        }
        // keep only children explicitly marked as not immunized
        List<ChildRegistry> zeroImms = new ArrayList<>();
        for (ChildRegistry child : children) {
            if (child.getImmunized() != null && !child.getImmunized()) {
                zeroImms.add(child);
            }
        }
        return zeroImms;
    }

    /**
     * Splits on the first case-insensitive "and" surrounded by whitespace. For example, "'a' AND
     * 'b'" gives the bound arguments a and b once literalValue strips the quotes. When the value
     * has no separator, the upper bound is bound as an empty string.
     */
    private static void appendBetween(StringBuilder sb, List<String> args, String key, String value) {
        String[] bounds = value.split("(?i)\\s+and\\s+", 2);
        sb.append(key).append(" between ? and ?");
        args.add(literalValue(bounds[0]));
        args.add(bounds.length > 1 ? literalValue(bounds[1]) : "");
    }

    /**
     * Trims the value, then removes one pair of matching outer single or double quotes and
     * collapses doubled inner quotes, so 'it''s' becomes it's. A quoted 'true' returns true, not
     * 1, because quote stripping returns first. Unquoted true and false, in any letter case,
     * become 1 and 0. Any other text is returned trimmed.
     */
    private static String literalValue(String value) {
        String v = value.trim();
        if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'")) || (v.startsWith("\"") && v.endsWith("\"")))) {
            char quote = v.charAt(0);
            return v.substring(1, v.length() - 1).replace("" + quote + quote, "" + quote);
        }
        if (v.equalsIgnoreCase("true")) {
            return "1";
        }
        if (v.equalsIgnoreCase("false")) {
            return "0";
        }
        return v;
    }

    /**
     * Exact identifier match; unique() returns null when no child matches.
     */
    public static Child getChildByIdentifier(String identfier) {
        return Dao.getSession().getChildDao().queryBuilder().where(ChildDao.Properties.Identifier.eq(identfier)).unique();
    }
}
