/*
 * Lazily builds one greenDAO session over a writable database opened through DbOpenHelper, then
 * returns that same session to every later caller.
 */
package com.example.core.dao;

import com.example.core.Core;
import com.example.core.model.DaoMaster;
import com.example.core.model.DaoSession;

public class Dao {

    public static final String DATABASE_NAME = "zm_fdi.db";
    private static DaoSession ourInstance;

    private Dao() {

    }

    public static DaoSession getSession() {

        // The first call opens the database, which is when any pending schema upgrade runs.
        if (ourInstance == null) {
            DaoMaster daoMaster = new DaoMaster(new DbOpenHelper(Core.getInstance().getAppContext(), DATABASE_NAME).getWritableDb());
            ourInstance = daoMaster.newSession();
        }
        return ourInstance;
    }
}
